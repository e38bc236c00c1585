/*
 * Renders one product row in a list. showProduct fills in the image, pin checkbox, price, shop
 * line, title and campaign marker, then starts a background thread that reports an impression
 * after two seconds if the holder still shows that product. currentProductId is the state shared
 * between the UI thread and that thread. The click observables hand taps on the product area, shop
 * area, pin box and move button to the caller, and showPinState lets the pin handler refresh only
 * the checkbox. Screen name, promotion and pinboard are fixed in the constructor. The list name is
 * set later and is read both for the campaign marker and for tracking.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper;
import com.valrivio.shopping.app.tracking.values.GAProductListName;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.valrivio.shopping.app.utils.text.TypefaceInfo;
import com.valrivio.shopping.app.view.MeasuringImageView;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

public class ProductListItemViewHolder extends RecyclerView.ViewHolder
        implements ProductPinHandler.IPinState {

    @BindView(R.id.productlistitem_product_viewgroup) ViewGroup mProductAreaViewGroup;
    @BindView(R.id.productlistitem_shop_viewgroup) ViewGroup mShopAreaViewGroup;
    @BindView(R.id.productlistitem_bottom_divider_view) View mBottomDivider;

    @BindView(R.id.productlistitem_imageview) MeasuringImageView mImageView;
    @BindView(R.id.productlistitem_pin_switch) CheckBox mPinSwitch;
    @BindView(R.id.productlistitem_title_textview) TextView mTitleTextView;
    @BindView(R.id.productlistitem_shop_avatar_imageview) ImageView mShopAvatarImageView;
    @BindView(R.id.productlistitem_shopname_textview) TextView mShopNameTextView;
    @BindView(R.id.productlistitem_priceview) TextView mPriceTextView;
    @BindView(R.id.productlistitem_baseprice_textview) TextView mBasePriceTextView;

    @BindView(R.id.productlistitem_ads_campaigned_text) View mCampaignedContainerText;
    @BindView(R.id.productlistitem_ads_campaigned_divider) View mCampaignedContainerDivider;
    @BindView(R.id.productlistitem_move_product) View mMovePinButton;

    /**
     * Written on the UI thread in showProduct and read from the impression thread, so it is
     * volatile: the thread then sees the latest id, not a cached one.
     */
    public volatile long currentProductId;
    private String mScreenName;
    private String mProductListName;
    /**
     * Inspiration source used to build a GA promotion for impressions; when it is null, no
     * promotion is sent.
     */
    private final InspirationSourceDetails mPromotion;
    /**
     * When non-null, showProduct makes the move button visible; nothing in this class hides it
     * again.
     */
    private final Pinboard mPinboard;

    public ProductListItemViewHolder(View itemView
                                     , String screenName
                                     , InspirationSourceDetails promotion
                                     , Pinboard pinboard) {
        super(itemView);
        mPromotion = promotion;
        mScreenName = screenName;
        mPinboard = pinboard;
        ButterKnife.bind(this, itemView);
    }

    /**
     * configCampaign reads this name when a product is bound, and the impression thread reads it
     * when it fires two seconds later, so a change in between affects only tracking.
     */
    public void setProductListName(String productListName){
        mProductListName = productListName;
    }

    /**
     * Displays product information in this viewholder.
     *
     * @param product product to show information about
     */
    public void showProduct(Product product) {

        final boolean sameProduct = currentProductId == product.getId();
        // Stored before the branches so the impression thread started below compares against this
        // product's id.
        currentProductId = product.getId();

        if (sameProduct) {
            //we want to skip this step, if the product is the same as was already in this view
            //this might be the case on view recycling
            configurePinning(product);
        } else {
            //async impression tracking fires if this holder still shows the product after 2 sec

            configureImage(product);
            // Pinning runs on both paths because a product's pin state and progress can change
            // while the product stays the same.
            configurePinning(product);
            configurePrice(product);
            configureShop(product);

            mTitleTextView.setText(product.getTitle());

            configCampaign(product);

            // Started last, after the row is filled. Each new product bound starts its own thread,
            // and a thread that wakes after the holder has switched to another product tracks
            // nothing.
            startTrackingThread(product);
        }

        // With no pinboard, the move button keeps whatever visibility it already has.
        if (mPinboard != null) {
            mMovePinButton.setVisibility(View.VISIBLE);
        }
    }

    private void configCampaign(final Product product) {
        // For list names that are not campaignable, the marker and its divider are left untouched.
        if(!GAProductListName.INSTANCE.isCampaignable(mProductListName)) {
            return;
        }
        final int campaignedVisibility = product.isCampaigned()? View.VISIBLE : View.GONE;
        // Text and divider are switched together, keyed only off the text's visibility, so the
        // divider is expected to match the text's state.
        if (mCampaignedContainerText.getVisibility()!=campaignedVisibility) {
            mCampaignedContainerText.setVisibility(campaignedVisibility);
            mCampaignedContainerDivider.setVisibility(campaignedVisibility);
        }
    }

    private void configureShop(Product product) {
        // Once hideShopInfo has hidden the shop area, the shop text is not built or set at all.
        if (mShopAreaViewGroup.getVisibility() == View.GONE) {
            return;
        }

        // The styled text is cached on the product object, so binding the same object again reuses
        // it instead of building new spans.
        SpannableStringBuilder spannableStringBuilder = product.getCachedShopSpannable();
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder();
            String prefixString = getContext().getString(R.string.common_from);
            String shopName = product.getProductSeller().getUsername();
            // Example: with a four-character prefix and the shop name "Shop", the text is the
            // prefix, a newline, then Shop, length 9; the caption span covers 0 to 4 and the bold
            // span 9-4=5 to 9, so the newline at index 4 gets neither style.
            spannableStringBuilder.append(prefixString).append("\n").append(shopName);

            spannableStringBuilder.setSpan(
                    new TextAppearanceSpan(getContext(), R.style.DwTheme_TextAppearance_Caption_Dark)
                    , 0
                    , prefixString.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD)
                    , spannableStringBuilder.length() - shopName.length()
                    , spannableStringBuilder.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            product.setChachedShopSpannable(spannableStringBuilder);
        }

        mShopNameTextView.setText(spannableStringBuilder);
    }

    /**
     * Each call starts a new thread; it holds the product, context and holder only through weak
     * references, so sleeping does not keep them alive.
     */
    private void startTrackingThread(Product product) {
        new Thread(new GAProductImpression(product, getContext(), this)).start();
    }

    /**
     * Hides the shop area and the bottom divider; later binds then skip configureShop's work
     * because it checks this visibility.
     */
    public void hideShopInfo() {
        mShopAreaViewGroup.setVisibility(View.GONE);
        mBottomDivider.setVisibility(View.GONE);
    }

    /**
     * Each call wraps the view's clicks in a new Observable; RxBinding observes clicks through the
     * view's single click listener, so only one subscription per view receives them at a time.
     */
    public Observable<Void> getProductClickObservable() {
        return RxView.clicks(mProductAreaViewGroup);
    }

    public Observable<Void> getShopClickObservable() {
        return RxView.clicks(mShopAreaViewGroup);
    }

    public Observable<Void> getPinChangeObservable() {
        return RxView.clicks(mPinSwitch);
    }

    public Observable<Void> getMovePinObservable() {
        return RxView.clicks(mMovePinButton);
    }

    /**
     * All strings, colours, styles and image loads use the item view's context.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Callback from the pin handler. The cast expects every product reaching this holder to be a
     * Product.
     */
    @Override
    public void showPinState(IProduct product) {
        configurePinning((Product) product);
    }

    /**
     * Configures product image. Loads the product image for this product;
     * also loads the shop avatar, with a generic avatar as placeholder.
     *
     * @param product product whose images are shown
     */
    private void configureImage(Product product) {
        // A null large-image URL is replaced by an empty string; the placeholder resource is
        // passed in either case.
        String productlUrl = product.getDefaultImage().getProductLUrl();
        // Set before the image request starts, so the view already has the product's height
        // factor.
        mImageView.setHeightFactor(product.getHeightFactor());
        PictureUtilsKt.showImage(getContext(), mImageView, productlUrl != null ? productlUrl : ""
                , R.drawable.ic_placeholder_small);

        PictureUtilsKt.showImageRoundedWithSignature(getContext()
                , mShopAvatarImageView
                , product.getProductSeller().getImage()
                , R.drawable.avatar_placeholder);
    }

    private void configurePinning(Product product) {
        // Any other progress state leaves the enabled flag as it was, so a checkbox disabled
        // during a request stays disabled until the state is "not pinning" again.
        switch (product.getPinningProgressState()) {
            case PinHandler.PINNING_STATE_NOT_PINNING:
                mPinSwitch.setEnabled(true);
                break;
            case PinHandler.PINNING_STATE_IN_PROGRESS:
                mPinSwitch.setEnabled(false);
                break;
            default:
                break;
        }
        // The checked state follows isPinned on every call, regardless of which branch ran above.
        mPinSwitch.setChecked(product.isPinned());
    }

    private void configurePrice(Product product) {

        // Three cases: discounted products not sold by unit show the old and new prices side by
        // side; discounted unit products show only the new price in red; all others show the plain
        // price in dark text.
        if (product.isDiscounted() && !product.isSoldInUnit()) {
            List<TypefaceInfo> multipleTypefaces = new ArrayList<>();

            // The old price comes first in normal dark type, then the current price in bold red,
            // joined by a single space into one spannable.
            multipleTypefaces.add(new TypefaceInfo(product.getUndiscountedPrice().priceAsLabel(),
                    Typeface.NORMAL, ContextCompat.getColor(getContext(), R.color.dark_text),true));
            multipleTypefaces.add(new TypefaceInfo(product.getPrice().priceAsLabel(),
                    Typeface.BOLD, ContextCompat.getColor(getContext(), R.color.red_text)));


            mPriceTextView.setText(
                    TextViewUtilsKt.createMultiTypefaceSpannable(
                            multipleTypefaces
                            , " "));

            // Base colour for the whole view; the colours of each segment come from the spans
            // built above.
            mPriceTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.dark_text));

        } else if(product.isDiscounted() && product.isSoldInUnit()) {
            mPriceTextView.setText(product.getPrice().priceAsLabel());
            mPriceTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.red_text));
        }else{
            mPriceTextView.setText(product.getPrice().priceAsLabel());
            mPriceTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.dark_text));
        }

        // Unit products get a base-price line formatted from the base price and the unit. Others
        // use INVISIBLE rather than GONE, so the view still takes up its space in the row.
        if (product.isSoldInUnit()) {
            mBasePriceTextView.setVisibility(View.VISIBLE);
            mBasePriceTextView.setText(
                    getContext().getString(R.string.productlist_base_price
                            , product.getBasePrice().priceAsLabel()
                            , product.getUnit()));
        } else {
            mBasePriceTextView.setVisibility(View.INVISIBLE);
            // The text is also cleared, so a recycled holder carries no stale base price.
            mBasePriceTextView.setText(null);
        }
    }

    /**
     * Tracks a GA impression if the holder still shows the same product after 2 sec.
     */
    private static class GAProductImpression implements Runnable {

        /**
         * Weak references let the product, context and holder be reclaimed while the thread
         * sleeps; if any of them is gone, nothing is tracked.
         */
        private final WeakReference<Product> mWeakStartProduct;
        private final WeakReference<Context> mWeakCtx;
        private final WeakReference<ProductListItemViewHolder> mWeakHolder;

        public GAProductImpression(Product product, Context ctx,
                                   ProductListItemViewHolder productListItemViewHolder) {
            mWeakStartProduct = new WeakReference<>(product);
            mWeakCtx = new WeakReference<>(ctx);
            mWeakHolder = new WeakReference<>(productListItemViewHolder);
        }

        @Override
        public void run() {
            //sleep for two seconds
            SystemClock.sleep(TimeUnit.SECONDS.toMillis(2));
            try {
                // Tracks only if all three references are still alive and the holder still shows
                // the same product id, which means the row stayed bound to it for the full two
                // seconds.
                if (mWeakCtx.get() != null && mWeakHolder.get() != null
                        && mWeakStartProduct.get() != null
                        && mWeakHolder.get().currentProductId == mWeakStartProduct.get().getId()) {

                    final Product product = mWeakStartProduct.get();
                    // Read on this background thread when the thread fires, so it is the adapter
                    // position at that moment, not at bind time.
                    final int position = mWeakHolder.get().getAdapterPosition();
                    final String screenName = mWeakHolder.get().mScreenName;
                    final String productListName = mWeakHolder.get().mProductListName;
                    Promotion promotion = null;

                    final InspirationSourceDetails inspirationSource = mWeakHolder.get().mPromotion;
                    // A promotion is attached only for holders created with an inspiration source;
                    // it is built from that source and the current position.
                    if (inspirationSource != null) {
                        promotion = TrackingHelper.INSTANCE.getPromotion(inspirationSource, position);
                    }

                    BaseApplication.getDiComponent(mWeakCtx.get())
                            .getTracker().trackImpression(
                            screenName
                            , productListName
                            , product
                            , position
                            , promotion);
                }
            } catch (Exception e) {
                // Any failure in tracking is logged and dropped, so the exception never escapes
                // the thread.
                Timber.e(e, "error on ProductImpression tracking");
            }
        }
    }
}
