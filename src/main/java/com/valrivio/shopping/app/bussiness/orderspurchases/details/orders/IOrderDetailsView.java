/*
 * Contract a screen implements to display an order, confirm and report status changes, and show
 * state-change or rating errors.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails;

public interface IOrderDetailsView {

    void setResult(OrderDetails orderDetails);

    void displayOrderDetails(OrderDetails orderDetails);

    void showMarkAsSentDialog(OrderPurchaseStatus status);

    void showStatusChangeDialog(OrderPurchaseStatus status);

    void onOrderStatusChangeSuccessful(OrderDetails orderDetails);

    void showStateChangeError();

    /**
     * The error may be null, so implementations must show something even without server error
     * details.
     */
    void showSendRatingError(@Nullable ValriVioResponseErrors error);
}
