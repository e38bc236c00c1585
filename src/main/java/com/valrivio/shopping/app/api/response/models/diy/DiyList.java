/*
 * Holds the list of tutorials that Gson reads from the "data" key of a DIY list response.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiyList {

    @SerializedName(Metadata.DATA)
    List<Tutorial> mTutorials;

    public List<Tutorial> getTutorials() {
        return mTutorials;
    }

    interface Metadata {
        String DATA = "data";
    }
}
