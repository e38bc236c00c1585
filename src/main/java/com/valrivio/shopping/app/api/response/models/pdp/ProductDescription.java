/*
 * Holds a product's description texts as Gson fills them from the JSON keys in Metadata, plus an
 * in-memory rendering of the description. parseToMarkdown fills mDescriptionMarkdown from
 * mDescription, and getDescriptionCharSequence passes both to StringUtils.getTextOrMarkdown, so
 * before parsing it receives a null markdown value. Being @Parcel, the fields are copied through
 * ProductDescription$$Parcelable.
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
public class ProductDescription implements Markdownable {
    @SerializedName(Metadata.ID)
    Long mId;

    @SerializedName(Metadata.TITLE)
    String mTitle;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;
    // Markdown Content that will be parsed manually
    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mDescriptionMarkdown;

    @SerializedName(Metadata.MATERIAL_DESCRIPTION)
    String mMaterialDescription;

    @SerializedName(Metadata.SIZE_DESCRIPTION)
    String mSizeDescription;

    @SerializedName(Metadata.MANUFACTURING_DESCRIPTION)
    String mManufacturingDescription;

    @SerializedName(Metadata.INDIVIDUALISATION_DESCRIPTION)
    String mIndividualisationDescription;

    /**
     * Overwrites any earlier rendering on each call; what a null mDescription yields is up to the
     * handler.
     */
    @Override
    public void parseToMarkdown(MarkdownHandler markdownHandler) {
        mDescriptionMarkdown = markdownHandler.parseMarkdown(mDescription);
    }

    public CharSequence getDescriptionCharSequence(){
        return StringUtils.getTextOrMarkdown(mDescription, mDescriptionMarkdown);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSizeDescription() {
        return mSizeDescription;
    }

    public String getManufacturingDescription() {
        return mManufacturingDescription;
    }

    public String getIndividualisationDescription() {
        return mIndividualisationDescription;
    }

    public String getMaterialDescription() {
        return mMaterialDescription;
    }

    public Long getId() {
        return mId;
    }

    /**
     * JSON key names only; changing one alters which JSON field fills a member, not the parcel
     * layout, which depends on field order.
     */
    private interface Metadata {
        String ID = "id";
        String TITLE = "title";
        String DESCRIPTION = "description";
        String MATERIAL_DESCRIPTION = "material_description";
        String SIZE_DESCRIPTION = "size_description";
        String MANUFACTURING_DESCRIPTION = "manufacturing_description";
        String INDIVIDUALISATION_DESCRIPTION = "individualisation_description";
    }

}
