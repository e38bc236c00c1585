/*
 * Shows a mutable list of pinboards in a RecyclerView with one item layout. Each holder's click,
 * delete and edit streams are subscribed once, when the holder is created. Each event then looks
 * up the item at the holder's current position before calling Delegate. The insert, update and
 * remove methods change items and send the matching notify call, so changes made to items without
 * them leave the list unnotified.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import timber.log.Timber

class PinboardsListAdapter(
        val items: MutableList<Pinboard>,
        val pinboardListItemPresenter: IPinboardListItemPesenter,
        val delegate: Delegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Delegate {
        fun onPinboardClick(pinboard: Pinboard)
        fun onPinboardDelete(pinboard: Pinboard)
        fun onPinboardEdit(pinboard: Pinboard)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PinboardListItemViewHolder is ever created here, so any other holder type fails
        // fast.
        when (holder) {
            is PinboardListItemViewHolder -> holder.showPinboard(items[position])
            else -> throw IllegalStateException("Unknown ViewHolder Type in PinboardsListAdapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewToInflate = layoutInflater.inflate(R.layout.view_pinboard_list_item, parent,
                false)
        val viewHolder = PinboardListItemViewHolder(viewToInflate, pinboardListItemPresenter)
        viewHolder.getPinboardClickObs().subscribe(
                {
                    // NO_POSITION marks a holder that is unbound or pending
                    // removal; such clicks are ignored.
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        // The position is read at click time, not captured at creation, so after
                        // inserts or removals a click still maps to the item now shown.
                        delegate.onPinboardClick(items[viewHolder.adapterPosition])
                    }
                },
                { e -> Timber.e(e, "OnPinboardClickError") }
        )

        viewHolder.getDeleteClickObs().subscribe(
                {
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        delegate.onPinboardDelete(items[viewHolder.adapterPosition])
                    }
                },
                { e -> Timber.e(e, "OnPinboardDeleteClickError") }
        )

        viewHolder.getEditClickObs().subscribe(
                {
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        delegate.onPinboardEdit(items[viewHolder.adapterPosition])
                    }
                },
                { e -> Timber.e(e, "OnPinboardEditClickError") }
        )

        return viewHolder
    }

    override fun getItemCount(): Int = items.size


    fun insertBoard(pinboard: Pinboard) {
        // New boards go to the top; notifying index 0 shifts the existing rows down.
        items.add(0, pinboard)
        notifyItemInserted(0)
    }

    fun updateItem(updated: Pinboard) {
        items.forEachIndexed { i, pinboard ->
            if (pinboard.id == updated.id) {
                // Only the name is copied into the existing object, and updated is passed as the
                // change payload. Only the first item with a matching id changes, and nothing
                // changes if no id matches.
                pinboard.name = updated.name
                notifyItemChanged(i, updated)
                return
            }
        }
    }

    fun removePinboardById(id: Long): Pinboard? {
        items.forEachIndexed { i, pinboard ->
            if (pinboard.id == id) {
                // Returning right after removeAt ends the loop before the iterator advances again.
                // Example: with ids [5, 7, 9], id 7 removes index 1 and returns that pinboard,
                // while id 4 returns null.
                items.removeAt(i)
                notifyItemRemoved(i)
                return pinboard
            }
        }

        return null
    }

    fun updateItemById(pinboardId: Long): Boolean {
        items.forEachIndexed { index, pinboard ->
            if (pinboard.id == pinboardId) {
                // Rebinds the row without changing its data or sending a payload; returns false
                // when no item has the id.
                notifyItemChanged(index)
                return true
            }
        }

        return false
    }
}
