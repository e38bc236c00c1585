/*
 * Binds one category tile: its title, a rounded image from the onboarding image URL, and a
 * checkbox whose state drives the overlay drawable. Tapping anywhere on the tile flips the
 * checkbox. The checkbox listener then refreshes the overlay and reports the category id to the
 * delegate, which toggles it.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.showImageWithRoundedCorners
import com.valrivio.shopping.app.view.MeasuringLoadingImageView

class OnboardingV2CategoryHolder(view: View) : OnboardingV2Holder(view) {
    private val title: TextView by bind(R.id.category_title)
    private val overlay: View by bind(R.id.overlay)
    private val image: MeasuringLoadingImageView by bind(R.id.category_image)
    private val checkbox: CheckBox by bind(R.id.checkbox)

    fun setCategory(category: Category, selected: Boolean, delegate: Delegate) {
        title.text = category.name
        showImageWithRoundedCorners(itemView.context,
                image,
                NetworkUtil.getUrlWithScheme(category.onboardingImageUrl),
                R.drawable.ic_placeholder)

        // Detach the old listener first so restoring the bound state doesn't report a selection change
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = selected
        setOverlay()

        // The tile click only flips the checkbox, so every selection reaches the delegate through
        // the single checked-change path.
        itemView.setOnClickListener { checkbox.isChecked = !checkbox.isChecked }
        checkbox.setOnCheckedChangeListener { _, _ ->
            setOverlay()
            // The delegate toggles rather than sets, so it relies on exactly one callback per real
            // change of the checkbox.
            delegate.onCategorySelected(category.id)
        }
    }

    /**
     * Reads the checkbox rather than the bound flag, so the overlay stays correct after user
     * toggles.
     */
    private fun setOverlay() {
        overlay.background = ContextCompat.getDrawable(itemView.context, if (checkbox.isChecked) R.drawable.xml_onboarding_v2_category_selected else R.drawable.xml_shadow_gradient_upwards_category)
    }

    interface Delegate {
        fun onCategorySelected(categoryId: Int)
    }
}
