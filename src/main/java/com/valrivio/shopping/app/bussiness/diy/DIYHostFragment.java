/*
 * Hosts the DIY tutorial list and a category picker as child fragments and coordinates them
 * through navigation events. On first creation it adds the list fragment with the category from
 * its arguments and sets up the toolbar. A show-selector event slides the picker in over the list,
 * shrinks the list to 90% and darkens the picker container. A hide event or a cancelled selection
 * removes the picker and reverses the animation. The picker's state is saved on removal and handed
 * to the next picker instance through mSavedCategoryState.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.diy.category.DiyCategoriesFragment;
import com.valrivio.shopping.app.bussiness.diy.details.DiyResultListFragment;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.tracking.values.GAScreenName;

import org.parceler.Parcels;

public class DIYHostFragment extends BaseFragment implements GAScreenName.ScreenName {
    /**
     * Argument key under which newInstance stores the wrapped category and onViewCreated reads it
     * back.
     */
    private static final String KEY_DIY_CATEGORY = "KEY_DIY_CATEGORY";
    /**
     * Tags used with findFragmentByTag to find the child fragments; the add calls and the lookups
     * must use the same strings.
     */
    private static final String TAG_DIY_LIST_FRAGMENT = "TAG_DIY_LIST_FRAGMENT";
    private static final String TAG_DIY_CATEGORIES_FRAGMENT = "TAG_DIY_CATEGORIES_FRAGMENT";

    @BindView(R.id.diy_list_container) View mDiyContentView;
    @BindView(R.id.diy_category_container) View mDiyCategoryView;

    /**
     * Picker instance state captured in hideCategoryView and applied to the next picker in
     * showDiyCategoryFragment; null until the picker has been hidden once.
     */
    private SavedState mSavedCategoryState;

    public DIYHostFragment() {
    }

    /**
     * The category may be null; it is wrapped with Parceler so it can travel in the arguments
     * Bundle, and onViewCreated unwraps it.
     */
    public static DIYHostFragment newInstance(@Nullable DiyCategory diyCategory) {
        DIYHostFragment fragment = new DIYHostFragment();
        Bundle arguments = new Bundle();
        Parcelable diyCategoryToFilterAsParcelable = Parcels.wrap(diyCategory);
        arguments.putParcelable(KEY_DIY_CATEGORY, diyCategoryToFilterAsParcelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only on first creation: after a recreation the child fragment manager restores the list
        // fragment itself, so adding it again would put a second list in the container.
        if (savedInstanceState == null) {
            Parcelable diyCategoryAsParcelable = getArguments().getParcelable(KEY_DIY_CATEGORY);
            DiyCategory diyCategoryToFilter = Parcels.unwrap(diyCategoryAsParcelable);
            getChildFragmentManager().beginTransaction()
                    .add(mDiyContentView.getId(), DiyResultListFragment.newInstance(diyCategoryToFilter), TAG_DIY_LIST_FRAGMENT)
                    .commit();
        }
        mToolbarInfo.setTitle(R.string.menu_diy);
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setSearchIconVisible(false);
        mToolbarInfo.setBottomShadowVisible(true);
        notifyToolbarInfoChanged();

        getTrackingHandler().logEventWithTimestamp("view_diy_list");
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Returns true for the three DIY events it consumes; any other type goes to the base
        // class.
        switch (event.getType()) {
            case SHOW_DIY_CATEGORY_SELECTOR:
                showDiyCategoryFragment();
                return true;
            case ON_DIY_CATEGORY_SELECTED:
                // The cast relies on events of this type being OnDiyCategorySelectedEvent
                // instances. A real selection is passed to the list fragment and the picker is not
                // closed here; a cancel closes the picker directly.
                DiyCategoriesFragment.OnDiyCategorySelectedEvent diyCategorySelectedEvent = (DiyCategoriesFragment.OnDiyCategorySelectedEvent) event;
                if (!diyCategorySelectedEvent.isCancel()) {
                    getDiyListFragment().changeCategory(diyCategorySelectedEvent.getCategory());
                } else {
                    hideCategoryView();
                }
                return true;
            case DIY_HIDE_CATEGORY_VIEW:
                hideCategoryView();
                return true;
            default:
                return super.onHandleNavigationEvent(event);
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Delegates to the list fragment, so it relies on that fragment having been added under
        // TAG_DIY_LIST_FRAGMENT.
        return getDiyListFragment().getScreenName();
    }

    public void hideCategoryView() {
        Fragment diyCategoryFragment = getDiyCategoryFragment();
        if (diyCategoryFragment != null) {
            // Captured before the remove is committed, while the fragment is still in the manager,
            // so a later show can restore the picker where it was left.
            mSavedCategoryState = getChildFragmentManager().saveFragmentInstanceState(diyCategoryFragment);

            // Enter animation 0 means none; only the exit slides down.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.slide_out_to_bottom)
                    .remove(diyCategoryFragment)
                    .commit();

        }
        // Runs even when no picker was found, so the list always returns to full scale and the
        // backdrop to transparent.
        animateDiyCategory(1f, android.R.color.transparent);
    }

    /**
     * targetScale is the scale for both axes of the list: 1f is full size and 0.9f is 90%. The
     * picker background animates from its current colour to toColor.
     */
    public void animateDiyCategory(float targetScale, @ColorRes int toColor) {
        ObjectAnimator xScale = ObjectAnimator.ofFloat(mDiyContentView, View.SCALE_X, targetScale);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(mDiyContentView, View.SCALE_Y, targetScale);

        // 0 is fully transparent in ARGB and is the start colour whenever the background is not a
        // plain colour drawable.
        int fromColor = 0;
        if (mDiyCategoryView.getBackground() instanceof ColorDrawable) {
            fromColor = ((ColorDrawable) mDiyCategoryView.getBackground()).getColor();
        }

        // The property name makes ObjectAnimator call setBackgroundColor on each frame;
        // ArgbEvaluator blends each channel separately, since plain int interpolation would pass
        // through unrelated colours.
        ObjectAnimator backgroundColorAnimation = ObjectAnimator.ofInt(mDiyCategoryView, "BackgroundColor",
                fromColor, ContextCompat.getColor(getContext(), toColor));
        backgroundColorAnimation.setEvaluator(new ArgbEvaluator());

        // Both scales and the colour run in parallel with one interpolator, so the list shrink and
        // the dimming stay in step.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xScale, yScale, backgroundColorAnimation);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

    }

    private DiyResultListFragment getDiyListFragment() {
        return (DiyResultListFragment) getChildFragmentManager().findFragmentByTag(TAG_DIY_LIST_FRAGMENT);
    }

    private Fragment getDiyCategoryFragment() {
        return getChildFragmentManager().findFragmentByTag(TAG_DIY_CATEGORIES_FRAGMENT);
    }

    private void showDiyCategoryFragment() {
        // Ignores repeated show events while a picker is already attached, which would otherwise
        // stack a second picker.
        if (getDiyCategoryFragment() == null) {
            FragmentTransaction fragmentTransactionNoDimming = getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, 0);
            Fragment diyCategoriesFragment = DiyCategoriesFragment.getInstance();
            // Null on the first show, which gives a fresh picker; later it restores the state
            // saved by hideCategoryView.
            diyCategoriesFragment.setInitialSavedState(mSavedCategoryState);
            fragmentTransactionNoDimming.add(R.id.diy_category_container, diyCategoriesFragment, TAG_DIY_CATEGORIES_FRAGMENT);
            fragmentTransactionNoDimming.commit();

            // Shrinks the list to 90% and dims the container behind the picker, the inverse of the
            // call in hideCategoryView.
            animateDiyCategory(0.9f, R.color.semi_transparent_black);
        }
    }
}
