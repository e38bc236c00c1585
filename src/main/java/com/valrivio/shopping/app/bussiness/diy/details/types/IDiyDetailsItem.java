/*
 * Defines the four view-type codes a DIY details item can report, and narrows
 * IListItem.getItemType to them through a source-retained IntDef that lint checks and the runtime
 * never sees.
 */
package com.valrivio.shopping.app.bussiness.diy.details.types;

import android.support.annotation.IntDef;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IDiyDetailsItem extends IListItem {
    int TYPE_HEADER = 1;
    int TYPE_STEP = 2;
    int TYPE_AUTHOR = 3;
    int TYPE_LIST = 4;

    @IntDef({TYPE_HEADER, TYPE_STEP, TYPE_AUTHOR, TYPE_LIST})
    @Retention(RetentionPolicy.SOURCE)
    @interface DiyDetailsType {}

    @Override
    @DiyDetailsType
    int getItemType();
}
