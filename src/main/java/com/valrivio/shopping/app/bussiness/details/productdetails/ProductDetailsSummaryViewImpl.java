/*
 * Builds and fills the summary part of a product-details screen: it inflates one layout, binds its
 * views, and splits the content among an image pager, add-to-bag, shipping-info and shop-info
 * sub-views. The host ProductDetailsView constructs it and then calls setProductDetailPresenter,
 * which routes every click and event stream from the sub-views to the presenter.
 * displayProductDetails fills all sections from one ProductDetails and hands the inflated view
 * back to the host through addSummaryView. Quantities cross between presenter and add-to-bag
 * spinner as 1-based counts versus 0-based positions. The presenter must be set before any click
 * arrives, since every handler dereferences it.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.product.ProductShop;
import com.valrivio.shopping.app.base.ImagesAdapter;
import com.valrivio.shopping.app.bussiness.details.productdetails.view.AddToBagViewImpl;
import com.valrivio.shopping.app.bussiness.details.productdetails.view.AddToBagViewImpl.QuantityState;
import com.valrivio.shopping.app.bussiness.details.productdetails.view.ShippingInfoViewImpl;
import com.valrivio.shopping.app.bussiness.details.productdetails.view.ShopInfoViewImpl;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.valrivio.shopping.app.utils.text.TypefaceInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ProductDetailsSummaryViewImpl implements ProductDetailsSummaryView {
    /**
     * Filled by ButterKnife.bind in the constructor from the inflated summary layout; these fields
     * are null until then, and again after the binding is unbound.
     */
    @BindView(R.id.productdetails_title_textview) TextView mTitleTextView;
    @BindView(R.id.productdetails_percent_discount_textview) TextView mPercentDiscountTextView;
    @BindView(R.id.productdetails_price_textview) TextView mPriceTextView;
    @BindView(R.id.productdetails_cover_view_pager_indicator) CirclePageIndicator mViewPagerIndicator;
    @BindView(R.id.productdetails_cover_view_pager) ViewPager mViewPager;
    @BindView(R.id.productdetails_add_to_bag_viewgroup) View mAddToBagViewGroup;
    @BindView(R.id.productdetails_base_price_textview) TextView mBasePriceTextView;
    @BindView(R.id.productdetails_badge_textview) TextView mBadgeTextView;
    @BindView(R.id.productdetails_shipping_info_viewgroup) View mShippingInfoViewGroup;
    @BindView(R.id.productdetails_shop_info_viewgroup) View mShopInfoViewGroup;
    @BindView(R.id.shopsummary_holiday_value) TextView mShopHolidayTextView;
    @BindView(R.id.productdetails_bottom_shadow_view) View mBottomShadowView;
    @BindView(R.id.productdetails_related_textview) TextView mAmountRelated;

    private final Activity mActivity;
    private final View mSummaryView;
    private final ProductDetailsView mProductDetailView;
    private final ImagesAdapter mImagesAdapter;
    private final AddToBagViewImpl mAddToBagView;
    private final ShippingInfoViewImpl mShippingInfoView;
    private final ShopInfoViewImpl mShopInfoView;
    /**
     * Assigned only in setProductDetailPresenter and not final, so it stays null until the host
     * calls that method.
     */
    private ProductDetailsPresenter mProductDetailPresenter;

    public ProductDetailsSummaryViewImpl(Activity activity,
                                         ProductDetailsView productDetailsView,
                                         @Nullable ViewGroup parentViewgroup) {
        mActivity = activity;

        final LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated against the parent only for its layout params, not attached (false); the host
        // attaches it later in addSummaryView, which is what isSummaryViewVisible detects.
        mSummaryView = layoutInflater.inflate(R.layout.view_product_details_summary, parentViewgroup, false);
        mProductDetailView = productDetailsView;
        // Has to run before any line below touches a bound field such as mViewPager or
        // mAddToBagViewGroup, which would still be null otherwise.
        ButterKnife.bind(this, mSummaryView);
        mImagesAdapter = new ImagesAdapter();
        mViewPager.setAdapter(mImagesAdapter);
        // The indicator follows the pager it is given, so it must be attached after the adapter is
        // set just above.
        mViewPagerIndicator.setViewPager(mViewPager);
        // Each sub-view wraps one bound group of the inflated layout and needs ButterKnife.bind to
        // have run first.
        mAddToBagView = new AddToBagViewImpl(mActivity, mAddToBagViewGroup);
        mShippingInfoView = new ShippingInfoViewImpl(mActivity, mShippingInfoViewGroup);
        mShopInfoView = new ShopInfoViewImpl(mActivity, mShopInfoViewGroup);
    }

    @Override
    public void applyMode(@DetailsFragmentViewMode final int viewMode) {
        // Mode 3 hides the add-to-bag section and disables shop clicks
        boolean isAddToBagViewGroupGone = (viewMode == DetailsFragmentViewMode.WITH_EDIT);
        mAddToBagViewGroup.setVisibility(isAddToBagViewGroupGone ? View.GONE : View.VISIBLE);
        // Android's setOnClickListener makes a view clickable again, so this only holds when
        // applyMode runs after setProductDetailPresenter sets the shop listener.
        mShopInfoViewGroup.setClickable(viewMode != DetailsFragmentViewMode.WITH_EDIT);
        mShopInfoView.applyMode(viewMode);
    }

    @Override
    public void showAmount(boolean showAmount, int numberOfItems) {
        mAmountRelated.setVisibility(showAmount ? View.VISIBLE : View.GONE);
        String textToDisplay = mAmountRelated.getResources().getString(R.string.productdetails_related_products);
        // The label is always updated, even when hidden; with 5 items the text becomes the
        // related-products string followed by " (5)".
        mAmountRelated.setText(textToDisplay + " ("+ numberOfItems+")");
    }

    @Override
    public void onEditClicked(final long productId) {
        // Fetched once from the application's DI component and shared by both button lambdas, so
        // each choice logs an event under the same dialog name.
        final Tracker tracker =
                BaseApplication.getDiComponent(mActivity).getTracker();

        new AlertDialog.Builder(mActivity, R.style.DWAlertDialog)
                .setTitle(R.string.edit_listing_dialog_title)
                .setMessage(R.string.edit_listing_dialog_msg)
                .setNegativeButton(R.string.common_cancel, (dialog, which) ->
                        tracker.trackEvent("MyListings", "MyListing", "EditProductDialog", "Cancel", null))
                .setPositiveButton(R.string.edit_listing_dialog_positive_button, (dialog, which) -> {
                    final String EDIT_URL = "https://shop.example/seller/products/%s/edit";
                    // The id is formatted with %s, so productId 42 becomes the path segment "42".
                    String editUrl = String.format(EDIT_URL, productId);

                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    // The Custom Tab gets a back-arrow close icon and a white toolbar before the
                    // edit page opens in the activity's context.
                    intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(
                            mActivity.getResources(), R.drawable.btn_back));
                    intentBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.white));
                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    customTabsIntent.launchUrl(mActivity, Uri.parse(editUrl));

                    tracker.trackEvent("MyListings", "MyListing", "EditProductDialog", "EditInWeb", null);
                })
                .show();
    }

    @Override
    public void setProductDetailPresenter(ProductDetailsPresenter productDetailsPresenter) {
        mProductDetailPresenter = productDetailsPresenter;

        // Registered here rather than in the constructor because the presenter only exists from
        // this call on.
        mShopInfoViewGroup.setOnClickListener(v -> mProductDetailPresenter.onShopClicked());

        // Each subscription logs a stream error through Timber instead of passing it on, so one
        // failing stream does not reach the presenter.
        mImagesAdapter.getProductImageClickedObservable()
                .subscribe(mProductDetailPresenter::onProductImageClicked,
                        throwable -> Timber.e(throwable, "onErrorProductImageClick"));

        mShopInfoView.getShopContactClickObservable()
                .subscribe(aVoid -> mProductDetailPresenter.onShopContactClicked(),
                        throwable -> Timber.e(throwable, "onErrorShopContact"));

        mAddToBagView
                .getAddToBagClickObservable()
                .subscribe(aVoid -> mProductDetailPresenter.onProductAddToBagClicked(),
                        throwable -> Timber.e(throwable, "onErrorAddToBakClick"));

        // The spinner reports its position at once, -1 while it is still empty; only real
        // positions are quantities, so the presenter's default quantity is not overwritten.
        mAddToBagView
                .getQuantityChangedObservable()
                .filter(position -> position >= 0)
                .subscribe(clickedPosition -> mProductDetailPresenter
                                .onProductQuantityChanged(getQuantityForClickedPosition(clickedPosition)),
                        throwable -> Timber.e(throwable, "onErrorQuantityChanged"));

        mAddToBagView
                .getLoginClickObservable()
                .subscribe(aVoid -> mProductDetailPresenter.onLoginClicked(),
                        throwable -> Timber.e(throwable, "onErrorLoginClick"));
    }

    @OnClick({R.id.productdetails_terms_and_conditions_inforowview,
            R.id.productdetails_description_inforowview,
            R.id.productdetails_shipping_and_payment_inforowview })
    public void onInfoItemClicked(View view) {
        // Only the three rows bound in the _ViewBinding class are routed here; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {
          case R.id.productdetails_terms_and_conditions_inforowview:
              mProductDetailPresenter.onProductTCClicked();
              break;
          case R.id.productdetails_description_inforowview:
              mProductDetailPresenter.onProductDescriptionClicked();
              break;
          case R.id.productdetails_shipping_and_payment_inforowview:
              mProductDetailPresenter.onProductShippingClicked();
              break;
        }
    }

    @Override
    public void displayProductDetails(ProductDetails productDetails, boolean isLoggedIn) {
        // Sections are filled first, then the sub-views get the product, then the host receives
        // the finished view, and login state is applied last so it acts on add-to-bag UI that
        // already holds this product.
        configureProductImagesSection(productDetails);
        configureTitleAndPriceSection(productDetails);
        configureAddToBagSection(productDetails);

        // Display Shipping info view
        mShippingInfoView.displayProductDetails(productDetails);
        mAddToBagView.displayProductDetails(productDetails);

        // After the host attaches it, the view has a parent and isSummaryViewVisible returns true.
        mProductDetailView.addSummaryView(mSummaryView, productDetails);

        updateUserLoginState(isLoggedIn);
    }

    @Override
    public void updateUserLoginState(boolean isLoggedIn) {
        mAddToBagView.updateUiWithLoginStatus(isLoggedIn);
    }

    @Override
    public void updateQuantity(int quantity) {
        // Converts the presenter's 1-based quantity to a spinner position, so quantity 3 selects
        // position 2.
        mAddToBagView.setQuantitySelectedItem(getPositionForQuantity(quantity));
    }

    @Override
    public boolean isSummaryViewVisible() {
        // Visibility here means only that the host has attached the view to a parent, not that it
        // is on screen.
        return mSummaryView.getParent() != null;
    }

    private void configureProductImagesSection(ProductDetails productDetails) {
        // Display Images
        mImagesAdapter.setImagesUrls(productDetails.getLargeImageUrlList());

        // A single image shows no indicator; two or more images show it, for example three images
        // give three pages. INVISIBLE keeps the indicator's space in the layout.
        final boolean SHOW_INDICATOR = productDetails.getLargeImageUrlList().size() > 1;
        mViewPagerIndicator.setVisibility(SHOW_INDICATOR ? View.VISIBLE : View.INVISIBLE);

        // Display Shop Info
        mShopInfoView.displaySellerInfo(productDetails.getProductSeller());

        // Display Shop Holiday period if we are still on vacation
        final ProductShop shop = productDetails.getShop();
        // The holiday label appears only while HolidayDate reports the shop as currently on
        // holiday, and it shows the holiday end date.
        if (HolidayDate.isCurrentlyOnHoliday(shop.getHolidayFromDate(), shop.getHolidayToDate())) {
            mShopHolidayTextView.setVisibility(View.VISIBLE);
            mShopHolidayTextView.setText(mShopHolidayTextView.getResources()
                    .getString(R.string.common_shop_holiday, shop.getHolidayToDate().getDate()));
        }
    }

    private void configureAddToBagSection(ProductDetails productDetails) {
        // Configure state
        QuantityState quantityState;
        // Availability 0 and 1 get their own states; any other value, including a negative one,
        // takes the multi-quantity branch.
        switch (productDetails.getAvailability()) {
            case 0:
                //No quantity available
                quantityState = QuantityState.NO_QUANTITY;
                break;
            case 1:
                //One item available
                quantityState = QuantityState.SINGLE_QUANTITY;
                break;
            default: {
                //More than one items available
                quantityState = QuantityState.MULTI_QUANTITY;
                // The spinner list is only replaced in the multi-quantity case; the other states
                // leave whatever list the add-to-bag view already had.
                List<String> quantityValuesList = createQuantityValuesList(productDetails);
                mAddToBagView.setQuantityValuesList(quantityValuesList);
            }
        }

        // The state is set after the value list so the multi-quantity state finds its entries in
        // place.
        mAddToBagView.setCurrentState(quantityState, productDetails);
    }

    private List<String> createQuantityValuesList(ProductDetails productDetails) {
        List<String> resultList = new ArrayList<>();
        // Availability 3 yields "1", "2", "3", so position i-1 holds quantity i, the same mapping
        // getQuantityForClickedPosition uses; zero or negative availability yields an empty list.
        for (int i = 1; i <= productDetails.getAvailability(); ++i) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }

    private void configureTitleAndPriceSection(ProductDetails productDetails) {
        mTitleTextView.setText(productDetails.getTitle());

        // Display Special discount if present
        mPercentDiscountTextView.setVisibility(productDetails.isSpecialDiscount() ? View.VISIBLE : View.INVISIBLE);

        // Display original price and reduced price if present
        if (productDetails.isDiscounted()) {
            // The discounted label has two parts joined by a line break: the undiscounted price in
            // bold dark text, then the current price in normal red text.
            List<TypefaceInfo> typefaceInfoList = new ArrayList<>();
            typefaceInfoList.add(new TypefaceInfo(productDetails.getUndiscountedPrice().priceAsLabel(),
                    Typeface.BOLD, ContextCompat.getColor(mActivity, R.color.dark_text), true));
            typefaceInfoList.add(new TypefaceInfo(productDetails.getPrice().priceAsLabel(),
                    Typeface.NORMAL, ContextCompat.getColor(mActivity, R.color.red_text)));

            // The percentage text is only set here, so the special-discount label keeps its layout
            // text when the product is not discounted.
            mPriceTextView.setText(TextViewUtilsKt.createMultiTypefaceSpannable(typefaceInfoList, "\n"));
            // Display discount percentage
            mPercentDiscountTextView.setText(String.format(mActivity.getString(R.string.productdetails_sale_percentage), productDetails.getSalePercentage()));
        }
        else {
            mPriceTextView.setText(productDetails.getPrice().priceAsLabel());
        }

        // Display base price for items sold in unit
        mBasePriceTextView.setVisibility(productDetails.isSoldInUnit() ? View.VISIBLE : View.GONE);

        // The base price line combines the base price label with the unit, for example a price per
        // kilogram.
        if (productDetails.isSoldInUnit()) {
            mBasePriceTextView.setText(mActivity.getString(R.string.productdetails_base_price,
                    productDetails.getBasePrice().priceAsLabel(), productDetails.getUnit()));
        }

        // Display badge section if present
        final Badge badge = productDetails.getBadge();
        // Badge.UNKNOWN means no badge; in that case the text view keeps whatever text it already
        // had.
        if (!badge.equals(Badge.UNKNOWN)) {
            mBadgeTextView.setText(badge.getDescriptionRes());
        }
    }

    @Override
    public void onImageSelected(int position) {
        // Moves the pager to the given image index, so the image picked elsewhere on the screen
        // becomes the visible page.
        mViewPager.setCurrentItem(position);
    }

    private int getPositionForQuantity(int quantity) {
        // Quantity 1 maps to spinner position 0; the inverse of getQuantityForClickedPosition.
        return quantity - 1;
    }

    private int getQuantityForClickedPosition(int position) {
        // Spinner position 0 stands for quantity 1, so a clicked position 4 reports quantity 5 to
        // the presenter.
        return position + 1;
    }

}
