/*
 * Fills the shop summary layout from a ShopDetails and forwards taps on it: pin toggles go to
 * ShopPinPresenter, while share, contact, legal and ratings taps go to ShopDetailsPresenter. Views
 * are bound with ButterKnife in the constructor. Both presenters are called directly from
 * onButtonClick, so they must be set through their setters before any tap arrives.
 * displayShopDetails ends by applying the pin state, which showPinState can also apply on its own.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.handler.PinHandler;

import timber.log.Timber;

public class ShopDetailsSummaryViewImpl implements ShopDetailsSummaryView {

    /**
     * The root summary view, used both for binding and as the source of the Context for images and
     * strings.
     */
    private final View mSummaryView;
    @BindView(R.id.shopsummary_avatar_imageview)
    ImageView mAvatarImageView;
    @BindView(R.id.shopsummary_ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.shopsummary_ratingbar_count)
    TextView mNumberOfRatings;
    @BindView(R.id.shopsummary_description_text)
    TextView mDescriptionText;
    @BindView(R.id.shopsummary_location_text)
    TextView mLocationText;
    @BindView(R.id.shopsummary_holiday_value)
    TextView mHolidayTextView;
    @BindView(R.id.shopsummary_pin_switch)
    CheckBox mPinSwitch;

    /**
     * Set through setShopDetailsPresenter and null until then.
     */
    private ShopDetailsPresenter mShopDetailsPresenter;
    /**
     * Set through setShopPinPresenter and null until then; used only for pin taps.
     */
    private ShopPinPresenter mDetailedShopPinPresenter;

    public ShopDetailsSummaryViewImpl(@NonNull View summaryView) {
        mSummaryView = summaryView;
        // The bound view fields below stay null until this call has run.
        ButterKnife.bind(this, mSummaryView);
    }

    public void setShopDetailsPresenter(ShopDetailsPresenter shopDetailsPresenter) {
        mShopDetailsPresenter = shopDetailsPresenter;
    }

    @Override
    public void showPinState(ShopDetails seller) {
        configurePinning(seller);
    }

    public void setShopPinPresenter(ShopPinPresenter detailedShopPinPresenter) {
        mDetailedShopPinPresenter = detailedShopPinPresenter;
    }

    @OnClick({
            R.id.shopsummary_contact_button,
            R.id.shopsummary_info_button,
            R.id.shopsummary_pin_switch_frame,
            R.id.shopsummary_pin_switch,
            R.id.shopsummary_ratingbar_container,
            R.id.shopsummary_share_button
    })
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // A tap on the switch has already toggled it; a tap on the frame around it toggles it
            // here. Both then send the switch's new checked state, together with the details the
            // presenter currently holds.
            case R.id.shopsummary_pin_switch_frame:
                mPinSwitch.toggle();
            case R.id.shopsummary_pin_switch:
                // Sends whatever details the presenter holds at that moment, which is null before
                // they have loaded.
                mDetailedShopPinPresenter.onShopPin(mShopDetailsPresenter.getShopDetails(), mPinSwitch.isChecked());
                break;
            case R.id.shopsummary_share_button:
                mShopDetailsPresenter.onShopShareClicked();
                break;
            case R.id.shopsummary_contact_button:
                mShopDetailsPresenter.onContactClicked();
                break;
            case R.id.shopsummary_info_button:
                mShopDetailsPresenter.onLegalClicked();
                break;
            case R.id.shopsummary_ratingbar_container:
                mShopDetailsPresenter.onRatingsClicked();
                break;
        }
    }

    public void displayShopDetails(ShopDetails shopDetail) {
        Timber.d("displayShopDetails");
        final Seller seller = shopDetail.getSeller();
        final Context context = mSummaryView.getContext();

        PictureUtilsKt.showImageRounded(
                context,
                mAvatarImageView, seller.getSellerImageUrls().getImageUrl(), R.drawable.ic_shop_placeholder);

        mRatingBar.setRating(seller.getRating());
        // A count of 12 ratings is shown as "(12)".
        mNumberOfRatings.setText(String.format("(%s)", String.valueOf(seller.getRatingsCount())));

        final String shopDetailDescription = shopDetail.getDescription();
        // A null or empty description falls back to the shop_details_no_description string.
        mDescriptionText.setText(shopDetailDescription == null || shopDetailDescription.isEmpty()
                ? context.getString(R.string.shop_details_no_description)
                : shopDetailDescription
        );

        // The city and display country are joined as "city, country"; a null value is formatted as
        // the text "null".
        final String location = String.format("%s, %s", seller.getCity(), seller.getDisplayCountry());
        mLocationText.setText(location);

        // The holiday line is shown, with the holiday end date, only when HolidayDate reports the
        // shop as currently on holiday; nothing in this method hides it.
        if (HolidayDate.isCurrentlyOnHoliday(shopDetail.getHolidayFromDate(), shopDetail.getHolidayToDate())) {
            mHolidayTextView.setVisibility(View.VISIBLE);
            mHolidayTextView.setText(
                    mHolidayTextView.getResources().getString(R.string.common_shop_holiday, shopDetail.getHolidayToDate().getDate())
            );
        }

        showPinState(shopDetail);
    }

    /**
     * Configures current pinning progress state of particular {@link IFavouriteShop} element.
     * State 0 means no pinning action, state 1 means pinning is in progress.
     */
    private void configurePinning(IFavouriteShop favouriteShop) {
        // Any pinning state other than the two handled here leaves the switch's enabled flag as it
        // was.
        switch (favouriteShop.getPinningProgressState()) {
            case PinHandler.PINNING_STATE_NOT_PINNING:
                mPinSwitch.setEnabled(true);
                break;

            case PinHandler.PINNING_STATE_IN_PROGRESS:
                mPinSwitch.setEnabled(false);
                break;
        }

        // The checked state always follows isPinned, whatever the progress state is.
        mPinSwitch.setChecked(favouriteShop.isPinned());
    }
}
