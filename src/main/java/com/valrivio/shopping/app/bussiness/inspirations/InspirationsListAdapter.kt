/*
 * Holds a growing list of inspiration sources for a RecyclerView and creates one item holder type,
 * whose image height is scaled by a dimension factor. Item clicks go to a delegate, which must be
 * set through setDelegate before any click arrives.
 */
package com.valrivio.shopping.app.bussiness.inspirations

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.utils.helper.ResourcesHelper

class InspirationsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mDelegate: Delegate
    private val mInspirationDetailsList: ArrayList<InspirationSourceDetails> = ArrayList()

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each item twice;
     * the whole list is then redrawn.
     */
    fun addData(inspirationSourceDetailsList: List<InspirationSourceDetails>) {
        mInspirationDetailsList.addAll(inspirationSourceDetailsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = getInspirationsItemViewHolder(parent, inflater)
        holder.mImageView.setHeightFactor(ResourcesHelper.getFloat(parent.context, R.dimen.inspirations_item_height_factor))
        return holder
    }

    private fun getInspirationsItemViewHolder(parent: ViewGroup, inflater: LayoutInflater): InspirationsItemViewHolder {
        val view = inflater.inflate(R.layout.view_inspiration_item, parent, false)
        val holder = InspirationsItemViewHolder(view)
        // The position check drops clicks on a holder whose item was removed or is not yet laid
        // out, so the delegate only receives holders with a valid adapterPosition.
        holder.clickObs.subscribe {
            if(holder.adapterPosition != RecyclerView.NO_POSITION)
                mDelegate.onInspirationSourceClick(holder)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InspirationsItemViewHolder).showData(getItemAt(position))
    }

    override fun getItemCount(): Int = mInspirationDetailsList.size

    /**
     * Besides returning the item, this records its current position on it, so an item bound at
     * position 3 carries gaPositionInAdapter 3 until it is read again at another position.
     */
    fun getItemAt(position: Int): InspirationSourceDetails {
        val itemAt = mInspirationDetailsList[position]
        itemAt.gaPositionInAdapter = position
        return itemAt
    }

    fun setDelegate(delegate: InspirationsListFragment) {
        mDelegate = delegate
    }

    interface Delegate {

        fun onInspirationSourceClick(holder: RecyclerView.ViewHolder)
    }

}
