/*
 * Carries one DiyDetails as the header entry of a DIY details list; it reports TYPE_HEADER and is
 * never clearable.
 */
package com.valrivio.shopping.app.bussiness.diy.details.types;

import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;

import org.parceler.Parcel;

@Parcel
public class DiyHeader implements IDiyDetailsItem {

    /**
     * Package-visible so the Parcelable wrapper in this package can read and assign it directly.
     */
    DiyDetails mDiyDetails;

    public static DiyHeader from(DiyDetails diyDetails) {
        DiyHeader header = new DiyHeader();
        header.mDiyDetails = diyDetails;
        return header;
    }

    public DiyDetails getDiyDetails() {
        return mDiyDetails;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
