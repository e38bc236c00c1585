/*
 * Fragment for the product detail screen: a summary header followed by recommended products in a
 * staggered grid. onCreate reads the product id, view mode and tracking origin from its arguments.
 * onViewCreated builds the adapter, the list view and the summary view, wires them into a new
 * presenter, then either downloads the details or restores them. onSaveInstanceState puts the
 * details, quantity index and recommendation flag in the bundle, and puts the recommendation
 * pagination state in TempStorage under a key that is also written to the bundle. Add-to-cart and
 * shop-contact navigation events open popups as child dialogs.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup.PDPAddToCartPopupFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup.ContactShopPopupFragment;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.AddProductToCartEvent;
import com.valrivio.shopping.app.navigation.events.ShopContactEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;

import org.parceler.Parcels;

import timber.log.Timber;

public class ProductDetailsFragment extends BasicViewSwitcherFragment {

   private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
   private static final String KEY_PRODUCT_DETAILS = "KEY_PRODUCT_DETAILS";
   private static final String KEY_CALLED_FROM_GA_NAME = "KEY_CALLED_FROM_GA_NAME";
   private static final String KEY_CURRENT_QUANTITY = "KEY_CURRENT_QUANTITY";
   private static final String KEY_MODE = "KEY_MODE";
   private static final String KEY_RECOMMENDATION_MODE = "KEY_RECOMMENDATION_MODE";

   private ProductDetailsPresenter mProductDetailsPresenter;

   /**
    * Package-visible. Filled from the dependency component in onCreate and handed to the
    * presenter.
    */
   AuthManager mAuthManager;
   private long mProductId;
   private int mMode;
   private GaProductProperties mGaFromName;

   /**
    * Fragments must be built through this factory, because checkArgs rejects arguments without the
    * product id and mode.
    */
   public static ProductDetailsFragment createForShowingProduct(final long productId,
                                                                @DetailsFragmentViewMode int mode,
                                                                GaProductProperties calledFromGaName) {
      ProductDetailsFragment fragment = new ProductDetailsFragment();

      //arguments
      Bundle args = new Bundle();
      args.putLong(KEY_PRODUCT_ID, productId);
      args.putInt(KEY_MODE, mode);
      // The tracking properties are wrapped with Parceler, since they are not Parcelable
      // themselves.
      args.putParcelable(KEY_CALLED_FROM_GA_NAME, Parcels.wrap(calledFromGaName));
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      final Bundle args = getArguments();
      // Checked before reading, so missing arguments throw instead of reading as 0.
      checkArgs(args);
      mAuthManager = BaseApplication.getDiComponent(getContext()).getAuthManager();
      mProductId = args.getLong(KEY_PRODUCT_ID);
      mMode = args.getInt(KEY_MODE);
      mGaFromName = Parcels.unwrap(args.getParcelable(KEY_CALLED_FROM_GA_NAME));
   }

   private void checkArgs(Bundle args) {
      if (args == null || !args.containsKey(KEY_PRODUCT_ID) || !args.containsKey(KEY_MODE)) {
         throw new IllegalArgumentException("Must contain KEY_PRODUCT_ID and KEY_MODE arguments");
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Share and edit are forwarded to the presenter. Returning false for other items lets other
      // handlers process them.
      if (item.getItemId() == R.id.menu_main_share) {
         mProductDetailsPresenter.onProductShareClicked();
         return true;
      }

      if (item.getItemId() == R.id.menu_main_edit) {
         mProductDetailsPresenter.onEditClicked();
         return true;
      }

      return false;
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      mToolbarInfo.setBottomShadowVisible(true);

      //scoll staggered
      int nrColumns = getResources().getInteger(R.integer.nr_columns_pdp_recommendation);
      RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(
            nrColumns,
            StaggeredGridLayoutManager.VERTICAL);
      ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

      // The two strings are the impression screen name and list name passed to the product list
      // adapter.
      ProductDetailsAdapter adapter = new ProductDetailsAdapter("ProductImpressionScreenView", "EecPDPRecommendations");
      // The fragment itself is passed as the presenter provider.
      ProductDetailsListView view1 = new ProductDetailsListView(adapter, getContentView(), layoutManager, getChildFragmentManager(), this);
      ProductDetailsSummaryViewImpl productDetailsSummaryView = new ProductDetailsSummaryViewImpl(
            getActivity(),
            view1,
            view1.getRecyclerView());


      // A new presenter is built each time the view is created, so it is null before the first
      // onViewCreated.
      mProductDetailsPresenter = new ProductDetailsPresenter(
            this,
            getBasicViewSwitcherView(),
            productDetailsSummaryView,
            view1,
            mProductId,
            mAuthManager, mMode,
            mGaFromName,
            BaseApplication.getDiComponent(getContext()).getPredictCartPersister()
      );

      Timber.d("onViewCreated: ProductDetailsPresenter created, productId %s, mode %s", mProductId, mMode);
      // Details are only saved once they have loaded, so recreating before a load finishes
      // downloads again.
      if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_PRODUCT_DETAILS)) {
         mProductDetailsPresenter.downloadProductDetails();
      } else {
         restoreState(savedInstanceState);
      }
   }

   private void restoreState(Bundle savedInstanceState) {

      ProductDetails productDetails = Parcels.unwrap(savedInstanceState.getParcelable(KEY_PRODUCT_DETAILS));
      // Defaults to 0 if it was never saved.
      int currentQuantityIndex = savedInstanceState.getInt(KEY_CURRENT_QUANTITY);
      String recStorageKey = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
      boolean recommendationMode = savedInstanceState.getBoolean(KEY_RECOMMENDATION_MODE);
      //noinspection unchecked
      BasePaginationPresenter.SavedState<Product> savedState =
            (BasePaginationPresenter.SavedState<Product>) TempStorage.getInstance().getByKey(
                  recStorageKey);

      mProductDetailsPresenter.restoreSavedState(productDetails,
            currentQuantityIndex,
            recommendationMode, savedState);
   }

   @Override
   public boolean onHandleNavigationEvent(NavigationEvent navigationEvent) {
      switch (navigationEvent.getType()) {
         case ADD_PRODUCT_TO_CART: {
            AddProductToCartEvent event = (AddProductToCartEvent) navigationEvent;
            // Shown as a child dialog with no tag, so the fragment manager does not look it up by
            // name.
            PDPAddToCartPopupFragment
                  .createForAddingProduct(event.getParams())
                  .show(getChildFragmentManager(), null);
            return true;
         }
         case SHOW_SHOP_CONTACT: {
            final ShopContactEvent event = (ShopContactEvent) navigationEvent;
            ContactShopPopupFragment.createInstance(event.getShopId(), event.getProductId())
                  .show(getChildFragmentManager(), null);
            return true;
         }
         default:
            // Any other event is handled by the superclass.
            return super.onHandleNavigationEvent(navigationEvent);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saving can happen before the view exists or before details have loaded. Then nothing extra
      // is written, and onViewCreated downloads again.
      if (mProductDetailsPresenter == null) {
         return;
      }
      ProductDetails productDetails = mProductDetailsPresenter.getProductDetails();
      if (productDetails == null) {
         return;
      }

      // The fragment's toString is used as the storage key. The key is stored in the bundle, so
      // the restoring instance does not need to produce the same string.
      String recommendationsStorageKey = toString();
      outState.putString(TempStorage.INSTANCE_KEY, recommendationsStorageKey);

      outState.putParcelable(KEY_PRODUCT_DETAILS, Parcels.wrap(productDetails));
      outState.putInt(KEY_CURRENT_QUANTITY, mProductDetailsPresenter.getCurrentQuantity());
      outState.putBoolean(KEY_RECOMMENDATION_MODE, mProductDetailsPresenter.isInRecommendationMode());

      BasePaginationPresenter.SavedState<Product> savedState = mProductDetailsPresenter.getStateToSave();

      // The pagination state is kept outside the bundle, in TempStorage, under the key above.
      TempStorage.getInstance().setData(recommendationsStorageKey, savedState);
   }

   /**
    * Forwarded to the presenter, so it must only be called after onViewCreated.
    */
   public void onImageSelected(int indexWithinBounds) {
      mProductDetailsPresenter.onImageSelected(indexWithinBounds);
   }

   @Override
   protected int getContentLayoutResId() {
      return R.layout.view_default_product_list;
   }

   @Override
   public String getScreenName() {
      return "ProductDetail";
   }

}
