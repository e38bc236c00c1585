/*
 * Shows a list of DIY categories in a RecyclerView. setDiyCategories replaces the whole list, and
 * each row is bound by its position. A tap on a row calls the delegate with the category found at
 * that row's current position.
 */
package com.valrivio.shopping.app.bussiness.feed.diy

import android.support.annotation.Size
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory

class DiyCategoriesAdapter : RecyclerView.Adapter<DiyCategoryViewHolder>() {

    private var diyCategories: List<DiyCategory> = ArrayList()
    var delegate: DiyView.Delegate? = null

    fun setDiyCategories(@Size(min = 1) diyCategories: List<DiyCategory>) {
        this.diyCategories = diyCategories
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DiyCategoryViewHolder, position: Int) {
        holder.showDiyCategory(diyCategories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyCategoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(R.layout.view_diy_category, parent, false)

        val holder = DiyCategoryViewHolder(view)

        // There is one subscription per holder, and the delegate and list are read only when the
        // click happens, so a delegate or list set later still applies.
        holder.diyCategoryClickObservable.subscribe {
            // adapterPosition is NO_POSITION (-1) while the row is being removed or laid out, and
            // indexing with it would throw, so those clicks are dropped.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                delegate?.onDiyCategoryClick(diyCategories[holder.adapterPosition])
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return diyCategories.size
    }
}
