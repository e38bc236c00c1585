/*
 * Pages one DIY tutorial as fragments and supplies a page title, a page width and a tab for each
 * item. The constructor fixes the item order once: the author first, then the header when
 * requested, then all steps in model order, then one related-list item. getItem, getPageTitle,
 * getPageWidth and setUpTabs all switch on the same item type to pick a fragment, a title, a width
 * or a tab for a position. getPosByType maps a type back to a position for callers that want to
 * jump to a page.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyAuthor;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;
import com.valrivio.shopping.app.api.response.models.diy.DiyStep;
import com.valrivio.shopping.app.bussiness.diy.details.fragments.DiyDetailAuthorFragment;
import com.valrivio.shopping.app.bussiness.diy.details.fragments.DiyDetailHeaderFragment;
import com.valrivio.shopping.app.bussiness.diy.details.fragments.DiyDetailStepFragment;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyListItem;
import com.valrivio.shopping.app.bussiness.diy.details.types.IDiyDetailsItem;
import com.valrivio.shopping.app.utils.helper.ResourcesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types: 1 = header, 2 = step, 3 = author, 4 = related list.
 */
public class DiyPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mCtx;
    private final DiyDetails mDiyDetails;
    /**
     * Built only in the constructor. Every position passed to the overrides indexes this list.
     */
    private List<IDiyDetailsItem> mItems = new ArrayList<>();

    public DiyPagerAdapter(final Context ctx, final FragmentManager fm, final DiyDetails diyDetails, final boolean withHeader) {
        super(fm);
        mCtx = ctx;
        mDiyDetails = diyDetails;

        // The author always takes position 0, so with a header and three steps the order is
        // author, header, steps 1 to 3 and the list, six pages in all.
        mItems.add(diyDetails.getDiyAuthor());
        if (withHeader) {
            mItems.add(DiyHeader.from(mDiyDetails));
        }
        mItems.addAll(diyDetails.getSteps());
        mItems.add(DiyListItem.from(mDiyDetails));
    }

    @Override
    public Fragment getItem(final int position) {
        final IDiyDetailsItem item = mItems.get(position);
        switch (item.getItemType()) {
            case IDiyDetailsItem.TYPE_AUTHOR:
                return DiyDetailAuthorFragment.fromDiyAuthor((DiyAuthor) item);
            case IDiyDetailsItem.TYPE_HEADER:
                return DiyDetailHeaderFragment.fromDiyHeader((DiyHeader) item);
            case IDiyDetailsItem.TYPE_STEP:
                return DiyDetailStepFragment.fromDiyStep((DiyStep) item);
            case IDiyDetailsItem.TYPE_LIST:
                final DiyListItem listItem = (DiyListItem) item;
                return DiyResultListFragment.newInstance(listItem.getDiyCategory(), listItem);
            default:
                // Reached only for an item whose type matches none of the four cases; the pager
                // then receives null.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final IDiyDetailsItem item = mItems.get(position);
        switch (item.getItemType()) {
            case IDiyDetailsItem.TYPE_AUTHOR:
                return mCtx.getString(R.string.about_the_author);
            case IDiyDetailsItem.TYPE_HEADER:
                return mCtx.getString(R.string.diy_tutorial_overview);
            case IDiyDetailsItem.TYPE_STEP:
                // Steps are titled by their one-based place in the model's step list rather than
                // by their pager position, which is shifted by the author and the header.
                return String.valueOf(getPosForStep((DiyStep) item));
            case IDiyDetailsItem.TYPE_LIST:
                return mCtx.getString(R.string.more);
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public float getPageWidth(final int position) {
        final IDiyDetailsItem item = mItems.get(position);
        switch (item.getItemType()) {
            case IDiyDetailsItem.TYPE_AUTHOR:
            case IDiyDetailsItem.TYPE_LIST:
                // The value is read as a float from a dimension resource and returned as the
                // fraction of the pager width this page takes. Author and list pages share one
                // width, while header and step pages share another.
                return ResourcesHelper.getFloat(mCtx, R.dimen.diy_author_width);
            case IDiyDetailsItem.TYPE_HEADER:
            case IDiyDetailsItem.TYPE_STEP:
            default:
                return ResourcesHelper.getFloat(mCtx, R.dimen.diy_step_width);
        }
    }

    /**
     * Returns the first position holding the given type. When no item has that type, as with the
     * header when withHeader was false, it falls back to 0, which is the author page.
     */
    public int getPosByType(final int type) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == type) {
                return i;
            }
        }
        return 0;
    }

    public void setUpTabs(final TabLayout tabLayout) {
        // Tabs are rebuilt from scratch, one per page and in page order, so tab index and pager
        // position line up.
        tabLayout.removeAllTabs();
        for (int i = 0; i < getCount(); i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            final IDiyDetailsItem item = mItems.get(i);
            switch (item.getItemType()) {
                case IDiyDetailsItem.TYPE_AUTHOR:
                    tab.setIcon(R.drawable.xml_tab_author);
                    break;
                case IDiyDetailsItem.TYPE_HEADER:
                    tab.setIcon(R.drawable.xml_tab_summary);
                    break;
                case IDiyDetailsItem.TYPE_STEP:
                    tab.setText(String.valueOf(getPosForStep((DiyStep) item)));
                    break;
                case IDiyDetailsItem.TYPE_LIST:
                    tab.setIcon(R.drawable.xml_tab_related);
                    break;
            }

            tabLayout.addTab(tab);
        }
    }

    private int getPosForStep(final DiyStep item) {
        // Relies on indexOf, which compares with equals. The first step yields 1. A step missing
        // from the list would yield 0.
        return mDiyDetails.getSteps().indexOf(item) + 1;
    }
}
