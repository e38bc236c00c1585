/*
 * A dialog fragment shown on first start that fetches a Facebook deferred app link and presents
 * the products it points to, with a button that opens the linked screen. onViewCreated creates a
 * DeferredLinkPresenter with this fragment as both view and context. It then either rebuilds from
 * saved state or hands the presenter an Observable that wraps
 * AppLinkData.fetchDeferredAppLinkData. The overridden IDeferredLinkDialogView methods are the
 * presenter-facing side: updateStartIntent stores the target intent and button label, showProducts
 * renders the cards and reveals the button, and dismissDialog removes the fragment. The
 * trackCloseModal flag keeps onDetach from also reporting a close when the user leaves through the
 * button or a product card.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeeplinkMethodResolver;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.StringUtils;
import com.facebook.applinks.AppLinkData;

import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

public class DeferredLinkDialog extends BaseFragment implements IDeferredLinkDialogView {
    /**
     * Bundle keys for onSaveInstanceState and restoreState.
     */
    public static final String DEFERRED_LINK_URL_KEY = "DEFERRED_LINK_URL";
    public static final String PRODUCTS_KEY = "PRODUCTS";
    public static final String START_INTENT_KEY = "START_INTENT_KEY";
    public static final String BUTTON_TEXT_KEY = "BUTTON_TEXT";

    @BindView(R.id.app_start_welcome_text)
    View mWelcomeText;

    @BindView(R.id.app_start_enjoy_text)
    View mEnjoyText;

    @BindView(R.id.app_start_progress)
    ProgressBar mAppStartProgress;

    @BindView(R.id.app_start_products_layout)
    LinearLayout mAppStartProductsLayout;

    @BindView(R.id.app_start_products_root_layout)
    View mAppStartRootLayout;

    @BindView(R.id.app_start_single_product_layout)
    View mSingleProductLayout;

    @BindView(R.id.app_start_products_container)
    ViewGroup mAppStartProductsScrollContainer;

    @BindView(R.id.app_start_proceed_button)
    TextView mProceedText;

    /**
     * Non-null only after showProducts has run. onSaveInstanceState takes that as the sign that
     * the products, intent and button text can all be saved.
     */
    private List<Product> mProducts;
    private Intent mStartIntent;

    private CharSequence mButtonText;

    private DeferredLinkPresenter mFirstAppStartPresenter;

    /**
     * Set to false just before dismiss in both click handlers, so onDetach reports a close only
     * when the dialog goes away some other way.
     */
    private boolean trackCloseModal = true;

    public static boolean shouldShowDialog(Context context) {
        // The dialog is meant only for users with no account in the AuthManager.
        return !BaseApplication.getDiComponent(context).getAuthManager().hasAccount();
    }

    public static DeferredLinkDialog createInstance() {
        DeferredLinkDialog dialog = new DeferredLinkDialog();
        // Stays uncancelable while loading; showProducts switches cancelling on once content is
        // shown.
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NORMAL, R.style.NoBackgroundDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_deferred_link, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mFirstAppStartPresenter = new DeferredLinkPresenter(this, this);
        // After recreation the link is not fetched again. The saved products, or the saved link,
        // are reused instead.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            mFirstAppStartPresenter.startFetchingDeferredLink(getFaceBookDeferredLinkObs());
        }
    }

    @Override
    public void onDetach() {
        if (trackCloseModal) {
            mFirstAppStartPresenter.trackCloseModal();
        }
        super.onDetach();
    }

    @Override
    public void updateStartIntent(Intent startIntent, DeeplinkMethodResolver.DeepLinkMethod deepLinkMethod) {
        mStartIntent = startIntent;
        // Only stores the label; the button stays hidden until updateButton runs.
        mButtonText = getMessageByMethod(deepLinkMethod);
    }

    private void updateButton() {
        mProceedText.setText(mButtonText);
        mProceedText.setOnClickListener(
                v -> {
                    getTrackingHandler().trackEvent(mFirstAppStartPresenter.getScreenName(), "DeferredLink", "ClickActionButton", null, null);

                    trackCloseModal = false;
                    // mStartIntent is read when the click happens, so it must have been set by
                    // updateStartIntent or restored from the bundle by then.
                    getContext().startActivity(mStartIntent);
                    dismiss();
                }
        );
        mProceedText.setVisibility(View.VISIBLE);
    }

    @Override
    public DeepLinkHandler getDeeplinkHandler(String faceBookDeferredLinkUrl) {
        return new DeepLinkHandler(getContext(), Uri.parse(faceBookDeferredLinkUrl), getValriVioRequester());
    }

    @Override
    public void dismissDialog() {
        // commitAllowingStateLoss lets the removal go ahead even after the state was saved, where
        // a plain commit would throw IllegalStateException.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void showProducts(List<Product> products) {
        mProducts = products;
        View productLayout;
        // One product reuses the large card already in the dialog layout. Several products each
        // get a newly inflated row. The row is inflated without attaching and then added to the
        // scroll container by hand.
        boolean singleProduct = products.size() == 1;
        for (final Product product : products) {
            if (singleProduct) {
                productLayout = mSingleProductLayout;
                productLayout.setVisibility(View.VISIBLE);
            } else {
                productLayout = LayoutInflater
                        .from(getContext())
                        .inflate(
                                R.layout.view_app_start_product,
                                mAppStartProductsScrollContainer,
                                false
                        );
            }

            AppStartProductViewHolder holder = new AppStartProductViewHolder(productLayout);
            holder.initUI(product, singleProduct);
            productLayout.setOnClickListener(v -> {
                getContext().startActivity(
                        DetailsActivity.createFromProduct(
                                getContext(),
                                product,
                                2,
                                new GaProductProperties("firstAppstartDialog")
                        )
                );

                getTrackingHandler().trackEvent(mFirstAppStartPresenter.getScreenName(), "DeferredLink", "ProductClick", null, null);
                // Cleared before dismiss so that the detach caused by dismissing does not log a
                // close-modal event on top of the product click.
                trackCloseModal = false;
                dismiss();
            });

            // if request results only 1 product, we should use default big product view instead of it's scrollable view
            if (!singleProduct) {
                mAppStartProductsScrollContainer.addView(productLayout);
            }
        }

        // Content is now on screen, so the user may cancel the dialog.
        setCancelable(true);
        mAppStartRootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mAppStartProgress.setVisibility(View.GONE);

        mEnjoyText.setVisibility(View.VISIBLE);
        mWelcomeText.setVisibility(View.VISIBLE);
        mAppStartProductsLayout.setVisibility(View.VISIBLE);
        mEnjoyText.setVisibility(View.VISIBLE);
        mWelcomeText.setVisibility(View.VISIBLE);

        updateButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String faceBookDeferredLink = mFirstAppStartPresenter.getDeferredLinkUrl();
        if (!StringUtils.isEmpty(faceBookDeferredLink)) {
            outState.putString(DeferredLinkDialog.DEFERRED_LINK_URL_KEY, faceBookDeferredLink);
        }
        if (mProducts != null) {
            outState.putParcelable(PRODUCTS_KEY, Parcels.wrap(mProducts));
            outState.putParcelable(START_INTENT_KEY, mStartIntent);
            // The label is saved as a plain String, so any styling spans in the CharSequence are
            // dropped.
            outState.putString(BUTTON_TEXT_KEY, mButtonText.toString());
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        final String deepLink = savedInstanceState.getString(DeferredLinkDialog.DEFERRED_LINK_URL_KEY);
        final List<Product> products = Parcels.unwrap(savedInstanceState.getParcelable(PRODUCTS_KEY));
        // Three-way restore: saved products rebuild the full view; otherwise a saved link is
        // passed to the presenter as already fetched; otherwise nothing usable was saved and the
        // presenter dismisses.
        if (products != null) {
            mStartIntent = savedInstanceState.getParcelable(START_INTENT_KEY);
            mButtonText = savedInstanceState.getString(BUTTON_TEXT_KEY);
            updateButton();
            showProducts(products);
        } else if (!StringUtils.isEmpty(deepLink)) {
            mFirstAppStartPresenter.onDeferredLinkFetched(deepLink);
        } else {
            mFirstAppStartPresenter.sendEventAndDismiss();
        }
    }

    private CharSequence getMessageByMethod(DeeplinkMethodResolver.DeepLinkMethod deepLinkMethod) {
        // Product and Shop links get their own button labels, and every other method falls back to
        // the "show all" text.
        switch (deepLinkMethod) {
            case Product:
                return getContext().getString(R.string.app_start_dialog_show_product);
            case Shop:
                return getContext().getString(R.string.app_start_dialog_show_shop);
            default:
                return getContext().getString(R.string.app_start_dialog_show_all);
        }
    }

    private Observable<String> getFaceBookDeferredLinkObs() {
        // Emits exactly one item and then completes: the target URL, or null when Facebook returns
        // no deferred link data. Anything thrown while reading the data goes to onError instead.
        return Observable.create(subscriber -> AppLinkData.fetchDeferredAppLinkData(getContext(),
                appLinkData -> {
                    try {
                        if (appLinkData != null) {
                            String url = appLinkData.getTargetUri().toString();
                            timber.log.Timber.d("ApplinkData: %s - %s", url, appLinkData.getRef());
                            subscriber.onNext(url);
                        } else {
                            timber.log.Timber.d("ApplinkData NULL");
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }));
    }

    @Override
    public String getScreenName() {
        return "FB_DeferredLink_Onboarding";
    }

    /**
     * A non-static inner class. Its fields are package-visible so that the generated binding class
     * can assign them directly.
     */
    public class AppStartProductViewHolder {
        private final Context mContext;
        @BindView(R.id.app_start_product_name)
        TextView mProductName;
        @BindView(R.id.app_start_product_price)
        TextView mProductPrice;
        @BindView(R.id.app_start_product_image)
        ImageView mProductImage;

        public AppStartProductViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            mContext = rootView.getContext();
        }

        public void initUI(Product product, boolean singleProduct) {
            mProductName.setText(product.getTitle());
            mProductPrice.setText(product.getPrice().priceAsLabel());
            if (singleProduct) {
                // The single large card stretches its image to full width with its natural height;
                // rows keep the layout's own sizing.
                mProductImage.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
            PictureUtilsKt.showImage(mContext, mProductImage, product.getDefaultImage().getListViewLUrl(), R.drawable.ic_placeholder);
        }
    }
}
