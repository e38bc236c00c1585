/*
 * Compound view that inflates its own address layout and fills it from an Address model. The
 * constructor inflates first and binds with ButterKnife second, because the labels only exist
 * after inflation. Name, zip/city and street are always set. Country, company and the two extra
 * address lines are shown only when non-empty, and are otherwise removed from the layout.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Address;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.Locale;

public class AddressView extends LinearLayout {

    @BindView(R.id.address_header_title)
    TextView mAddressTitleTextView;

    @BindView(R.id.address_name_textview)
    TextView mNameTextView;

    @BindView(R.id.address_street_textview)
    TextView mStreetTextView;

    @BindView(R.id.address_zip_city_textview)
    TextView mZipCityTextView;

    @BindView(R.id.address_company_textview)
    TextView mCompanyTextView;

    @BindView(R.id.address_country_textview)
    TextView mCountryTextView;

    @BindView(R.id.address_line2_textview)
    TextView mLine2TextView;

    @BindView(R.id.address_line3_textview)
    TextView mLine3TextView;

    /**
     * This is the only constructor, the one used when the view is inflated from XML.
     */
    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_address, this);

        ButterKnife.bind(this);
    }

    /**
     * The address must be non-null, because its getters are called without a check.
     */
    public void displayShippingAddress(Address shippingAddress) {
        mNameTextView.setText(getContext()
                .getString(R.string.address_name_format, shippingAddress.getFirstName(), shippingAddress.getLastName()));
        // The third format argument is left empty because the country goes in its own label below.
        mZipCityTextView.setText(getContext()
                .getString(R.string.address_zip_city_country_format, shippingAddress.getZip(), shippingAddress.getCity(), ""));
        mStreetTextView.setText(shippingAddress.getStreet());

        // Builds a locale from the country code alone to get its display name in the default
        // locale. An empty or missing code yields an empty name, which hides the label.
        String countryName = new Locale("", shippingAddress.getCountry() == null ? "" : shippingAddress.getCountry()).getDisplayCountry();
        showOrHideLabel(countryName, mCountryTextView);

        showOrHideLabel(shippingAddress.getCompany(), mCompanyTextView);
        showOrHideLabel(shippingAddress.getLine2(), mLine2TextView);
        showOrHideLabel(shippingAddress.getLine3(), mLine3TextView);
    }

    /**
     * The title is set separately from the address content, so it can be changed without
     * redisplaying the address.
     */
    public void setTitle(String title) {
        mAddressTitleTextView.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label takes no space. The old text is not cleared
     * when the label is hidden.
     */
    private void showOrHideLabel(String labelText, TextView label) {
        if (!StringUtils.isEmpty(labelText)) {
            label.setText(labelText);
            label.setVisibility(VISIBLE);
        } else {
            label.setVisibility(GONE);
        }
    }
}
