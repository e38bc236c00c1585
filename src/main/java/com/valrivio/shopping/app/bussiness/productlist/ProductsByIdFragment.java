/*
 * Shows a grid of products for one product list, taken either from a list id (loaded page by page)
 * or from a product list already passed in. The factory methods put the id or the wrapped list,
 * plus a display name, into the argument bundle. onViewCreated reads them back, sets the toolbar
 * title, builds the grid adapter and list view, and hands them to a ProductsByIdPresenter. It then
 * restores saved state, shows the preloaded products, or starts the first page fetch, in that
 * order of preference. onSaveInstanceState stores the id, the name and the presenter's current
 * list so a recreated view does not need to load again.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.api.response.models.diy.DiyProductLists;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.List;

import org.parceler.Parcels;

/**
 * Products fetched by product list id, e.g. diy product lists
 */
public class ProductsByIdFragment extends BasicViewSwitcherFragment {

    /**
     * These keys serve both the argument bundle and the saved-state bundle; in arguments
     * PRODUCT_LIST_KEY holds a wrapped ProductList, while in saved state it holds a wrapped List
     * of Product.
     */
    public static final String PRODUCT_LIST_ID_KEY = "PRODUCT_LIST_ID_KEY";
    public static final String PRODUCT_LIST_KEY = "PRODUCT_LIST_KEY";
    public static final String PRODUCT_LIST_NAME_KEY = "PRODUCT_LIST_NAME_KEY";

    private ProductsByIdPresenter mProductsByIdPresenter;
    private String mProductListName;
    private String mProductListId;

    /**
     * The display name comes from the string resource of the list's type, which is why a Context
     * is needed; the id comes from the list itself.
     */
    public static ProductsByIdFragment createFromDiyProductLists(Context c, @NonNull DiyProductLists list) {
        return createInstanceWithId(c.getResources().getString(list.getProductListType().getTypeNameResId()),
                                    list.getProductListId());
    }

    /**
     * Both values must be non-empty by the time the view is created, or checkAndUnwrapBundle
     * throws IllegalArgumentException.
     */
    public static ProductsByIdFragment createInstanceWithId(String name, @NonNull String id) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_LIST_ID_KEY, id);
        bundle.putString(PRODUCT_LIST_NAME_KEY, name);
        ProductsByIdFragment fragment = new ProductsByIdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list's own getId() later becomes the product list id, so the list must carry a non-empty
     * id as well as a non-empty name.
     */
    public static ProductsByIdFragment createInstanceWithList(ProductList list, String name) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PRODUCT_LIST_KEY, Parcels.wrap(list));
        bundle.putString(PRODUCT_LIST_NAME_KEY, name);
        ProductsByIdFragment fragment = new ProductsByIdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PRODUCT_LIST_ID_KEY, mProductListId);
        outState.putString(PRODUCT_LIST_NAME_KEY, mProductListName);
        // Depends on mProductsByIdPresenter, which is only assigned in onViewCreated.
        BasePaginationPresenter.SavedState<Product> stateToSave = mProductsByIdPresenter.getStateToSave();
        // The content list goes into outState, not the arguments, so onViewCreated unwraps it as a
        // List of Product rather than a ProductList.
        outState.putParcelable(PRODUCT_LIST_KEY, Parcels.wrap(stateToSave.mContentList));
        stateToSave.addToBundle(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first because it fills mProductListName and mProductListId, which the toolbar,
        // adapter and presenter below all read; the values always come from the arguments, even on
        // restore.
        final ProductList productList = checkAndUnwrapBundle();

        setToolbarTitle(mProductListName);

        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        int nrOfColumns = getResources().getInteger(R.integer.nr_columns_search_results);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(nrOfColumns, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // The second label matches ProductsByIdPresenter.getProductListName, so a change to one
        // should be made to both.
        ProductListAdapter adapter = new ProductListAdapter(
            "ProductImpressionScreenView",
            "EecProductListById_" + mProductListName,
            null
        );

        IProductListView<IProduct> listView =
            new ProductListAdapterViewImpl(
                adapter,
                getContentView(),
                gridLayoutManager,
                getChildFragmentManager(),
                this,
                null
            );

        // Building the presenter registers it with the view switcher and tracks the screen, so it
        // must happen before any of the three loading paths below.
        mProductsByIdPresenter =
        new ProductsByIdPresenter(
            this,
            listView,
            getBasicViewSwitcherView(),
            mProductListId,
            mProductListName);

        // Saved state wins over a preloaded list, which wins over fetching; a recreated fragment
        // keeps the pages it already loaded instead of starting again at page one.
        if(savedInstanceState != null) {
            BasePaginationPresenter.SavedState<Product> savedState = new BasePaginationPresenter.SavedState<>();
            savedState.fromBundle(savedInstanceState);
            // The cast is unchecked; it holds because onSaveInstanceState always stores a List of
            // Product under this key.
            savedState.mContentList = (List<Product>) Parcels.unwrap(savedInstanceState.getParcelable(PRODUCT_LIST_KEY));
            mProductsByIdPresenter.restoreSavedState(savedState);
        }
        else if(productList != null) {
            // A preloaded list is shown without a network request, and the presenter switches
            // straight to the content state.
            mProductsByIdPresenter.setProducts(productList.getProducts());
        }
        else {
            // With no data yet, the paginated list is empty, so the presenter shows the loading
            // state while the first page loads.
            mProductsByIdPresenter.fetchNextPage();
        }
    }

    @Nullable
    private ProductList checkAndUnwrapBundle() {
        ProductList productList = null;
        Bundle arguments = getArguments();
        // When a wrapped list is present, its id replaces any id argument; the name always comes
        // from the name key.
        if(arguments.containsKey(PRODUCT_LIST_KEY)) {
            Parcelable parcelable = arguments.getParcelable(PRODUCT_LIST_KEY);
            productList = (ProductList) Parcels.unwrap(parcelable);
            mProductListName = arguments.getString(PRODUCT_LIST_NAME_KEY);
            mProductListId = productList.getId();
        }
        else {
            mProductListId = arguments.getString(PRODUCT_LIST_ID_KEY);
            mProductListName = arguments.getString(PRODUCT_LIST_NAME_KEY);
        }
        // Both checks run after either branch, so a missing name fails even when a full list was
        // passed.
        if(StringUtils.isEmpty(mProductListId) || StringUtils.isEmpty(mProductListName)) {
            throw new IllegalArgumentException("You must specify productlist- name and id !");
        }
        return productList;
    }

    /**
     * Edits the toolbar info in place and passes it to onChildToolbarInfoChanged so the host
     * applies the new title and shadow.
     */
    private void setToolbarTitle(String title) {
        ToolbarInfo toolbarInfo = getToolbarConfigurator().getCurrentToolbarInfo();
        toolbarInfo.setTitle(title);
        toolbarInfo.setBottomShadowVisible(true);
        onChildToolbarInfoChanged(toolbarInfo);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.view_default_product_list;
    }

    @Override
    public String getScreenName() {
        return "ProductImpressionScreenView";
    }
}
