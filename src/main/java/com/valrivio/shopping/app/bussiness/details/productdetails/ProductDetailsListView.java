/*
 * Product list view that shows a details header through ProductDetailsAdapter and reports content
 * scrolling to the detail presenter. The header view and details are passed straight to the
 * adapter, which puts them first in the list. setPresenter must run before the first scroll event,
 * because onScrollEvent calls the presenter without checking.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;

/**
 *
 * ProductListView implementation that provides means to include a header for the list
 */
public class ProductDetailsListView extends ProductListAdapterViewImpl implements ProductDetailsView {

   private final ProductDetailsAdapter mProductDetailsAdapter;
   private ProductDetailsPresenter mPresenter;

   @SuppressWarnings("WeakerAccess")
   public ProductDetailsListView(ProductDetailsAdapter adapter,
                                 View view,
                                 RecyclerView.LayoutManager layoutManager,
                                 FragmentManager fragmentManager,
                                 IPresenterProvider presenterProvider) {
      // The last superclass argument is passed as null.
      super(adapter, view, layoutManager, fragmentManager, presenterProvider, null);
      mProductDetailsAdapter = adapter;
   }

   @Override
   public void addSummaryView(View summaryView, ProductDetails productItem) {
      mProductDetailsAdapter.addProductDetail(summaryView, productItem);
   }

   @Override
   public void setPresenter(ProductDetailsPresenter presenter) {
      mPresenter = presenter;
   }

   /**
    * Returning true turns on the scroll callbacks, so onScrollEvent is called.
    */
   @Override
   protected boolean isScrollEventEnabled() {
      return true;
   }

   @Override
   protected void onScrollEvent(int dx, int totalScrolled) {
      super.onScrollEvent(dx, totalScrolled);
      // Throws NullPointerException if setPresenter has not been called yet.
      mPresenter.onContentScrolled();
   }

   @Override
   public void setGaProductListName(String name) {
      // The tracking list name is forwarded to the adapter for product impressions.
      mProductDetailsAdapter.setProductListName(name);
   }
}
