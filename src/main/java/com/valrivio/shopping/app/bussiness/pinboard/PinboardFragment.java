/*
 * Shows the pinboard screen as two swipeable pages, pinboards and shops, held in a ViewPager tied
 * to a TabLayout. When the view is created, the views are bound, the toolbar is set up, and the
 * pager gets a new PinboardPagerAdapter on the child fragment manager, starting on page 0.
 * showPinboards and showShops switch pages by fixed index (0 and 1), which must match the order of
 * the adapter's tab array. scrollUp forwards to the child fragment of the visible page.
 */
package com.valrivio.shopping.app.bussiness.pinboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;

import timber.log.Timber;

public class PinboardFragment extends BaseFragment {

    @BindView(R.id.pinboard_tabIndicatorView)
    TabLayout mPinboardTabIndicatorView;

    @BindView(R.id.pinboard_viewPager)
    ViewPager mPinboardViewPager;

    public static PinboardFragment createInstance() {
      PinboardFragment fragment = new PinboardFragment();
      return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pinboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before configureTabLayoutWithViewPager, because it uses both bound
        // fields.
        ButterKnife.bind(this, view);
        Timber.d("onViewCreated: PinboardFragment created");

        configureToolbar();
        configureTabLayoutWithViewPager(0);
    }

    private void configureTabLayoutWithViewPager(int index) {
        PinboardPagerAdapter adapter = new PinboardPagerAdapter(getChildFragmentManager());
        mPinboardViewPager.setAdapter(adapter);

        // setUpTabs runs after setupWithViewPager and starts by removing the tabs that call
        // created. It then adds one tab per adapter page, titled from that page's string resource.
        mPinboardTabIndicatorView.setupWithViewPager(mPinboardViewPager);
        adapter.setUpTabs(mPinboardTabIndicatorView);

        // For example, index 0 selects the products pinboard page.
        mPinboardViewPager.setCurrentItem(index);
    }

    private void configureToolbar() {
        mToolbarInfo.setBottomProgressBarVisible(true);
        mToolbarInfo.setTitle(R.string.menu_pinboard);
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setSearchIconVisible(true);
        mToolbarInfo.setBottomShadowVisible(false);
        notifyToolbarInfoChanged();
    }

    public void showPinboards() {
        // The null check lets this be called before onViewCreated has bound the views, in which
        // case it does nothing.
        if (mPinboardViewPager != null) {
            mPinboardViewPager.setCurrentItem(0);
        }
    }

    public void showShops() {
        if (mPinboardViewPager != null) {
            mPinboardViewPager.setCurrentItem(1);
        }
    }

    public void scrollUp() {
        // Requires bound views, and a child fragment list that holds the pages in pager order,
        // each implementing IPinboardFragment. For example, position 1 casts the second child
        // fragment.
        int currentFragmentPosition = mPinboardViewPager.getCurrentItem();
        IPinboardFragment currentFragment
                = (IPinboardFragment) getChildFragmentManager().getFragments().get(currentFragmentPosition);
        currentFragment.scrollUp();
    }

}
