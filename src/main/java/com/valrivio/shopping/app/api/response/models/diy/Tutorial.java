/*
 * Models one tutorial that Gson fills from the JSON keys in Metadata, exposed through ITutorial
 * and listed as TYPE_SIMPLE_TUTORIAL. Nested objects carry its price, its attachments, and its
 * time and difficulty attributes. cleanUpHTML converts the HTML description once into
 * mSpannedDescription, which getSpannedDescription returns, and the raw string is dropped
 * afterwards. Parcelling goes through Tutorial$$Parcelable.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.text.Html;
import android.text.TextUtils;

import com.valrivio.shopping.app.api.response.models.HTMLInfested;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.base.types.ITutorial;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Parcelled model for tutorial
 */
@Parcel
public class Tutorial implements ITutorial, HTMLInfested {

    interface Metadata {
        String ABSTRACT = "abstract";
        String CATEGORY_ID = "category_id";
        String CATEGORY_NAME = "category_name";
        String PRICE = "price";
        String TIME = "time";
        String MEDIA_TYPE = "media_type";
        String DIFFICULTY = "difficulty";
        String LEAD_IMAGE_URL = "lead_image_url";
        String AUTHOR_NAME = "author_name";
        String PLATFORM = "de";
        String ATTACHMENTS = "attachments";
        String NAME = "name";
        String DESCRIPTION = "description";
        String ID = "id";
    }

    @SerializedName(Metadata.PRICE)
    Price mPrice;

    @SerializedName(Metadata.ATTACHMENTS)
    List<DiyAttachment> mDiyAttachments;

    @SerializedName(Metadata.ABSTRACT)
    String mAbstract;

    @SerializedName(Metadata.ID)
    int mId;

    /**
     * Starts at 0.675 for every new instance, including the one the parcel reader creates before
     * it overwrites the field with the parcelled value.
     */
    float mHeightFactor = 0.675f;

    @SerializedName(Metadata.CATEGORY_NAME)
    String mCategoryName;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    @SerializedName(Metadata.AUTHOR_NAME)
    String mAuthorName;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mSpannedDescription;

    @SerializedName(Metadata.LEAD_IMAGE_URL)
    String mLeadImageUrl;

    @SerializedName(Metadata.DIFFICULTY)
    DiyTutorialAttribute mDifficulty;

    @SerializedName(Metadata.PLATFORM)
    String mPlatform;

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.MEDIA_TYPE)
    String mMediaType;

    @SerializedName(Metadata.TIME)
    DiyTutorialAttribute mTime;

    @SerializedName(Metadata.CATEGORY_ID)
    int mCategoryId;

    @Override
    public void cleanUpHTML(Whitelist whiteList) {
        // A null whitelist falls back to defaultFilter, so callers may pass null here, unlike
        // DiyStep.cleanUpHTML, which declares its parameter @NonNull.
        if (whiteList == null) {
            whiteList = defaultFilter;
        }
        // Jsoup first removes markup outside the whitelist, Html.fromHtml then turns the rest into
        // a Spanned, and StringUtils.removeEndingLineBrakes is applied to the result. Nulling
        // mDescription makes later calls do nothing, so the spanned text is built only once.
        if (!TextUtils.isEmpty(mDescription)) {
            mSpannedDescription = StringUtils.removeEndingLineBrakes(Html
                    .fromHtml(Jsoup.clean(mDescription, whiteList)));
            mDescription = null;
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    public CharSequence getSpannedDescription() {
        return mSpannedDescription;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getLeadImageUrl() {
        return mLeadImageUrl;
    }

    public String getName() {
        return mName;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    /**
     * Returns the attribute parsed from the "time" key.
     */
    public DiyTutorialAttribute getTimeExposure() {
       return mTime;
    }

    public DiyTutorialAttribute getDifficulty() {
        return mDifficulty;
    }

    public List<DiyAttachment> getDiyAttachments() {
        return mDiyAttachments;
    }

    public float getHeightFactor() {
        return mHeightFactor;
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_SIMPLE_TUTORIAL;
    }
}
