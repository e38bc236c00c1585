/*
 * A horizontal strip of products under a header, with a loading placeholder and an error panel.
 * showLoader, showData and showError each set the visibility of the list, the placeholder and the
 * error panel. The view starts in the loader state. Product taps go through the adapter's
 * delegate, while taps on the header button and the refresh button are offered as Rx click
 * streams.
 */
package com.valrivio.shopping.app.view.products

import android.content.Context
import android.graphics.drawable.Drawable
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
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.feed.FeedErrorType
import com.valrivio.shopping.app.bussiness.feed.inspirations.InspirationsItemView
import com.jakewharton.rxbinding.view.RxView

import rx.Observable

class ProductsView : ConstraintLayout {

    interface Delegate {
        fun onProductClick(product: Product, position: Int)
    }

    private val headerTitle: TextView by bind(R.id.feed_header_title)
    private val headerButton: Button by bind(R.id.feed_header_see_more)

    private val errorContainer: View by bind(R.id.feed_error)
    private val errorText: TextView by bind(R.id.feed_error_text)
    private val refreshButton: View by bind(R.id.feed_refresh_button)

    private val products: RecyclerView by bind(R.id.products)
    private val loaderPlaceholder: InspirationsItemView by bind(R.id.loaderPlaceholder)
    private val adapter: ProductAdapter = ProductAdapter()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Inflates view_products into this view before any bound child is used.
        LayoutInflater.from(context).inflate(R.layout.view_products, this, true)
        products.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        // The !! throws if the divider drawable cannot be resolved.
        val drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.feed_divider)!!
        divider.setDrawable(drawable)
        products.addItemDecoration(divider)
        products.adapter = adapter
        showLoader()

        // Without attrs, the header keeps whatever text the layout gives it.
        if (attrs != null) {
            val styleable = context.obtainStyledAttributes(attrs, R.styleable.FeedSectionHeader, 0, 0)
            // A missing attribute yields -1, which getText rejects with
            // Resources.NotFoundException, so styled use needs both attributes.
            val title = resources.getText(styleable.getResourceId(R.styleable.FeedSectionHeader_fsh_headerTitle, -1))
            val buttonText = resources.getText(styleable.getResourceId(R.styleable.FeedSectionHeader_fsh_buttonText, -1))
            headerTitle.text = title
            headerButton.text = buttonText
            // The TypedArray must not be read after recycle.
            styleable.recycle()
        }
    }

    /**
     * The delegate lives only in the adapter, so reading it returns whatever the adapter holds.
     */
    var delegate: Delegate?
        get() = adapter.delegate
        set(delegate) {
            adapter.delegate = delegate
        }

    /**
     * Empty lists belong in emptyData; this call also hides the loader and the error panel.
     */
    fun showData(@Size(min = 1) productsData: List<Product>) {
        adapter.setProducts(productsData)
        loaderPlaceholder.visibility = View.GONE
        products.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    /**
     * Clears the list without changing which panel is visible.
     */
    fun emptyData() {
        adapter.setProducts(ArrayList())
    }

    fun showLoader() {
        loaderPlaceholder.visibility = View.VISIBLE
        products.visibility = View.GONE
        errorContainer.visibility = View.GONE
    }

    fun showError(error: FeedErrorType = FeedErrorType.GENERIC) {
        // error.error is used as a string resource id.
        errorText.text = context.resources.getString(error.error)
        products.visibility = View.GONE
        loaderPlaceholder.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }

    /**
     * Each read builds a new stream from RxView.clicks on the header button.
     */
    val moreClickObservable: Observable<Void> get() {
        return RxView.clicks(headerButton)
    }

    val refreshClickObservable: Observable<Void> get() {
        return RxView.clicks(refreshButton)
    }

}
