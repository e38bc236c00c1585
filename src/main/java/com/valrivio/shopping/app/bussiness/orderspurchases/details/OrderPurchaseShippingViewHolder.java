/*
 * Shows an order's payment method and its shipping and invoice addresses. It reads them from
 * IOrderPurchaseDetails, mapping the payment title to a string resource through
 * BackendKeyValueMapping. Both address views share the same display call; only the invoice view
 * gets a title set here. The context comes from the bound view and is used for that title string.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.view.AddressView;

public class OrderPurchaseShippingViewHolder {

	@BindView(R.id.payment_name) TextView mPaymentMethod;
	@BindView(R.id.orderpurchaseshipping_shipping_address_view) AddressView mShippingView;
	@BindView(R.id.orderpurchaseshipping_invoice_address_view) AddressView mInvoiceView;

	private final Context mContext;

	public OrderPurchaseShippingViewHolder(View view) {
		ButterKnife.bind(this, view);
		mContext = view.getContext();
	}


	public void updateShippingInformation(IOrderPurchaseDetails orderPurchaseDetails) {

		// The payment method is read through getPaymentMethod(), so it must be present.
		mPaymentMethod.setText(BackendKeyValueMapping.getPaymentMethodsStringRes(orderPurchaseDetails.getPaymentMethod().getTitle()));
		mShippingView.displayShippingAddress(orderPurchaseDetails.getShippingAddress());
		mInvoiceView.displayShippingAddress(orderPurchaseDetails.getInvoiceAddress());
		mInvoiceView.setTitle(mContext.getString(R.string.orderdetails_invoice_address));

	}
}
