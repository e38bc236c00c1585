/*
 * Models a DIY author as Gson maps it: name, description, shop name and avatar URL. It also serves
 * as the author item in the DIY details list. The raw description text is converted once into a
 * styled CharSequence, either by sanitizing HTML or by parsing Markdown. The raw text is then
 * discarded, and the styled text is what getSpannedDescription returns and what Parceler carries
 * through its converter.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.valrivio.shopping.app.api.response.models.HTMLInfested;
import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.bussiness.diy.details.types.IDiyDetailsItem;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;
import com.google.gson.annotations.SerializedName;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class DiyAuthor implements IDiyDetailsItem, HTMLInfested, Markdownable {

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    @SerializedName(Metadata.SHOP_NAME)
    String mShopName;

    @SerializedName(Metadata.AVATAR_URL)
    String mAvatarUrl;

    /**
     * Holds the converted description. It stays null until cleanUpHTML or parseToMarkdown runs on
     * a non-empty description.
     */
    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mSpannedDescription;

    @Override
    public void cleanUpHTML(@NonNull final Whitelist whitelist) {
        // The description is sanitized with the given Jsoup whitelist, rendered to styled text by
        // Html.fromHtml, and passed through removeEndingLineBrakes. Null or empty text leaves
        // mSpannedDescription as it was.
        if (!TextUtils.isEmpty(mDescription)) {
            mSpannedDescription = StringUtils.removeEndingLineBrakes(Html.fromHtml(Jsoup.clean(mDescription, whitelist)));
            // Clearing the raw text makes a second call, or a later parseToMarkdown, do nothing,
            // so the first conversion wins.
            mDescription = null;
        }
    }

    @Override
    public void parseToMarkdown(final MarkdownHandler markdownHandler) {
        if (!TextUtils.isEmpty(mDescription)) {
            // Works like cleanUpHTML but with the Markdown handler, and it consumes mDescription
            // the same way.
            mSpannedDescription = markdownHandler.parseMarkdown(mDescription);
            mDescription = null;
        }
    }

    public String getName() {
        return mName;
    }

    public CharSequence getSpannedDescription() {
        return mSpannedDescription;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_AUTHOR;
    }

    interface Metadata {
        String NAME = "name";
        String DESCRIPTION = "description";
        String SHOP_NAME = "shop_name";
        String AVATAR_URL = "avatar_url";
    }
}
