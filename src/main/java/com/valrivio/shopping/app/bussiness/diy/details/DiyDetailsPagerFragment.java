/*
 * Shows one tutorial as tabbed pages in a ViewPager, with a header fragment in a left column when
 * the layout provides one. onViewCreated creates a DiyDetailsPresenter, which either restores
 * parceled details from saved state or loads them, then calls back through DiyDetailsView to fill
 * the pager. A pair of listeners keeps tab and page selection in step. Author and skip-to-next
 * navigation events move the pager, and image positions coming back from the gallery are forwarded
 * to the header fragment.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.bussiness.diy.details.fragments.DiyDetailHeaderFragment;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader;
import com.valrivio.shopping.app.navigation.NavigationEvent;

import org.parceler.Parcels;

public class DiyDetailsPagerFragment extends BasicViewSwitcherFragment
        implements DiyDetailsView {

    private static final String KEY_TUTORIAL_ID = "TUTORIAL_ID";
    private static final String KEY_TUTORIAL_DETAILS = "TUTORIAL_DETAILS";
    private static final String HEADER_FRAGMENT_TAG = "HEADER_FRAGMENT";

    private DiyDetailsPresenter mPresenter;

    @BindView(R.id.tutorial_details_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tutorial_details_tab_layout)
    TabLayout mTabLayout;

    @Nullable
    @BindView(R.id.left_column_layout)
    ViewGroup mLeftColumnLayout;

    private DiyPagerAdapter mDiyPagerAdapter;
    /**
     * Chooses the start page, whether the header fragment is added, and the last flag passed to
     * the adapter.
     */
    private boolean isBigggerThan720;


    /**
     * The id is stored as a long, and onCreate throws if it is absent.
     */
    public static DiyDetailsPagerFragment createWithTutorialId(long tutorialId) {
        DiyDetailsPagerFragment fragment = new DiyDetailsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TUTORIAL_ID, tutorialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!getArguments().containsKey(KEY_TUTORIAL_ID)) {
            throw new IllegalArgumentException("Arguments must contain KEY_TUTORIAL_ID");
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_tutorial_details_pager_co;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only details that have already loaded are saved; if loading was still running,
        // onViewCreated finds no key and loads again.
        DiyDetails details = mPresenter.getDiyDetails();
        if(details != null) {
            outState.putParcelable(KEY_TUTORIAL_DETAILS, Parcels.wrap(details));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // the left column only exists in the wide layout
        isBigggerThan720 = mLeftColumnLayout != null;

        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setShareIconVisible(true);
        mToolbarInfo.setTitle(R.string.diy_detail_title);
        notifyToolbarInfoChanged();

        long tutorialId = getArguments().getLong(KEY_TUTORIAL_ID);

        // A new presenter is built for every created view, and the fragment itself is passed as
        // both the presenter provider and the view.
        mPresenter = new DiyDetailsPresenter(this, this, getBasicViewSwitcherView(), tutorialId);

        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_TUTORIAL_DETAILS)) {
            mPresenter.restoreState(Parcels.<DiyDetails>unwrap(savedInstanceState.getParcelable(KEY_TUTORIAL_DETAILS)));
        } else {
            mPresenter.loadDetails();
        }
    }

    @Override
    public String getScreenName() {
        return "DIYDetailsStepByStep";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_main_share) {
            mPresenter.onTutorialShareClicked();
            return true;
        }
        return false;
    }


    @Override
    public void showTutorialDetails(DiyDetails diyDetails) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The adapter uses the child fragment manager, which is also where the header fragment is
        // added and where onImageSelected searches.
        mDiyPagerAdapter = new DiyPagerAdapter(getContext(), fragmentManager, diyDetails, !isBigggerThan720);
        mViewPager.setAdapter(mDiyPagerAdapter);
        // Up to three pages use fixed tabs: for example, 3 pages give MODE_FIXED and 4 give
        // MODE_SCROLLABLE.
        mTabLayout.setTabMode(mDiyPagerAdapter.getCount() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mDiyPagerAdapter.setUpTabs(mTabLayout);

        // Both listeners are needed: the first moves the tab indicator when the user swipes, and
        // the second moves the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        mViewPager.setCurrentItem(isBigggerThan720 ? mDiyPagerAdapter.getPosByType(2) :
            mDiyPagerAdapter.getPosByType(1));

        // The tag lookup keeps a header fragment that already exists, such as one restored by the
        // child manager, from being added a second time when details are shown again.
        if(isBigggerThan720 && fragmentManager
                .findFragmentByTag(HEADER_FRAGMENT_TAG) == null) {
            DiyDetailHeaderFragment fragment = DiyDetailHeaderFragment.fromDiyHeader(DiyHeader.from(diyDetails));
            fragmentManager.beginTransaction().add(R.id.left_column_layout, fragment, HEADER_FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void showAuthor() {
        mViewPager.setCurrentItem(mDiyPagerAdapter.getPosByType(3));
    }

    @Override
    public void skipToNext() {
        mViewPager.arrowScroll(View.FOCUS_FORWARD);
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        switch (event.getType()) {
            case SHOW_DIY_AUTHOR:
                showAuthor();
                return true;
            case SHOW_DIY_SKIP_TO_NEXT:
                skipToNext();
                return true;
        }
        return super.onHandleNavigationEvent(event);
    }

    /**
     * Called by the activity with a gallery result. Only the first header fragment found receives
     * it, and nothing happens in the narrow layout, where no header fragment is added.
     */
    public void onImageSelected(int lastImagePosition) {
        for(Fragment fragment : getChildFragmentManager().getFragments()) {
            if(fragment instanceof DiyDetailHeaderFragment) {
                ((DiyDetailHeaderFragment) fragment).onImageSelected(lastImagePosition);
                return;
            }
        }
    }
}
