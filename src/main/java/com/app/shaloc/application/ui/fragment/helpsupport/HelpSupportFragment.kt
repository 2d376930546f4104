/*
 * Wires the help screen's three contact rows. Email opens a mail app addressed to
 * R.string.email_id, phone opens the dialer with R.string.phone_number, and WhatsApp hands that
 * same number to the hosting MainActivity.
 */
package com.app.shaloc.application.ui.fragment.helpsupport

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.shaloc.application.R
import com.app.shaloc.application.databinding.FragmentHelpSupportBinding
import com.app.shaloc.application.ui.MainActivity

class HelpSupportFragment : Fragment() {

    private var _binding: FragmentHelpSupportBinding? = null
    /**
     * Reading binding outside the span from onCreateView to onDestroyView throws, because _binding
     * is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHelpSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.supportEmail.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${getString(R.string.email_id)}"))
            try {
                // With no app that handles a mailto address, startActivity throws, and the catch
                // shows a short toast instead.
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "No email app found", Toast.LENGTH_SHORT).show()
            }
        }

        binding.supportPhone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${getString(R.string.phone_number)}"))
            startActivity(intent)
        }

        // If the fragment sits in another activity, as? yields null and the tap does nothing.
        binding.supportWhatsApp.setOnClickListener {
            (activity as? MainActivity)?.openWhatsApp(getString(R.string.phone_number))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment itself
        // lives on, for example in the back stack.
        _binding = null
    }
}
