/*
 * Shows one DIY category as a title and an image resource taken from the row layout. It also
 * exposes taps on the whole row as an observable that the adapter subscribes to.
 */
package com.valrivio.shopping.app.bussiness.feed.diy

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.base.bind
import com.jakewharton.rxbinding.view.RxView
import rx.Observable

class DiyCategoryViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView by bind(R.id.diy_category_image)
    private val title: TextView by bind(R.id.diy_category_title)

    fun showDiyCategory(diyCategory: DiyCategory) {
        title.text = diyCategory.mName
        image.setImageResource(diyCategory.imageResource)
    }

    /**
     * Each read builds a new RxView.clicks observable, which installs the view's only click
     * listener, so only the latest subscriber gets the taps.
     */
    val diyCategoryClickObservable: Observable<Void>
        get() = RxView.clicks(itemView)
}
