/*
 * Lists what RefinePresenter needs from the refine screen. It covers observables that signal
 * edits, getters read after each edit or on apply, and setters that restore a given configuration.
 * It also covers callbacks that toggle the apply button and each group's clear button.
 */
package com.valrivio.shopping.app.base.refine;

import java.util.List;

import rx.Observable;

public interface RefineView {
    List<RefinePaymentProperty> getPaymentOptions();

    boolean getIsInSale();

    SortOrderObject.Value getSortOrder();

    void setSale(boolean inSale);

    /**
     * Returns one observable per payment option; the presenter combines them and treats the group
     * as selected when any of them is true.
     */
    List<Observable<Boolean>> getPaymentObs();

    void setPaymentViews(RefinePaymentProperty paymentProperty, boolean isSelected);

    void resetPaymentOptions();

    Observable<Boolean> getPriceObs();

    Integer getMaxPrice();

    void setPriceSlider(Integer priceMin, Integer priceMax);

    /**
     * Updating Apply Button based on if refine configuration was changed.
     *
     * @param isEnabled true if new configuration should be applied.
     */
    void updateApplyButtonState(boolean isEnabled);

    /**
     * Color Picker:
     */
    List<RefineColorProperty> getSelectedColors();

    void setSelectedColors(List<RefineColorProperty> refineColorProperties);

    Observable<Boolean> getColorPickerObs();

    Observable<SortOrderObject.Value> getSortOrderObs();

    void showClearButtonForColorPicker(boolean show);

    void showClearButtonForPaymentGroup(boolean show);

    void showClearButtonForPriceGroup(boolean show);

    void clearRefineFilters();
}
