/*
 * Shows a nested menu of MenuItem entries through a recursive RecyclerView adapter. Each row is
 * typed as group, child or special, inflated into the matching MenuViewHolder, and bound with its
 * title, icon, indent and click behavior. A group row that has children hosts its own
 * RecyclerView, whose adapter is a new instance of this class one level deeper with the same view
 * pool and click callback. Expansion state lives in each MenuItem's is_expanded flag, which a
 * click flips before the row is rebound.
 */
package com.app.shaloc.application.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.shaloc.application.R
import com.app.shaloc.application.databinding.DrawerGroupItemBinding
import com.app.shaloc.application.ui.model.MenuItem

/**
 * level sets the indent and decides whether a leaf is drawn as a group or child row. shared_pool
 * is handed to every nested list. onItemClick fires only for rows without children.
 */
class DrawerExpandableListAdapter(
    private val items: List<MenuItem>,
    private val level: Int = 0,
    private val shared_pool: RecyclerView.RecycledViewPool,
    private val onItemClick: (MenuItem) -> Unit
) : RecyclerView.Adapter<DrawerExpandableListAdapter.MenuViewHolder>() {
    companion object {
        private const val view_type_group = 1
        private const val view_type_child = 0
        private const val view_type_special = 2
    }

    /**
     * Order matters: is_special wins even when the item has children. A leaf at level 0 becomes a
     * group row with a hidden arrow, while the same leaf at level 1 becomes a child row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Top-level items without children are still shown as groups
        return when {
            item.is_special -> view_type_special
            item.children != null && item.children.isNotEmpty() -> view_type_group
            level != 0 && (item.children == null || item.children.isEmpty()) -> view_type_child
            level == 0 && (item.children == null || item.children.isEmpty()) -> view_type_group
            else -> view_type_group
        }
    }

    /**
     * Maps each type from getItemViewType to its layout; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return when (viewType) {
            view_type_child -> MenuViewHolder.Child(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawer_child_item, parent, false)
            )
            view_type_group -> MenuViewHolder.Group(
                DrawerGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            view_type_special -> MenuViewHolder.Special(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawer_special_item, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is MenuViewHolder.Group -> {
                holder.binding.tvGroupTitle.text = item.title
                // Falls back to a fixed glyph when the icon is null or empty.
                holder.binding.tvGroupIcon.text = if (item.icon.isNullOrEmpty()) "\uf02d" else item.icon

                // Indent grows by 20 pixels per depth, so a level-2 row starts 40 pixels in.
                holder.binding.root.setPadding(level * 20, 0, 0, 0)
                holder.binding.tvGroupTitle.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.black)
                )

                if (!item.children.isNullOrEmpty()) {
                    holder.binding.ivArrow.visibility = View.VISIBLE
                    // Arrow turns 90 degrees while the item is expanded.
                    holder.binding.ivArrow.rotation = if (item.is_expanded) 90f else 0f
                    holder.binding.childRecycler.visibility =
                        if (item.is_expanded) View.VISIBLE else View.GONE

                    // LayoutManager per item
                    holder.binding.childRecycler.layoutManager =
                        LinearLayoutManager(holder.itemView.context)

                    // Pass the shared recycled pool
                    holder.binding.childRecycler.adapter =
                        DrawerExpandableListAdapter(item.children, level + 1, shared_pool, onItemClick)

                    // Nested rows at every depth take holders from, and return them to, this one
                    // pool.
                    holder.binding.childRecycler.setRecycledViewPool(shared_pool)

                } else {
                    // Hiding is needed because a recycled holder may still show another item's
                    // expanded children; INVISIBLE keeps the arrow's space so titles stay aligned.
                    holder.binding.childRecycler.visibility = View.GONE
                    holder.binding.ivArrow.visibility = View.INVISIBLE
                }

                holder.binding.root.setOnClickListener {
                    if (!item.children.isNullOrEmpty()) {
                        // Flipping the flag mutates the MenuItem itself. notifyItemChanged then
                        // rebinds this row, which shows or hides the child list and builds a fresh
                        // child adapter. The position used is the one captured at bind time.
                        item.is_expanded = !item.is_expanded
                        notifyItemChanged(position)
                    } else {
                        onItemClick(item)
                    }
                }
            }

            is MenuViewHolder.Child -> {
                holder.title.text = item.title
                holder.icon.text = if (item.icon.isNullOrEmpty()) "\uf07c" else item.icon

                holder.itemView.setPadding(level * 20, 0, 0, 0)
                // Colors are set on every bind because holders are reused across rows.
                holder.title.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.gray)
                )

                holder.itemView.setOnClickListener { onItemClick(item) }
            }

            is MenuViewHolder.Special -> {
                holder.title.text = item.title
                // Unlike the other rows, only a null icon falls back here; an empty string is
                // shown as is.
                holder.icon.text = item.icon ?: "\uf084"
                holder.title.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.black)
                )
                holder.itemView.setPadding(level * 20, 0, 0, 0)

                holder.itemView.setOnClickListener { onItemClick(item) }
            }

        }
    }

    /**
     * Sealed, so the when in onBindViewHolder covers every holder kind. Child and Special look up
     * their views once at creation, while Group uses view binding.
     */
    sealed class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class Group(val binding: DrawerGroupItemBinding) : MenuViewHolder(binding.root)
        class Child(itemView: View) : MenuViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.tvChildTitle)
            val icon: TextView = itemView.findViewById(R.id.ivChildIcon)
        }
        class Special(itemView: View) : MenuViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.tvSpecialTitle)
            val icon: TextView = itemView.findViewById(R.id.ivSpecialIcon)
        }
    }
}
