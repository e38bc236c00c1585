/*
 * Wraps a DiyListItem as an ITutorial grid entry of the summary type, with a fixed height factor,
 * a fixed "more" label and an id that is always 0. from is the only place that sets the wrapped
 * item, which getLeadImageUrl reads.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyImage;
import com.valrivio.shopping.app.base.types.ITutorial;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyListItem;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.NetworkUtil;

import java.util.List;

public class DiyGridSummaryItem implements ITutorial {
    private DiyListItem mDiyListITem;

    @Override
    public int getId() {
        return 0;
    }

    public String getLeadImageUrl() {
        List<DiyImage> images = mDiyListITem.getDiyDetails().getImages();
        // Prefers the first image of the details' image list, with a scheme added, and falls back
        // to the details' lead image URL when that list is empty.
        return ListUtils.isEmpty(images) ? mDiyListITem.getDiyDetails().getLeadImageUrl() : NetworkUtil.getUrlWithScheme(images.get(0).getImageUrl());
    }

    public static DiyGridSummaryItem from(@NonNull DiyListItem item) {
        DiyGridSummaryItem instance = new DiyGridSummaryItem();
        instance.mDiyListITem = item;
        return instance;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    public float getHeightFactor() {
        return 0.7f;
    }

    @Override
    public int getItemType() {
        return TYPE_TUTORIAL_SUMMARY;
    }

    @StringRes
    public int getTextResId() {
        return R.string.diy_detail_more;
    }
}
