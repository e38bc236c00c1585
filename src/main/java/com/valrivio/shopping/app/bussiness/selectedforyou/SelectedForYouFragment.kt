/*
 * Builds the list screen by setting up the toolbar, a staggered grid, a product list adapter view
 * and a presenter that loads products from the user's favourite categories. The list survives
 * recreation through TempStorage. When state is saved, the presenter's state is stored there under
 * a key, and only that key is written into the bundle. On restore, the key is read back, and if
 * the key or the stored data is missing, loading starts over with fetchNextPage.
 */
package com.valrivio.shopping.app.bussiness.selectedforyou

import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment
import com.valrivio.shopping.app.base.list.BasePaginationPresenter
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage
import com.valrivio.shopping.app.utils.ListUtils

class SelectedForYouFragment : BasicViewSwitcherFragment() {

    /**
     * Assigned in onViewCreated. restoreState and onSaveInstanceState use it and assume the view
     * has already been created.
     */
    private lateinit var mPresenter: SelectedForYouPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mToolbarInfo.setTitle(R.string.home_interests_section_title)
        mToolbarInfo.setCartIconVisible(true)

        mToolbarInfo.setBottomShadowVisible(true)
        mToolbarInfo.setSearchIconVisible(true)
        // The toolbar changes set above take effect only after this notification.
        notifyToolbarInfoChanged()


        // The column count is read from resources, so it can differ between configurations.
        val nrColumns = resources.getInteger(R.integer.nr_columns_trending)
        val layoutManager = StaggeredGridLayoutManager(nrColumns,
                StaggeredGridLayoutManager.VERTICAL)
        // This strategy lets the grid move items between columns to close gaps left by items of
        // uneven height.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        // product list view --------
        val productListAdapter = ProductListAdapter("ProductImpressionScreenView",
                "EecSelectedForYou", null)
        val productListAdapterViewImpl = ProductListAdapterViewImpl(
                productListAdapter, getContentView(), layoutManager,
                childFragmentManager, this, null)

        val diComponent = BaseApplication.getDiComponent(context)
        val favoriteCategoriesPersister = diComponent.favoriteCategoriesPersister
        // The presenter registers itself with basicViewSwitcherView in its constructor, so the
        // switcher's actions reach the presenter.
        mPresenter = SelectedForYouPresenter(this,
                basicViewSwitcherView, productListAdapterViewImpl, favoriteCategoriesPersister)

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            mPresenter.fetchNextPage()
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        val key = savedInstanceState.getString(TempStorage.INSTANCE_KEY)
        if (key == null) {
            mPresenter.fetchNextPage()
        } else {
            // as? yields null when nothing is stored under the key or the value is not a
            // SavedState. Either case falls back to a fresh fetch.
            val savedState = TempStorage.getInstance().getByKey(key) as? BasePaginationPresenter.SavedState<Product>
            if (savedState == null) {
                mPresenter.fetchNextPage()
            } else {
                mPresenter.restoreSavedState(savedState)
            }
        }
    }

    override fun getContentLayoutResId() = R.layout.view_default_product_list

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val savedState = mPresenter.stateToSave
        // If there are no items, nothing is stored and no key goes into the bundle, so the next
        // instance fetches again instead of restoring an empty list.
        if (ListUtils.isEmpty(savedState.mContentList as List<Any?>)) {
            return
        }

        // The key is this instance's toString(). The recreated fragment does not compute a key
        // itself; it reads this key back from the bundle.
        val key = this.toString()
        outState.putString(TempStorage.INSTANCE_KEY, key)
        TempStorage.getInstance().setData(key, savedState)
    }

    override fun getScreenName(): String {
        return "SelectedForYou"
    }

    companion object {

        fun createInstance(): SelectedForYouFragment {
            return SelectedForYouFragment()
        }
    }
}
