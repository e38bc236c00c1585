/*
 * Shows a shop's legal sections as a vertical list of header and text rows, then one closing row
 * linking to online dispute resolution. The parceled ShopDetails arrive as fragment arguments,
 * which onCreate checks before any view exists. onViewCreated binds the views, creates the
 * presenter with this fragment as both provider and view, and hands it the details. The presenter
 * calls displayItems back synchronously. A click on the dispute resolution button goes to the
 * presenter, which sends a navigation event. When that event reaches onHandleNavigationEvent, the
 * fragment opens the web page.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ShopLegalFragment extends BaseFragment implements ShopLegalView {

    private static final String ARGS_SHOP_DETAILS = "ARGS_SHOP_DETAILS";

    @BindView(R.id.content_layout) LinearLayout mContentLayout;
    @BindView(R.id.shop_featured_message) TextView mFeatureMessage;

    private ShopLegalPresenter mShopLegalPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails early with IllegalArgumentException when newInstance was bypassed, before
        // onViewCreated would unwrap a missing argument.
        validateArguments();
    }

    @Override
    public String getScreenName() {
        return "ShopLegal";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_legal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before the presenter runs, because displayItems writes into
        // mContentLayout and mFeatureMessage.
        ButterKnife.bind(this, view);
        final ShopDetails shopDetails = Parcels.unwrap(getArguments().getParcelable(ARGS_SHOP_DETAILS));

        mShopLegalPresenter = new ShopLegalPresenter(this, this);
        Timber.d("onViewCreated: ShopLegalPresenter created");

        // Triggers displayItems on this fragment before this call returns.
        mShopLegalPresenter.handleShopDetails(shopDetails);


        // Non-null only when the fragment is shown as a dialog; then the shop title goes into the
        // dialog title.
        if (getDialog() != null) {
            getDialog().setTitle(shopDetails.getTitle());
        }
    }

    @Override
    public void displayItems(final List<ShopLegalItem> items, final ShopDetails shopDetails) {
        // The featured message is made visible only when it has text.
        if (!StringUtils.isEmpty(shopDetails.getFeaturedMessageCharSequence())) {
            mFeatureMessage.setVisibility(View.VISIBLE);
            mFeatureMessage.setText(shopDetails.getFeaturedMessageCharSequence());
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Rows appear in the presenter's list order, each inflated without attaching and then
        // added to the container.
        for (final ShopLegalItem item : items) {
            final View inflatedView = inflater.inflate(R.layout.view_shop_legal_item, mContentLayout, false);

            final TextView headerTextView = ButterKnife.findById(inflatedView, R.id.shoplegalitem_header_textview);
            final TextView textView = ButterKnife.findById(inflatedView, R.id.shoplegalitem_text);

            headerTextView.setText(item.getHeaderResId());
            textView.setText(item.getText());

            mContentLayout.addView(inflatedView);
        }

        // The dispute resolution row is added after every legal item, even when the list is empty.
        addODRLink(inflater);
    }

    private void addODRLink(final LayoutInflater inflater) {
        final View inflatedView = inflater.inflate(R.layout.view_shop_legal_odr_item, mContentLayout, false);
        // The click goes through the presenter, which sends SHOW_SHOP_LEGAL_ODR rather than
        // opening the page directly.
        inflatedView.findViewById(R.id.shop_legal_go_to_odr_button)
                .setOnClickListener(v -> mShopLegalPresenter.goToOdrClicked());

        final TextView headerTextView = ButterKnife.findById(inflatedView, R.id.shoplegalitem_header_textview);
        final TextView textView = ButterKnife.findById(inflatedView, R.id.shoplegalitem_text);

        headerTextView.setText(R.string.shop_legal_odr_title);
        textView.setText(R.string.shop_legal_odr_text);

        mContentLayout.addView(inflatedView);
    }

    @Override public boolean onHandleNavigationEvent(final NavigationEvent event) {
        switch (event.getType()) {
            // Opens the dispute resolution URL from string resources in LegalWebActivity and
            // reports the event as handled.
            case SHOW_SHOP_LEGAL_ODR:
                startActivity(LegalWebActivity.createStartIntent(getContext(),
                        getString(R.string.shop_legal_go_to_odr_url),
                        R.string.shop_legal_odr_webview_title,
                        LegalWebPresenter.SimpleUrlResources.SHOP_LEGAL_ODR));

                return true;
            default:
                // Any other event type goes to the base fragment's handling.
                return super.onHandleNavigationEvent(event);
        }
    }

    public static ShopLegalFragment newInstance(final ShopDetails shopDetails) {
        final Bundle args = new Bundle();
        args.putParcelable(ARGS_SHOP_DETAILS, Parcels.wrap(shopDetails));

        final ShopLegalFragment shopLegalFragment = new ShopLegalFragment();
        shopLegalFragment.setArguments(args);
        return shopLegalFragment;
    }

    private void validateArguments() {
        if (!getArguments().containsKey(ARGS_SHOP_DETAILS)) {
            throw new IllegalArgumentException("ShopLegalFragment doesn't have argument " + ARGS_SHOP_DETAILS );
        }
    }

}
