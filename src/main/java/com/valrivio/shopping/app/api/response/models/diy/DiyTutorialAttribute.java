/*
 * A named attribute of a tutorial, used by Tutorial for its time and difficulty, holding a name
 * and a list of ValuePair entries that Gson fills from "name" and "values".
 */
package com.valrivio.shopping.app.api.response.models.diy;

import com.valrivio.shopping.app.api.response.models.common.ValuePair;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DiyTutorialAttribute {

    @SerializedName(Metadata.VALUES)
    List<ValuePair> mValuePairs;

    @SerializedName(Metadata.NAME)
    String mName;

    interface Metadata {
        String NAME = "name";
        String VALUES = "values";
    }

    public String getName() {
        return mName;
    }

    public List<ValuePair> getValuePairs() {
        return mValuePairs;
    }

    /**
     * True only when the name is non-empty and the list has a non-null first entry with a
     * non-empty name; getTopmostLabel relies on this.
     */
    public boolean hasSufficientContent() {
        return !StringUtils.isEmpty(mName) &&
               !ListUtils.isEmpty(mValuePairs) &&
               mValuePairs.get(0) != null &&
               !StringUtils.isEmpty(mValuePairs.get(0).getName());
    }

    /**
     * Reads the name of the first pair, so callers should check hasSufficientContent first.
     */
    public String getTopmostLabel(){
        return mValuePairs.get(0).getName();
    }

}
