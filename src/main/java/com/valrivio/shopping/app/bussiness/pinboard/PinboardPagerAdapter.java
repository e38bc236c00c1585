/*
 * Supplies the pinboard pager's two pages: products, then shops. The static tab array of string
 * resource ids sets both the page order and the tab titles. getCount returns its length, getItem
 * maps each id to a new page fragment, and setUpTabs writes a tab title from each id in the same
 * order.
 */
package com.valrivio.shopping.app.bussiness.pinboard;

import android.support.annotation.IntDef;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.pinboard.favouriteshops.FavouriteShopsFragment;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.PinboardsListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PinboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * The tab constants are string resource ids, so each one also serves as its tab's title.
     */
    public static final int ProductPinboard = R.string.products_pinboard_tab;
    public static final int ShopsPinboard = R.string.shops_pinboard_tab;

    /**
     * Source-only annotation that lets lint check that an int marked PinboardTab is one of these
     * two ids.
     */
    @IntDef({ProductPinboard, ShopsPinboard})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PinboardTab {
    }

    /**
     * Array order is page order: index 0 is products and index 1 is shops, which
     * PinboardFragment's showPinboards and showShops depend on.
     */
    static int[] mPinboardTabs = new int[]{ProductPinboard, ShopsPinboard};

    public PinboardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUpTabs(TabLayout tabLayout) {
        // Removing existing tabs first means repeated calls leave exactly getCount tabs, with no
        // duplicates.
        tabLayout.removeAllTabs();

        final int count = getCount();
        for (int index = 0; index < count; index++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(mPinboardTabs[index]);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public Fragment getItem(int position) {
        @PinboardTab int pinboardTab = mPinboardTabs[position];

        Fragment instanceFragment;
        switch (pinboardTab) {
            case ProductPinboard:
                instanceFragment = PinboardsListFragment.Companion.createInstance();
                break;
            case ShopsPinboard:
                instanceFragment = FavouriteShopsFragment.createInstance();
                break;
            // Cannot be reached while the array holds only the two ids above.
            default:
                instanceFragment = null;
        }
        return instanceFragment;
    }

    @Override
    public int getCount() {
        return mPinboardTabs.length;
    }
}
