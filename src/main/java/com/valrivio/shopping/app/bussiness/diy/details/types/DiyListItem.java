/*
 * Carries one DiyDetails as a list entry of a DIY details screen, reporting TYPE_LIST and never
 * clearable, and can resolve its DiyCategory.
 */
package com.valrivio.shopping.app.bussiness.diy.details.types;

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;

import org.parceler.Parcel;

@Parcel
public class DiyListItem implements IDiyDetailsItem {
    DiyDetails mDiyDetails;

    public static DiyListItem from(DiyDetails diyDetails) {
        DiyListItem listItem = new DiyListItem();
        listItem.mDiyDetails = diyDetails;
        return listItem;
    }

    public DiyCategory getDiyCategory() {
        // Resolves the category on every call from the details' category id, so mDiyDetails must
        // already be set by from or by unparcelling.
        return DiyCategory.fromId(mDiyDetails.getCategoryId());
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
        return TYPE_LIST;
    }
}
