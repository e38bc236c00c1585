/*
 * Shop terms and conditions for a product: imprint, terms, cancellation and customer service texts
 * parsed by Gson. Each text is paired with a CharSequence that parseToMarkdown fills from it. The
 * four CharSequence getters hand the raw text and its parsed form together to
 * StringUtils.getTextOrMarkdown, so their result can change once parseToMarkdown has run. The
 * markdown fields carry no SerializedName and go into Parcels through CharSequenceParcelConverter.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class ProductShopTC implements Markdownable {

    /**
     * Boxed Long so an absent id stays null; the parcel wrapper writes a null marker for it.
     */
    @SerializedName(Metadata.ID) Long mId;
    @SerializedName(Metadata.IMPRINT) String mImprint;
    @ParcelPropertyConverter(CharSequenceParcelConverter.class) CharSequence mImprintMarkdown;
    @SerializedName(Metadata.TERMS) String mTerms;
    @ParcelPropertyConverter(CharSequenceParcelConverter.class) CharSequence mTermsMarkdown;
    @SerializedName(Metadata.CANCELLATION) String mCancellation;
    @ParcelPropertyConverter(CharSequenceParcelConverter.class) CharSequence mCancellationMarkdown;
    @SerializedName(Metadata.CUSTOMER_SERVICE) String mCustomerService;
    @ParcelPropertyConverter(CharSequenceParcelConverter.class) CharSequence mCustomerServiceMarkdown;

    /**
     * Parses all four texts in one pass. Call it before the display getters are used; otherwise
     * each markdown field keeps whatever value it held before.
     */
    @Override
    public void parseToMarkdown(MarkdownHandler markdownHandler) {
        mImprintMarkdown = markdownHandler.parseMarkdown(mImprint);
        mTermsMarkdown = markdownHandler.parseMarkdown(mTerms);
        mCancellationMarkdown = markdownHandler.parseMarkdown(mCancellation);
        mCustomerServiceMarkdown = markdownHandler.parseMarkdown(mCustomerService);
    }

    public CharSequence getImprintCharSequence() {
        return StringUtils.getTextOrMarkdown(mImprint, mImprintMarkdown);
    }

    public CharSequence getTermsCharSequence() {
        return StringUtils.getTextOrMarkdown(mTerms, mTermsMarkdown);
    }

    public CharSequence getCancellationCharSequence() {
        return StringUtils.getTextOrMarkdown(mCancellation, mCancellationMarkdown);
    }

    public CharSequence getCustomerServiceCharSequence() {
        return StringUtils.getTextOrMarkdown(mCustomerService, mCustomerServiceMarkdown);
    }

    private interface Metadata {
        String ID = "id";
        String IMPRINT = "imprint";
        String TERMS = "terms";
        String CANCELLATION = "cancellation";
        String CUSTOMER_SERVICE = "customer_service";
    }
}
