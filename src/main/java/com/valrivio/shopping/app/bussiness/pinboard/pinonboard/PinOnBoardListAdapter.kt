/*
 * Binds a list of pinboards into a RecyclerView, with one item view holder per row and one item
 * presenter shared by all of them. Clicks on each holder are subscribed once, when the holder is
 * created. A click looks up the holder's current position in items and passes that pinboard to the
 * delegate.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.IPinboardListItemPesenter
import timber.log.Timber

class PinOnBoardListAdapter(val items: MutableList<Pinboard>,
                            private val pinboardListItemPresenter: IPinboardListItemPesenter,
                            val delegate: Delegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only PinOnBoardListItemViewHolder, so any other holder type
        // means the adapter is being used in a way it does not expect.
        when (holder) {
            is PinOnBoardListItemViewHolder -> holder.showPinboard(items[position])
            else -> throw IllegalStateException("Unknown ViewHolder Type in PinboardsListAdapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_pin_on_board_list_item, parent, false)
        val pinboardListItemPresenter = pinboardListItemPresenter
        val holder = PinOnBoardListItemViewHolder(view, pinboardListItemPresenter)
        // Subscribing here rather than in onBindViewHolder gives a recycled holder one
        // subscription instead of a new one on every bind, and the position is read when the click
        // happens.
        holder.getPinboardClickObs().subscribe( {
            // NO_POSITION is seen while the holder is being removed or awaits
            // layout; indexing items with it would throw.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) delegate.onPinboardClick(items[holder.adapterPosition])
        }, { Timber.e(it, "OnPinboardClickError") })
        return holder
    }

    override fun getItemCount() = items.size


    interface Delegate {
        fun onPinboardClick(pinboard: Pinboard)
    }
}
