/*
 * Shows one DIY step page. The step travels as a Parceler-wrapped argument, is unwrapped in
 * onCreate, and is bound into a DiyStepHolder once the view exists. Clicks on the main or last
 * image go through DiyStepPresenter, which opens the product gallery with just that one image.
 */
package com.valrivio.shopping.app.bussiness.diy.details.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyStep;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.diy.details.DiyStepHolder;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class DiyDetailStepFragment extends BaseFragment {
    private static final String KEY_DIY_STEP = "KEY_DIY_STEP";

    public static DiyDetailStepFragment fromDiyStep(DiyStep diyStep) {
        DiyDetailStepFragment diyDetailStepFragment = new DiyDetailStepFragment();
        Bundle argument = new Bundle();

        Parcelable wrapped = Parcels.wrap(diyStep);

        argument.putParcelable(KEY_DIY_STEP, wrapped);
        diyDetailStepFragment.setArguments(argument);
        return diyDetailStepFragment;
    }

    private DiyStep mDiyStep;
    /**
     * Assigned in onViewCreated before the click subscriptions, whose lambdas read this field each
     * time a click arrives.
     */
    private DiyStepPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by fromDiyStep; with the plain constructor getArguments() is null
        // and this throws.
        mDiyStep = Parcels.unwrap(getArguments().getParcelable(KEY_DIY_STEP));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_diy_details_step_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new DiyStepPresenter(this, mDiyStep);
        DiyStepHolder holder = new DiyStepHolder(view);
        holder.bind(mDiyStep);
        // The emitted click value is ignored because the presenter takes the URL from the step
        // itself. Errors are only logged, and an error ends that click stream.
        holder.getMainImageClickObs().subscribe((v) -> mPresenter.onTutorialMainImagePressed(), (e) -> Timber.e(e, "onErrorMainImageClicked"));
        holder.getLastImageClickObs().subscribe((v) -> mPresenter.onTutorialLastImagePressed(), (e) -> Timber.e(e, "onErrorLastImageClicked"));
    }

    private static class DiyStepPresenter extends BasePresenterMVP {

        @NonNull private final DiyStep mDiyStep;

        public DiyStepPresenter(@NonNull IPresenterProvider presenterProvider, @NonNull DiyStep diyStep) {
            super(presenterProvider, false);
            mDiyStep = diyStep;
        }

        public void onTutorialMainImagePressed() {
            // The main and last images share one private overload and differ only in which URL of
            // the step is passed.
            onTutorialMainImagePressed(mDiyStep.getImageUrl());
        }

        public void onTutorialLastImagePressed() {
            onTutorialMainImagePressed(mDiyStep.getLastImageUrl());
        }

        // Opens the gallery showing only the given image.
        private void onTutorialMainImagePressed(String url) {
            // A fresh one-element list at start index 0, for example [lastImageUrl], so the
            // gallery has no other page to move to.
            List<String> urls = new ArrayList<>();
            urls.add(url);
            getNavigation().sendNavigationEvent(new ProductGalleryEvent(urls, 0));
        }
    }
}
