/*
 * Shows the DIY feed section: a header, a tappable banner and a horizontal list of categories.
 * showLoader, showData and showError switch between the loading placeholder, the list and the
 * error panel, and each one hides the other two. Construction inflates the layout, connects the
 * list to a DiyCategoriesAdapter and starts in the loading state. Category taps reach the delegate
 * through the adapter, while refresh and banner taps are exposed as observables for the owner to
 * subscribe to.
 */
package com.valrivio.shopping.app.bussiness.feed.diy

import android.content.Context
import android.support.annotation.Size
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.feed.FeedErrorType
import com.valrivio.shopping.app.bussiness.feed.inspirations.InspirationsItemView
import com.jakewharton.rxbinding.view.RxView
import kotlin.jvm.JvmOverloads
import rx.Observable

class DiyView @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet? = null,
                   defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val headerTitle: TextView by bind(R.id.feed_header_title)
    private val headerButton: Button by bind(R.id.feed_header_see_more)
    private val banner: View by bind(R.id.diy_banner_image)
    private val errorContainer: View by bind(R.id.feed_error)
    private val errorText: TextView by bind(R.id.feed_error_text)
    private val refreshButton: View by bind(R.id.feed_refresh_button)
    private val diyCategories: RecyclerView by bind(R.id.diy_categories)
    private val loaderPlaceholder: InspirationsItemView by bind(R.id.loaderPlaceholder)

    /**
     * Initialized before the init block runs, so init can attach it to the list.
     */
    private val adapter = DiyCategoriesAdapter()

    init {
        // The view fields are first read after this call, once the layout's children have been
        // added to this view.
        LayoutInflater.from(context).inflate(R.layout.view_diy_categories, this, true)
        diyCategories.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.feed_divider)!!)
        diyCategories.addItemDecoration(dividerItemDecoration)
        diyCategories.adapter = adapter
        // INVISIBLE hides the see-more button but keeps its space in the header.
        headerButton.visibility = View.INVISIBLE
        showLoader()
        if (attrs != null) {
            // The attribute at index 1 must name a text resource, because with the -1 default
            // getText would throw.
            val a = context.obtainStyledAttributes(attrs, R.styleable.FeedSectionHeader, 0, 0)
            val title = resources.getText(a.getResourceId(1, -1))
            headerTitle.text = title
            // recycle releases the TypedArray, so it must be the last use of a.
            a.recycle()
        }
    }

    /**
     * Stored only in the adapter, which reads it at tap time, so it can be set at any point after
     * construction.
     */
    var delegate: Delegate?
        get() = adapter.delegate
        set(delegate) {
            adapter.delegate = delegate
        }

    /**
     * The list is handed to the adapter before it is made visible, so it never shows stale rows.
     */
    fun showData(@Size(min = 1) diyCategoriesData: List<DiyCategory>) {
        adapter.setDiyCategories(diyCategoriesData)

        loaderPlaceholder.visibility = View.GONE
        errorContainer.visibility = View.GONE
        diyCategories.visibility = View.VISIBLE
    }
    fun showLoader() {
        diyCategories.visibility = View.GONE
        errorContainer.visibility = View.GONE
        loaderPlaceholder.visibility = View.VISIBLE
    }

    /**
     * error.error is a string resource id, resolved here; GENERIC is used when the caller passes
     * nothing.
     */
    fun showError(error: FeedErrorType = FeedErrorType.GENERIC) {
        errorText.text = context.resources.getString(error.error)
        loaderPlaceholder.visibility = View.GONE
        diyCategories.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }
    /**
     * Like the banner observable below, each read installs the view's single click listener, so
     * the latest subscription replaces any earlier one.
     */
    val refreshClickObservable: Observable<Void>
        get() = RxView.clicks(refreshButton)

    val bannerClickObservable: Observable<Void>
        get() = RxView.clicks(banner)

    /**
     * Implemented by the owner to react to category taps; the adapter calls it with the tapped
     * item.
     */
    interface Delegate {
        fun onDiyCategoryClick(diyCategory: DiyCategory)
    }

}
