/*
 * Holds one step of a DIY guide, filled by Gson from the keys in Metadata and shown in the details
 * list as an item of TYPE_STEP. The raw description is converted once into mSpannedDescription,
 * either as cleaned HTML or as Markdown, and the raw text is then dropped. A step can point to
 * another DiyStep through mLastStep, whose image URL it can expose.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.valrivio.shopping.app.api.response.models.HTMLInfested;
import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.bussiness.diy.details.types.IDiyDetailsItem;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;
import com.google.gson.annotations.SerializedName;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class DiyStep implements IDiyDetailsItem, HTMLInfested, Markdownable {

    public static final float IMAGE_RATIO = 0.7f;

    /**
     * JSON keys for Gson; mSpannedDescription and mLastStep have no entry here.
     */
    interface Metadata {
        String IMAGE_URL = "image_url";
        String ALT_TEXT = "alt_text";
        String DESCRIPTION = "description";
    }

    @SerializedName(Metadata.IMAGE_URL)
    String mImageUrl;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mSpannedDescription;

    @SerializedName(Metadata.ALT_TEXT)
    String mAltText;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    DiyStep mLastStep;

    @Override
    public void cleanUpHTML(@NonNull Whitelist whiteList) {
        // Takes effect at most once, because mDescription is nulled afterwards and a later call
        // here or to parseToMarkdown leaves the spanned text alone. Jsoup strips tags outside the
        // whitelist before Html.fromHtml builds the Spanned.
        if (!TextUtils.isEmpty(mDescription)) {
            mSpannedDescription = StringUtils.removeEndingLineBrakes(Html
                    .fromHtml(Jsoup.clean(mDescription, whiteList)));
            mDescription = null;
        }
    }

    @Override
    public void parseToMarkdown(MarkdownHandler handler) {
        // Follows the same one-shot rule as cleanUpHTML, so whichever of the two runs first on a
        // non-empty description decides the format.
        if(!TextUtils.isEmpty(mDescription)) {
            mSpannedDescription = handler.parseMarkdown(mDescription);
            mDescription = null;
        }
    }

    /**
     * Only stores the link; getLastImageUrl needs it to be non-null.
     */
    public void addStepWithoutDiscription(DiyStep lastStep) {
        mLastStep = lastStep;
    }

    /**
     * Expects mAltText to be non-null. It drops everything up to the first colon plus one
     * following space. For "Step 2: Sand the edge" the colon is at 6 and a space is at 7, so the
     * index is 8 and the result is "Sand the edge". For "A:b" there is no space, so the index is 2
     * and the result is "b".
     */
    public String getAltTextWithoutTitle() {
        if (mAltText.contains(":")) {
            int begin = mAltText.indexOf(":");
            int numberOfSpaces = begin + 1 < mAltText.length() && mAltText.charAt(begin + 1) == ' ' ? 2 : 1;
            int index = begin + numberOfSpaces;
            // The clamp keeps the index in range. For "Step 1:" the index 7 stays 7, so the
            // result is empty.
            index = Math.min(index, mAltText.length());
            return mAltText.substring(index);
        } else {
            return mAltText;
        }
    }

    public String getImageUrl() {
        // The stored URL goes through NetworkUtil.getUrlWithScheme on every call instead of being
        // kept in converted form.
        return NetworkUtil.getUrlWithScheme(mImageUrl);
    }

    public String getLastImageUrl() {
        return mLastStep.getImageUrl();
    }

    public String getAltText() {
        return mAltText;
    }

    public CharSequence getSpannedDescription() {
        return mSpannedDescription;
    }

    public DiyStep getLastStep() {
        return mLastStep;
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_STEP;
    }
}
