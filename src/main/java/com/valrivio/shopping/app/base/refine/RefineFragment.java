/*
 * A screen fragment holding the search refine controls: payment checkboxes, an on-sale checkbox, a
 * price SeekBar, a colour picker and a sort spinner. It implements RefineView for a
 * RefinePresenter, which holds the SearchRefineConfiguration. createWithInitialConfiguration
 * stores a Parceler-wrapped configuration and a refine type in the arguments. onViewCreated binds
 * views, builds the presenter and hands it either the saved-state configuration or the argument
 * one. The presenter reads control values through the getters, watches the Rx observables to
 * toggle the clear and apply buttons, and pushes values back through the setters. Price maps to
 * slider progress in steps of 5, with the slider's maximum meaning no upper limit.
 */
package com.valrivio.shopping.app.base.refine;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.SortOrderAdapter;
import com.valrivio.shopping.app.tracking.values.GAScreenName;
import com.valrivio.shopping.app.utils.SeekBarListenerImpl;
import com.valrivio.shopping.app.utils.ViewUtils;
import com.valrivio.shopping.app.view.ColorPickerViewGroup;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

public class RefineFragment extends BaseFragment
        implements RefineView, GAScreenName.ScreenName {
    /**
     * Progress 0 stands for a price of 5, because price = (progress + 1) * 5.
     */
    public static final int PRICE_VALUE_OFFSET = 1;
    private static final int PRICE_STEPPING = 5;
    private static final String KEY_REFINE_TYPE = "KEY_REFINE_TYPE";
    private static final String ARGS_REFINE_CONFIGURATION = "ARGS_REFINE_CONFIGURATION";
    private static final String STATE_REFINE_CONFIGURATION = "STATE_REFINE_CONFIGURATION";

    public static RefineFragment createWithInitialConfiguration(@Nullable SearchRefineConfiguration refineConfiguration,
                                                                int refineType) {
        RefineFragment refineFragment = new RefineFragment();
        Bundle arguments = new Bundle();
        // A null configuration is replaced by a default one, so the arguments always carry a
        // configuration to unwrap in onViewCreated.
        SearchRefineConfiguration searchRefineConfiguration = refineConfiguration != null
                ? refineConfiguration
                : new SearchRefineConfiguration();
        Parcelable wrappedConfig = Parcels.wrap(searchRefineConfiguration);
        arguments.putParcelable(ARGS_REFINE_CONFIGURATION, wrappedConfig);
        arguments.putInt(KEY_REFINE_TYPE, refineType);
        refineFragment.setArguments(arguments);
        return refineFragment;
    }

    @BindView(R.id.refine_payment_method_viewgroup)
    ViewGroup mPaymentGroup;
    @BindView(R.id.refine_payment_cash_checkbox)
    CheckBox mCashCheckbox;
    @BindView(R.id.refine_payment_credit_card_checkbox)
    CheckBox mCrediCartCheckbox;
    @BindView(R.id.refine_payment_paypal_chekcbox)
    CheckBox mPayPalCheckbox;
    @BindView(R.id.refine_payment_banktransfer_checkbox)
    CheckBox mBanktransferCheckbox;
    @BindView(R.id.refine_payment_valrivio_voucher_checkbox)
    CheckBox mValrivioVoucherCheckbox;
    @BindView(R.id.refine_sale_checkbox)
    CheckBox mInSaleCheckbox;
    @BindView(R.id.refine_price_range_bar)
    SeekBar mPriceBar;
    @BindView(R.id.refine_seekbar_value)
    TextView mPriceBarValues;
    @BindView(R.id.refine_color_picker)
    ColorPickerViewGroup mColorPickerViewGroup;
    @BindView(R.id.refine_sort_spinner)
    Spinner mSortOrderSpinner;
    @BindView(R.id.refine_apply_button)
    View mApplyView;
    @BindView(R.id.refine_color_picker_clear)
    View mColorPickerClearView;
    @BindView(R.id.refine_payment_clear)
    View mPaymentClearView;
    @BindView(R.id.refine_price_clear)
    View mPriceClearView;
    private RefinePresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_results_refine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before configureViews and the presenter, since both use the bound view
        // fields.
        ButterKnife.bind(this, view);
        configureViews();
        // Arguments without a type give TYPE_UNKNOWN, which gets the search sort values below, as
        // does any type other than TYPE_SHOP.
        int refineType = getArguments().getInt(KEY_REFINE_TYPE, RefinePresenter.TYPE_UNKNOWN);
        mPresenter = new RefinePresenter(this, this, refineType);

        mSortOrderSpinner.setAdapter(new SortOrderAdapter(getContext(), R.layout.sort_order_spinner_item,
                SortOrderObject.getValuesByType(refineType == RefinePresenter.TYPE_SHOP
                        ? SortOrderObject.TYPE_SHOP : SortOrderObject.TYPE_SEARCH)));

        // A configuration saved in instance state wins over the arguments, so edits made before
        // recreation are kept.
        SearchRefineConfiguration searchRefineConfiguration = (savedInstanceState != null && savedInstanceState.containsKey(STATE_REFINE_CONFIGURATION))
                ? Parcels.unwrap(savedInstanceState.getParcelable(STATE_REFINE_CONFIGURATION))
                : Parcels.unwrap(getArguments().getParcelable(ARGS_REFINE_CONFIGURATION));
        mPresenter.setInitialRefineConfiguration(searchRefineConfiguration);
    }

    /**
     * Asks the presenter to push its initial configuration into the controls, so it needs
     * onViewCreated to have run.
     */
    public void updateViews() {
        mPresenter.updateViewWithInitialConfiguration();
    }

    @OnClick({R.id.refine_apply_button, R.id.refine_clear_button, R.id.refine_color_picker_clear,
            R.id.refine_payment_clear, R.id.refine_price_clear})
    void onButtonClicked(View v) {
        // Apply and clear-all go to the presenter. The three per-group clear buttons only reset
        // their own controls here.
        switch (v.getId()) {
            case R.id.refine_apply_button:
                mPresenter.onApplyButtonClicked();
                break;
            case R.id.refine_clear_button:
                mPresenter.onClearButtonClicked();
                break;
            case R.id.refine_color_picker_clear:
                mColorPickerViewGroup.clearAllSelections();
                break;
            case R.id.refine_payment_clear:
                resetPaymentOptions();
                break;
            case R.id.refine_price_clear:
                resetPriceOptions();
                break;
            default:
                break;
        }
    }

    private void resetPriceOptions() {
        // Moving the slider to its maximum means no price limit, so getMaxPrice then returns null.
        mPriceBar.setProgress(mPriceBar.getMax());
        mInSaleCheckbox.setChecked(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is null if the view was never created, and then nothing is saved.
        if (mPresenter != null) {
            Parcelable wrappedConfig = Parcels.wrap(mPresenter.getSearchRefineConfiguration());
            outState.putParcelable(STATE_REFINE_CONFIGURATION, wrappedConfig);
        }
    }

    private void configureViews() {
        mPriceBar.setOnSeekBarChangeListener(new SeekBarListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the price label in step with the slider while it is dragged.
                setPriceText(seekBar.getMax(), progress);
            }
        });

        // keep the parent from intercepting touches while the seekbar is dragged
        mPriceBar.setClickable(true);
        mPriceBar.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false lets the SeekBar still handle the touch itself after the parent has
            // been told not to intercept.
            return false;
        });
    }

    @Override
    public void clearRefineFilters() {
        // Resets colours, payment and price/sale, but leaves the sort spinner alone.
        mColorPickerViewGroup.clearAllSelections();
        resetPaymentOptions();
        resetPriceOptions();
    }

    @Override
    public void setPriceSlider(Integer minPrice, Integer maxPrice) {
        // Reverses getMaxPrice: no limit puts the slider at its maximum.
        if (maxPrice == null) {
            mPriceBar.setProgress(mPriceBar.getMax());
        } else {
            // The conversion uses integer division, so 50 gives 50/5-1 = 9 and 52 also gives 9,
            // shown as 50. Prices below 10 give 0 or less and are clamped to 0, so 3 gives 0-1 =
            // -1, then 0.
            mPriceBar.setProgress(Math.max(maxPrice / PRICE_STEPPING - PRICE_VALUE_OFFSET, 0));
        }
    }

    @Override
    public void setPaymentViews(RefinePaymentProperty paymentProperty, boolean selected) {
        // A method not listed leaves every checkbox as it is.
        switch (paymentProperty.mMethod) {
            case RefinePaymentProperty.PAYMENT_PAY_PAL:
                mPayPalCheckbox.setChecked(selected);
                break;
            case RefinePaymentProperty.PAYMENT_BANKTRANSFER:
                mBanktransferCheckbox.setChecked(selected);
                break;
            case RefinePaymentProperty.PAYMENT_CASH:
                mCashCheckbox.setChecked(selected);
                break;
            case RefinePaymentProperty.PAYMENT_CREDIT_CARD:
                mCrediCartCheckbox.setChecked(selected);
                break;
            case RefinePaymentProperty.PAYMENT_COUPON:
                mValrivioVoucherCheckbox.setChecked(selected);
                break;
            default:
                break;
        }
    }

    @Override
    public List<RefinePaymentProperty> getPaymentOptions() {
        // One checkbox can stand for several payment codes: PayPal adds three and credit card adds
        // two. The list comes back empty when nothing is checked.
        List<RefinePaymentProperty> selectedPaymentOptions = new ArrayList<>();
        if (mPayPalCheckbox.isChecked()) {
            selectedPaymentOptions.add(RefinePaymentProperty.from("31"));
            selectedPaymentOptions.add(RefinePaymentProperty.from("55"));
            selectedPaymentOptions.add(RefinePaymentProperty.from("3"));
        }
        if (mBanktransferCheckbox.isChecked()) {
            selectedPaymentOptions.add(RefinePaymentProperty.from("1"));
        }
        if (mValrivioVoucherCheckbox.isChecked()) {
            selectedPaymentOptions.add(RefinePaymentProperty.from("6"));
        }
        if (mCashCheckbox.isChecked()) {
            selectedPaymentOptions.add(RefinePaymentProperty.from("4"));
        }
        if (mCrediCartCheckbox.isChecked()) {
            selectedPaymentOptions.add(RefinePaymentProperty.from("10"));
            selectedPaymentOptions.add(RefinePaymentProperty.from("39"));
        }
        return selectedPaymentOptions;
    }

    @Override
    public List<RefineColorProperty> getSelectedColors() {
        return mColorPickerViewGroup.getSelectedColors();
    }

    @Override
    public void setSelectedColors(List<RefineColorProperty> selectedColors) {
        mColorPickerViewGroup.setSelectedColors(selectedColors);
    }

    @Override
    public Integer getMaxPrice() {
        // Progress 9 below the maximum gives (9+1)*5 = 50, and progress at the maximum gives null
        // for no limit.
        return mPriceBar.getMax() == mPriceBar.getProgress()
                ? null
                : (mPriceBar.getProgress() + PRICE_VALUE_OFFSET) * PRICE_STEPPING;
    }

    @Override
    public void setSale(boolean inSale) {
        mInSaleCheckbox.setChecked(inSale);
    }

    @Override
    public boolean getIsInSale() {
        return mInSaleCheckbox.isChecked();
    }

    @Override
    public Observable<Boolean> getColorPickerObs() {
        return mColorPickerViewGroup.getHasSelectedChildPublishSubject();
    }

    @Override
    public Observable<Boolean> getPriceObs() {
        // RxBinding's change observables emit the current state on subscription, so combineLatest
        // emits once straight away rather than waiting for user input.
        Observable<Boolean> inSaleToggleObservable = RxCompoundButton.checkedChanges(mInSaleCheckbox);
        Observable<Boolean> priceRangeObservable = RxSeekBar.changes(mPriceBar)
                .map(progress -> {
                    // Each slider change also refreshes the price label as a side effect.
                    setPriceText(mPriceBar.getMax(), mPriceBar.getProgress());
                    // A custom price range means any progress below the maximum.
                    return progress != mPriceBar.getMax();
                });
        return Observable.combineLatest(inSaleToggleObservable, priceRangeObservable,
                (inSale, hasCustomPriceRange) -> inSale || hasCustomPriceRange);
    }

    @Override
    public List<Observable<Boolean>> getPaymentObs() {
        List<Observable<Boolean>> observableList = new ArrayList<>();
        // Only direct children that are CompoundButtons count, giving one observable per checkbox
        // in child order.
        for (int i = 0; i < mPaymentGroup.getChildCount(); i++) {
            View child = mPaymentGroup.getChildAt(i);
            if (child instanceof CompoundButton) {
                observableList.add(RxCompoundButton.checkedChanges((CompoundButton) child));
            }
        }
        return observableList;
    }

    @Override
    public Observable<SortOrderObject.Value> getSortOrderObs() {
        // skip(1) drops the emission of the current selection on subscription, so only later
        // changes reach the presenter.
        return RxAdapterView.itemSelections(mSortOrderSpinner)
                .skip(1)
                .map(position -> (SortOrderObject.Value) mSortOrderSpinner.getItemAtPosition(position));
    }

    @Override
    public void showClearButtonForColorPicker(boolean show) {
        ViewUtils.showViewWithAnim(mColorPickerClearView, show);
    }

    @Override
    public void showClearButtonForPaymentGroup(boolean show) {
        ViewUtils.showViewWithAnim(mPaymentClearView, show);
    }

    @Override
    public void showClearButtonForPriceGroup(boolean show) {
        ViewUtils.showViewWithAnim(mPriceClearView, show);
    }

    @Override
    public void updateApplyButtonState(boolean enabled) {
        mApplyView.setEnabled(enabled);
    }

    @Override
    public void resetPaymentOptions() {
        // Unchecking goes through setChecked, so the checkedChanges observables from getPaymentObs
        // see these changes too.
        for (int i = 0; i < mPaymentGroup.getChildCount(); i++) {
            View child = mPaymentGroup.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(false);
            }
        }
    }

    @Override
    public SortOrderObject.Value getSortOrder() {
        return (SortOrderObject.Value) mSortOrderSpinner.getSelectedItem();
    }

    @Override
    @NonNull
    public String getScreenName() {
        return mPresenter.getScreenName();
    }

    public SearchRefineConfiguration getSearchRefineConfiguration() {
        return mPresenter.getCopiedSearchRefineConfiguration();
    }

    public void setInitialSortOrder(SortOrderObject.Value value, boolean skipAnimation) {
        // The presenter is updated first, and then the spinner is moved to that value's adapter
        // position.
        mPresenter.updateInitialSortOrder(value);
        int position = ((ArrayAdapter) mSortOrderSpinner.getAdapter()).getPosition(value);
        // setSelection's second argument turns animation on, so it is the inverse of
        // skipAnimation.
        mSortOrderSpinner.setSelection(position, !skipAnimation);
    }

    private void setPriceText(int max, int progress) {
        // With max 20, progress 9 gives "50 €". At progress 20 it gives "105+ €", because the top
        // step means that price and above.
        String priceText = String.format("%s%s " + "\u20ac",
                (progress + PRICE_VALUE_OFFSET) * PRICE_STEPPING,
                progress == max ? "+" : "");
        mPriceBarValues.setText(priceText);
    }
}
