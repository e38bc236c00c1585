/*
 * Binds the add-to-bag section's widgets from a container view and lets a caller update them and
 * listen to them. The quantity spinner gets an empty string adapter in the constructor, which
 * setQuantityValuesList later refills. setCurrentState picks the ViewAnimator child from the
 * enum's ordinal and disables both buttons when there is no quantity or the product is not valid.
 * updateUiWithLoginStatus chooses which of the two buttons is visible. The Rx methods expose
 * spinner selections and button clicks as observables.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.Observable;

/**
 * Helper class to deal with Add To Bag view and all his states
 */
public class AddToBagViewImpl {
    @BindView(R.id.productdetails_addtobag_button)
    Button mAddToBagButton;
    @BindView(R.id.productdetails_addtobag_login_button)
    Button mLoginButton;
    @BindView(R.id.productdetails_addtobag_quantity_spinner)
    Spinner mQuantitySpinner;
    @BindView(R.id.productdetails_addtobag_quantity_viewanimator)
    ViewAnimator mLeftContentViewAnimator;
    @BindView(R.id.productdetails_addtobag_quantity_per_item_textview)
    TextView mQuantityPerItemTextView;

    private final Context mContext;
    private QuantityState mCurrentState;

    public AddToBagViewImpl(Context context, View containerView) {
        mContext = context;
        // Binding must come before the adapter setup, because mQuantitySpinner is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, containerView);
        // The adapter starts empty; setQuantityValuesList relies on it being this
        // ArrayAdapter<String> when it casts.
        mQuantitySpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.view_quantity_picker_item_large_text, android.R.id.text1));
    }

    public void displayProductDetails(ProductDetails productDetails) {
        mQuantityPerItemTextView.setVisibility(productDetails.isSoldInUnit() ? View.VISIBLE : View.GONE);
        if (productDetails.isSoldInUnit()) {
            UnitsPerItem unitsPerItem = productDetails.getUnitsPerItem();
            // The units object is only read when the product is sold in units; its formatted
            // amount and unit fill the two format arguments in that order.
            mQuantityPerItemTextView.setText(String.format(mContext.getString(R.string.productdetails_unit_per_item), unitsPerItem.getFormatted(), unitsPerItem.getUnit()));
        }
    }

    public void setQuantityValuesList(List<String> quantityValues) {
        // clear followed by addAll replaces the whole list, so an empty input leaves the spinner
        // with no items.
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) mQuantitySpinner.getAdapter();
        adapter.clear();
        adapter.addAll(quantityValues);
    }

    public void setCurrentState(QuantityState currentState, ProductDetails productDetails) {
        // An unchanged state returns before productDetails is read, so a call with the same state
        // does not touch the buttons.
        if (mCurrentState == currentState) {
            return;
        }

        mCurrentState = currentState;
        // The ordinal is the child index: MULTI_QUANTITY shows child 0, SINGLE_QUANTITY child 1
        // and NO_QUANTITY child 2.
        mLeftContentViewAnimator.setDisplayedChild(mCurrentState.ordinal());
        // Nothing in this class enables the buttons again once they are disabled here.
        if (currentState.equals(QuantityState.NO_QUANTITY) || !productDetails.isValid()) {
            mAddToBagButton.setEnabled(false);
            mAddToBagButton.setText(R.string.productdetails_not_available);

            mLoginButton.setEnabled(false);
            mLoginButton.setText(R.string.productdetails_not_available);
        }
    }

    public void updateUiWithLoginStatus(boolean isLoggedIn) {
        // INVISIBLE keeps each button's layout space; exactly one of the two is visible for either
        // login value.
        mLoginButton.setVisibility(isLoggedIn ? View.INVISIBLE : View.VISIBLE);
        mAddToBagButton.setVisibility(isLoggedIn ? View.VISIBLE : View.INVISIBLE);
    }

    public void setQuantitySelectedItem(int position) {
        mQuantitySpinner.setSelection(position);
    }

    public Observable<Integer> getQuantityChangedObservable() {
        // Emits the spinner's selected position.
        return RxAdapterView.itemSelections(mQuantitySpinner);
    }

    public Observable<Void> getAddToBagClickObservable() {
        return RxView.clicks(mAddToBagButton);
    }

    public Observable<Void> getLoginClickObservable() {
        return RxView.clicks(mLoginButton);
    }

    /**
     * The declaration order must match the order of the ViewAnimator's children, because
     * setCurrentState uses ordinal() as the child index.
     */
    public enum QuantityState {
        MULTI_QUANTITY, SINGLE_QUANTITY, NO_QUANTITY
    }
}
