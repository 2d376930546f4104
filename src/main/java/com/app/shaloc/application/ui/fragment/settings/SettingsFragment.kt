/*
 * Builds a RecyclerView of settings cards. Each entry pairs an icon string, a title and a factory
 * that makes the target fragment. The private adapter binds the icon and title, and on a tap it
 * calls the factory and passes the result to openFragment. openFragment swaps it into
 * R.id.fragment_container of the parent fragment manager.
 */
package com.app.shaloc.application.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.shaloc.application.R
import com.app.shaloc.application.databinding.FragmentSettingsBinding
import com.app.shaloc.application.databinding.ItemSettingsCardBinding
import com.app.shaloc.application.ui.fragment.helpsupport.HelpSupportFragment
import com.app.shaloc.application.ui.fragment.notifications.NotificationFragment

/**
 * Lists the settings cards; each opens its screen on the back stack, so Back returns here.
 */
class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factories make a new fragment on each tap, so reopening a card never reuses an
        // instance already in the back stack. The first string of each Triple goes into the card's
        // icon text view.
        val settings_items = listOf<Triple<String, String, () -> Fragment>>(
            Triple("\uf0f3", "Notifications") { NotificationFragment() },
            Triple("\uf059", "Help & Support") { HelpSupportFragment() }
        )
        binding.recyclerNotification.adapter = SettingsAdapter(settings_items)
    }

    /**
     * replace swaps out whatever fragment_container currently holds. addToBackStack(null) makes
     * Back reverse the whole transaction.
     */
    private fun openFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class SettingsAdapter(
        private val items: List<Triple<String, String, () -> Fragment>>
    ) : RecyclerView.Adapter<SettingsAdapter.CardViewHolder>() {

        /**
         * Keeps the card's binding so onBindViewHolder reaches icon and title without lookups.
         */
        inner class CardViewHolder(val binding: ItemSettingsCardBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            return CardViewHolder(ItemSettingsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            // Destructures the Triple for this position. The click listener is set again on every
            // bind, so a recycled card opens the screen of the item it now shows.
            val (icon, title, fragment_factory) = items[position]
            holder.binding.icon.text = icon
            holder.binding.title.text = title
            holder.binding.root.setOnClickListener { openFragment(fragment_factory()) }
        }
    }
}
