/*
 * Maps each badge name in the JSON onto an enum constant through Gson's @SerializedName. Each
 * constant carries the string resource that describes it, and getDescriptionRes returns that
 * resource. The JSON names live in Metadata so that both the annotations and other code can refer
 * to them.
 */
package com.valrivio.shopping.app.api.response.models.inspirationsources;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.google.gson.annotations.SerializedName;

public enum Badge {
    UNKNOWN(0),
    @SerializedName(Metadata.SOLD) SOLD(R.string.badgedescription_sold),
    @SerializedName(Metadata.CHARITY) CHARITY(R.string.badgedescription_charity),
    @SerializedName(Metadata.SALE) SALE(R.string.badgedescription_sale),
    @SerializedName(Metadata.NEW) NEW(R.string.badgedescription_new),
    @SerializedName(Metadata.EXPRESS) EXPRESS(R.string.badgedescription_express),
    @SerializedName(Metadata.SPECIAL) SPECIAL(R.string.badgedescription_special),
    @SerializedName(Metadata.CUSTOMIZABLE) CUSTOMIZABLE(R.string.badgedescription_customizable);

    @StringRes
    private final int mDescriptionRes;

    Badge(@StringRes int descriptionRes) {
        mDescriptionRes = descriptionRes;
    }

    public int getDescriptionRes() {
        return mDescriptionRes;
    }

    /**
     * Annotation arguments must be compile-time constants, which is why the names are interface
     * fields and not computed values.
     */
    interface Metadata {
        String SOLD = "sold";
        String CHARITY = "charity";
        String SALE = "sale";
        String NEW = "new";
        String EXPRESS = "express";
        String SPECIAL = "special";
        String CUSTOMIZABLE = "customizable";
    }

}
