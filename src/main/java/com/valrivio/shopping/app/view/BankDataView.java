/*
 * Plain holder, not a View itself, that binds the six labels of a bank transfer layout and fills
 * them from a BankData model.
 */
package com.valrivio.shopping.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.BankData;

public class BankDataView {

    @BindView(R.id.payment_owner_name)
    TextView mOwnerName;

    @BindView(R.id.payment_bank_name)
    TextView mBankName;

    @BindView(R.id.payment_bank_code)
    TextView mBankCode;

    @BindView(R.id.payment_number)
    TextView mPaymentNumber;

    @BindView(R.id.payment_iban)
    TextView mIban;

    @BindView(R.id.payment_swift)
    TextView mSwift;

    /**
     * The given view must contain all six payment ids, or binding throws.
     */
    public BankDataView(View bankTransferView) {
        ButterKnife.bind(this, bankTransferView);
    }

    /**
     * BankData must be non-null, and each value is shown exactly as its getter returns it.
     */
    public void setData(BankData bankData) {
        mOwnerName.setText(bankData.getOwnerName());
        mBankCode.setText(bankData.getBankCode());
        mBankName.setText(bankData.getBankName());
        mPaymentNumber.setText(bankData.getNumber());
        mIban.setText(bankData.getIBAN());
        mSwift.setText(bankData.getSWIFT());
    }
}
