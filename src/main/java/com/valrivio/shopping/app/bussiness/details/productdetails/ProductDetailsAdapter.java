/*
 * Extends the product list adapter so a product-details summary header sits at the top of a
 * staggered grid, above the listed products. addProductDetail stores the header view and inserts
 * the details item at index 0. Items whose type is 2 are then created and bound as
 * ProductSummaryViewHolder, and every other type goes to the superclass. Each type-2 holder wraps
 * the single stored header view, so a click on its pin switch is forwarded to the product
 * delegate.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

import timber.log.Timber;

public class ProductDetailsAdapter extends ProductListAdapter {

   /**
    * Header view supplied by addProductDetail. It must be set before a type-2 holder is created,
    * because onCreatePagedViewHolder wraps it directly.
    */
   private View mSummaryView;

   public ProductDetailsAdapter(@Nullable String impressionScreenName,  @Nullable String impressionList) {
      // The third superclass argument is passed as null.
      super(impressionScreenName,  impressionList, null);
   }

   @Override
   protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {

      // view type 2 is the product summary header
      if (viewType != 2) {
         return super.onCreatePagedViewHolder(parent, viewType);
      }

      ProductSummaryViewHolder summaryViewHolder = new ProductSummaryViewHolder(mSummaryView);
      // Existing staggered params are copied to keep their values. Otherwise the header gets full
      // width and wrapped height. Either way setFullSpan makes it cross all columns instead of
      // filling one.
      ViewGroup.LayoutParams layoutParams = mSummaryView.getLayoutParams();
      if(mSummaryView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
         layoutParams = new StaggeredGridLayoutManager.LayoutParams(layoutParams);
      } else {
         layoutParams = new StaggeredGridLayoutManager.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
      summaryViewHolder.itemView.setLayoutParams(layoutParams);

      // Each click reads the holder's current position. NO_POSITION means the holder is not bound
      // to an item, so the click is ignored.
      summaryViewHolder.getPinChangeObservable().subscribe(v -> {
            int itemPosition = summaryViewHolder.getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
               return;
            }
            // The switch's checked state is passed as both of the delegate's boolean arguments.
            getProductDelegate().onProductPin(summaryViewHolder, summaryViewHolder.mPinSwitch.isChecked(), summaryViewHolder.mPinSwitch.isChecked());
         },
         e -> {
            Timber.e(e, "OnErrorPinChange");
         });
      return summaryViewHolder;
   }

   @Override
   protected void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position) {

      if(getPagedItemViewType(position) != 2) {
         super.onBindPagedViewHolder(holder, position);
         return;
      }

      ProductSummaryViewHolder productSummaryViewHolder = (ProductSummaryViewHolder) holder;
      // The item at this position is cast to IProduct and then, in showPinState, to Product, so
      // the header item must be a Product.
      productSummaryViewHolder.showPinState((IProduct) getContentList().get(position));
   }

   public void addProductDetail(View headerView, ProductDetails productDetails) {
      mSummaryView = headerView;
      // The details item goes in front of any products, and the whole list is refreshed. A second
      // call inserts another header item and replaces the stored view.
      getContentList().add(0, productDetails);
      notifyDataSetChanged();
   }

   @Override
   protected int getPagedItemViewType(int position) {
      // The view type comes from the item itself, so the inserted ProductDetails must report type
      // 2 to be shown as the header.
      return getContentItemAt(position).getItemType();
   }


   static class ProductSummaryViewHolder extends RecyclerView.ViewHolder implements ProductPinHandler.IPinState {

      @BindView(R.id.productlistitem_pin_switch)
      CheckBox mPinSwitch;

      public ProductSummaryViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }

      private void configurePinning(Product product) {

         // Progress states other than these two leave the switch's enabled state unchanged.
         switch (product.getPinningProgressState()) {
            // pin request in progress
            case PinHandler.PINNING_STATE_IN_PROGRESS:
               mPinSwitch.setEnabled(false);
               break;

            // ready to request pinning
            case PinHandler.PINNING_STATE_NOT_PINNING:
               mPinSwitch.setEnabled(true);
               break;

         }

         // The checked state always mirrors isPinned, whatever the progress state.
         mPinSwitch.setChecked(product.isPinned());
      }

      public Observable<Void> getPinChangeObservable() {
         // Emits only on user clicks. Calls to setChecked from showPinState do not start a pin
         // request.
         return RxView.clicks(mPinSwitch);
      }

      @Override
      public void showPinState(IProduct iProduct) {
         configurePinning((Product) iProduct);
      }
   }

}
