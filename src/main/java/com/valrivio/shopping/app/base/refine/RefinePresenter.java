/*
 * Keeps a SearchRefineConfiguration in step with the refine screen behind RefineView. The
 * constructor subscribes to the view's color, payment, price and sort observables. Each change
 * shows or hides that group's clear button and builds a trial configuration from the current view
 * values; the apply button is enabled only when the trial differs from the stored configuration.
 * Applying writes the view values into the stored configuration and sends it as a
 * NewRefineConfigurationEvent, with tracking, and clearing resets both sides and applies at once.
 * The initial configuration and sort order are pushed in from outside after construction.
 */
package com.valrivio.shopping.app.base.refine;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.events.NewRefineConfigurationEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;

import timber.log.Timber;

public class RefinePresenter extends BasePresenterMVP {

    private final RefineView mView;

    private final int mType;

    private SearchRefineConfiguration mSearchRefineConfiguration;

    /**
     * Set to true when an initial configuration marks it special and never reset, so every later
     * apply or clear calls setInSpecial again.
     */
    private boolean isSpecial = false;

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_CATALOG = 2;

    @IntDef({TYPE_UNKNOWN, TYPE_SHOP, TYPE_SEARCH, TYPE_CATALOG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefineType {
    }

    public RefinePresenter(IPresenterProvider presenterProvider, @NonNull RefineView view, @RefineType int type) {
        super(presenterProvider, false);
        mSearchRefineConfiguration = new SearchRefineConfiguration();
        mView = view;
        mType = type;
        // share() lets the distinctUntilChanged branch and the update branch use one subscription
        // to the view's observable instead of two.
        Observable<Boolean> colorPickerObs = mView.getColorPickerObs().share();
        addSubscription(colorPickerObs.distinctUntilChanged().subscribe(mView::showClearButtonForColorPicker));
        addSubscription(colorPickerObs.subscribe(this::onRefineConfigurationUpdated));
        // combineLatest emits only after every payment observable has emitted, then reduces the
        // latest values to true if any is true. For example, [false, true, false] gives true and
        // shows the payment group's clear button.
        Observable<Boolean> paymentObs = Observable.combineLatest(mView.getPaymentObs(), booleans -> {
            for (Object o : booleans) {
                if ((Boolean) o) return true;
            }
            return false;
        }).share();
        addSubscription(paymentObs.distinctUntilChanged().subscribe(mView::showClearButtonForPaymentGroup));
        addSubscription(paymentObs.subscribe(this::onRefineConfigurationUpdated));
        Observable<Boolean> priceObs = mView.getPriceObs().share();
        addSubscription(priceObs.distinctUntilChanged().subscribe(mView::showClearButtonForPriceGroup));
        addSubscription(priceObs.subscribe(this::onRefineConfigurationUpdated));
        // The sort value is mapped to true only to fit the Boolean handler, which ignores its
        // argument and reads the sort order from the view.
        addSubscription(mView.getSortOrderObs().distinctUntilChanged().map(value -> true).subscribe(this::onRefineConfigurationUpdated));
    }

    /**
     * Updates the sort order on startup.
     *
     * @param sortOrder to show in the sort spinner
     */
    public void updateInitialSortOrder(SortOrderObject.Value sortOrder) {
        mSearchRefineConfiguration.setSortOrder(sortOrder);
        onRefineConfigurationUpdated(true);
    }

    /**
     * View values go into a copy, so the stored configuration stays the baseline for the
     * comparison. When equals finds the copy differs, for example after a payment box is ticked,
     * apply is enabled; once the view matches the stored values again, apply is disabled.
     */
    private void onRefineConfigurationUpdated(Boolean dontCare) {
        SearchRefineConfiguration newSearchConfiguration = getCopiedSearchRefineConfiguration();
        updateSearchRefineConfigurationBasedOnViews(newSearchConfiguration);
        boolean isEqual = SearchRefineConfiguration.equals(mSearchRefineConfiguration, newSearchConfiguration);
        mView.updateApplyButtonState((!isEqual));
    }

    public void onApplyButtonClicked() {
        // Clearing runs before the view values are written, so the fields the view controls end up
        // holding the current view state.
        mSearchRefineConfiguration.clearInvisibleRefinementOptions();
        updateSearchRefineConfigurationBasedOnViews(mSearchRefineConfiguration);
        // Apply is disabled because the stored configuration now matches the view.
        mView.updateApplyButtonState(false);
        getNavigation().sendNavigationEvent(new NewRefineConfigurationEvent(mSearchRefineConfiguration));
        getTrackingHandler().trackEvent(getScreenName(), "RefinementOptions", "RefineExecuted", null, 0L);
        mSearchRefineConfiguration.trackApplyConfiguration(getTrackingHandler(), getScreenName());
    }

    private void updateSearchRefineConfigurationBasedOnViews(SearchRefineConfiguration searchRefineConfiguration) {
        searchRefineConfiguration.setPaymentMethodIdList(mView.getPaymentOptions());
        searchRefineConfiguration.setRefineColorProperties(mView.getSelectedColors());
        searchRefineConfiguration.setPriceMax(mView.getMaxPrice());
        // In-sale is stored as the string "1" or as null, not as a boolean.
        searchRefineConfiguration.setInSale(mView.getIsInSale() ? "1" : null);
        if (isSpecial) {
            searchRefineConfiguration.setInSpecial();
        }
        searchRefineConfiguration.setSortOrder(mView.getSortOrder());
    }

    public void onClearButtonClicked() {
        getTrackingHandler().trackEvent(getScreenName(), "RefinementOptions", "RefineReset", null, 0L);
        // The stored configuration is replaced and the view cleared before onApplyButtonClicked,
        // which then reads the cleared view and sends the reset configuration right away.
        mSearchRefineConfiguration = new SearchRefineConfiguration();
        mView.clearRefineFilters();
        onApplyButtonClicked();
    }

    public void setInitialRefineConfiguration(SearchRefineConfiguration initialSearchRefineConfiguration) {
        mSearchRefineConfiguration = initialSearchRefineConfiguration;
        if (mSearchRefineConfiguration.getInSpecial() != null && mSearchRefineConfiguration.getInSpecial().equals("1")) {
            isSpecial = true;
        }
        updateViewWithInitialConfiguration();
    }

    public void updateViewWithInitialConfiguration() {
        // Payment views are reset before each stored option is marked, so earlier selections do
        // not linger; sort order is set separately by updateInitialSortOrder.
        if (mSearchRefineConfiguration != null) {
            mView.resetPaymentOptions();
            for (RefinePaymentProperty paymentProperty : mSearchRefineConfiguration.getPaymentMethodIdList()) {
                mView.setPaymentViews(paymentProperty, true);
            }
            mView.setSale(mSearchRefineConfiguration.isInSale());
            mView.setPriceSlider(mSearchRefineConfiguration.getPriceMin(), mSearchRefineConfiguration.getPriceMax());
            mView.setSelectedColors(mSearchRefineConfiguration.getRefineColorProperties());
        } else {
            Timber.d("updateViewWithInitialConfiguration: no SearchRefineConfiguration present");
        }
    }

    public SearchRefineConfiguration getCopiedSearchRefineConfiguration() {
        return SearchRefineConfiguration.fromExisting(mSearchRefineConfiguration);
    }

    public SearchRefineConfiguration getSearchRefineConfiguration() {
        return mSearchRefineConfiguration;
    }

    @Override
    public String getScreenName() {
        // TYPE_UNKNOWN and any unlisted value give "unknown Screen".
        switch (mType) {
            case TYPE_SHOP:
                return "RefineShop";
            case TYPE_CATALOG:
                return "RefineCatalog";
            case TYPE_SEARCH:
                return "RefineSearch";
            default:
                return "unknown Screen";
        }
    }
}
