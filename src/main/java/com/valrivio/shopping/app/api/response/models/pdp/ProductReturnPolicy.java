/*
 * Return policy text from the API, parsed by Gson from "title" and "text". Callers run
 * parseToMarkdown with a MarkdownHandler to fill mTextMarkdown. getTextCharSequence then passes
 * both the raw and the parsed text to StringUtils.getTextOrMarkdown, which returns the value to
 * display.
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
public class ProductReturnPolicy implements Markdownable {

    @SerializedName(Metadata.TEXT) String mText;
    /**
     * Has no SerializedName; it holds the handler's output and is parcelled through
     * CharSequenceParcelConverter.
     */
    @ParcelPropertyConverter(CharSequenceParcelConverter.class) CharSequence mTextMarkdown;
    @SerializedName(Metadata.TITLE) String mTitle;

    @Override
    public void parseToMarkdown(MarkdownHandler markdownHandler) {
        mTextMarkdown = markdownHandler.parseMarkdown(mText);
    }

    public CharSequence getTextCharSequence() {
        return StringUtils.getTextOrMarkdown(mText, mTextMarkdown);
    }

    public String getTitle() {
        return mTitle;
    }

    private interface Metadata {
        String TEXT = "text";
        String TITLE = "title";
    }
}
