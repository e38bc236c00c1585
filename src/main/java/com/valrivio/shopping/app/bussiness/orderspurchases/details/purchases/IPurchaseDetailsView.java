/*
 * Callbacks a purchase details screen implements: show a purchase with a server mock status code,
 * pass a changed purchase back as a result, refresh the view for PayPal, and show a rating-send
 * error that may be null.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails;

public interface IPurchaseDetailsView {


    void displayPurchaseDetails(PurchaseDetails purchaseDetails,int serverMockStatusCode);

    void setPurchaseDetailsChangedResult(PurchaseDetails purchaseDetails);

    void updatePurchaseViewWithPayPal(PurchaseDetails purchaseDetails, int serverMockStatusCode);

    void showSendRatingError(@Nullable ValriVioResponseErrors errors);
}
