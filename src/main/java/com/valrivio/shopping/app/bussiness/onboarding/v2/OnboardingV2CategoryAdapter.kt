/*
 * Feeds the onboarding category grid: one row per category and, only when started at app start, a
 * trailing skip button row. Selection state lives here as a set of ids, seeded from the favorites
 * on each setCategories call. Category holders report toggles back through onCategorySelected,
 * which forwards both the selected and favorite sets to the delegate. getSelectedCategories maps
 * the ids back to Category objects in list order.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.annotation.Size
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.category.Category

class OnboardingV2CategoryAdapter(private val delegate: Delegate, private val appStart: Boolean)
    : RecyclerView.Adapter<OnboardingV2Holder>(), OnboardingV2CategoryHolder.Delegate {

    companion object {
        const val TYPE_CATEGORY = 0
        const val TYPE_SKIP_BUTTON = 1
    }

    private val categories = ArrayList<Category>()
    private val favoriteCategoryIds = HashSet<Int>()
    private val selectedCategoryIds = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingV2Holder {
        return when (viewType) {
            TYPE_CATEGORY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_onboarding_v2_category, parent, false)
                OnboardingV2CategoryHolder(view)
            }
            TYPE_SKIP_BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_onboarding_v2_skip_button, parent, false)
                val holder = OnboardingV2SkipButtonHolder(view)
                // Subscribed once per created holder, so a recycled skip holder keeps its single
                // tap subscription rather than gaining another on each bind.
                holder.getClickObservable()
                        .subscribe { delegate.onSkipTapped() }
                holder
            }
            else -> throw Exception("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: OnboardingV2Holder, position: Int) {
        // Skip rows need no binding; only category rows get their data and current selection.
        when(getItemViewType(position)) {
            TYPE_CATEGORY -> {
                val category = categories[position]
                (holder as OnboardingV2CategoryHolder).setCategory(category, selectedCategoryIds.contains(category.id), this)
            }
        }
    }

    fun setCategories(@Size(min = 1) categories: List<Category>, favoriteCategoryIds: Set<Int>) {
        this.categories.clear()
        this.categories.addAll(categories)

        this.favoriteCategoryIds.clear()
        this.favoriteCategoryIds.addAll(favoriteCategoryIds)

        // Selection is reset to exactly the passed favorites, discarding any earlier toggles.
        selectedCategoryIds.clear()
        selectedCategoryIds.addAll(favoriteCategoryIds)
        notifyDataSetChanged()
    }

    override fun onCategorySelected(categoryId: Int) {
        if (selectedCategoryIds.contains(categoryId)) {
            selectedCategoryIds.remove(categoryId)
        } else {
            selectedCategoryIds.add(categoryId)
        }

        // The delegate receives the adapter's own mutable set, so later toggles change what it
        // holds.
        delegate.categorySelectionChanged(selectedCategoryIds, favoriteCategoryIds)
    }

    fun getSelectedCategories(): Set<Category> {
        return categories
                .filter { selectedCategoryIds.contains(it.id) }
                .toSet()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Positions past the last category fall to the skip button; with appStart false,
            // getItemCount never reaches them. Example: 5 categories with appStart true gives a
            // count of 6, and position 5 is the skip row.
            position < categories.size -> TYPE_CATEGORY
            else -> TYPE_SKIP_BUTTON
        }
    }

    override fun getItemCount(): Int {
        return categories.size + if (appStart) {
            1
        } else {
            0
        }
    }

    interface Delegate {
        fun categorySelectionChanged(selectedCategoryIds: Set<Int>, favoriteCategoryIds: Set<Int>)
        fun onSkipTapped()
    }
}
