/*
 * Fills the header page of a DIY tutorial from a DiyHeader: the title, an image pager with a dot
 * indicator, the description, tools, author, steps summary, difficulty and time attributes, and an
 * optional attachment. The constructor binds the annotated views to the item view. bind() then
 * writes every view from the model, and it creates the images adapter and the attachment helper
 * that later calls rely on. So bind() must run before getProductImageClickedObservable,
 * getStateToSave or restoreSavedState. The click observables wrap views directly and can be taken
 * at any time after construction.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;
import com.valrivio.shopping.app.api.response.models.diy.DiyImage;
import com.valrivio.shopping.app.base.ImagesAdapter;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.ExpandableTextLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DiyHeaderHolder {

    @BindView(R.id.diydetails_title)
    TextView mTitleTextView;

    @BindView(R.id.diydetails_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.diydetails_view_pager_indicator)
    CirclePageIndicator mViewPagerIndicator;

    @BindView(R.id.diydetails_tools)
    TextView mToolsTextView;

    @BindView(R.id.diydetails_author_name_small)
    TextView mAuthorNameTextView;

    @BindView(R.id.diydetails_summary_steps)
    TextView mStepsSummary;

    @BindView(R.id.diydetails_author_image)
    ImageView mAuthorImageView;

    @BindView(R.id.diydetails_summary_container)
    View mSummaryContainer;

    @BindView(R.id.diydetails_description_expandable)
    ExpandableTextLayout mDescriptionExpandableContainer;

    @BindView(R.id.diydetails_difficulty_attr_view)
    DiyAttributesView mDifficultyAttrView;

    @BindView(R.id.diydetails_time_attr_view)
    DiyAttributesView mTimeAttrView;

    @BindView(R.id.diydetails_attr_view_separator)
    View mAttrViewsSeparator;

    @BindView(R.id.diydetails_attributes_separator)
    View mAttrSeparator;

    @BindView(R.id.diydetails_attributes_layout)
    ViewGroup mAttributesLayout;

    @BindView(R.id.diydetails_attachment_layout)
    ViewGroup mAttachementLayout;


    /**
     * Root view of the header, kept only to reach a Context for resources and image loading.
     */
    private final View mItemView;
    /**
     * Created anew on every bind(); the product image click observable comes from it, so
     * subscribers must subscribe again after a rebind.
     */
    private ImagesAdapter adapter;
    /**
     * Obtained on every bind(), even when no attachment is shown, so onDetach, getStateToSave and
     * restoreSavedState always have a helper to call once bind() has run.
     */
    private DiyAttachementLoadingHelper mDiyAttachementLoadingHelper;


    public DiyHeaderHolder(View itemView) {
        mItemView = itemView;
        ButterKnife.bind(this, itemView);
    }


    public void bind(DiyHeader data) {
        final DiyDetails diyDetails = data.getDiyDetails();
        mTitleTextView.setText(diyDetails.getName());

        // Only the URLs are passed on, in the same order as the model's images, so a pager
        // position matches the index of a DiyImage.
        final List<String> imgList = new ArrayList<>();
        for (final DiyImage diyImage : diyDetails.getImages()) {
            imgList.add(diyImage.getImageUrl());
        }

        adapter = new ImagesAdapter();
        adapter.setImagesUrls(imgList);
        mViewPager.setAdapter(adapter);
        // Set after the adapter is installed so the indicator counts the real number of pages.
        mViewPagerIndicator.setViewPager(mViewPager);
        mDescriptionExpandableContainer.setText(diyDetails.getSpannedDescription());
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // tools spannable.
        final int padding = (int) getContext().getResources().getDimension(R.dimen.padding_16);
        mToolsTextView.setText(diyDetails.getToolsSpannable(padding));
        mAuthorNameTextView.setText(diyDetails.getDiyAuthor().getName());
        PictureUtilsKt.showImageRoundedWithBorder(getContext(), mAuthorImageView, diyDetails.getDiyAuthor().getAvatarUrl());

        // The summary block is shown only when a steps summary exists; setting null text on the
        // hidden view below is harmless.
        mSummaryContainer.setVisibility(diyDetails.getStepsSummary() != null ? View.VISIBLE : View.GONE);
        mStepsSummary.setText(diyDetails.getStepsSummary());


        // An attribute counts only when it exists and reports sufficient content. The four
        // branches then hide whatever has nothing to show. For example, with a valid difficulty
        // and a null time exposure, the third branch runs: the time view and the separator between
        // the two attribute views are hidden, and only the difficulty view is filled.
        final boolean hasDifficultyAttr = diyDetails.getDifficulty() != null && diyDetails.getDifficulty().hasSufficientContent();
        final boolean hasTimeAttr = diyDetails.getTimeExposure() != null && diyDetails.getTimeExposure().hasSufficientContent();
        if (!hasDifficultyAttr && !hasTimeAttr) {
            mAttrSeparator.setVisibility(View.GONE);
            mAttributesLayout.setVisibility(View.GONE);
        } else if (!hasDifficultyAttr) {
            mDifficultyAttrView.setVisibility(View.GONE);
            mAttrViewsSeparator.setVisibility(View.GONE);
            mTimeAttrView.setData(diyDetails.getTimeExposure(), R.drawable.ic_tdp_time);
        } else if (!hasTimeAttr) {
            mTimeAttrView.setVisibility(View.GONE);
            mAttrViewsSeparator.setVisibility(View.GONE);
            mDifficultyAttrView.setData(diyDetails.getDifficulty(), R.drawable.ic_tdp_difficulty);
        } else {
            mDifficultyAttrView.setData(diyDetails.getDifficulty(), R.drawable.ic_tdp_difficulty);
            mTimeAttrView.setData(diyDetails.getTimeExposure(), R.drawable.ic_tdp_time);
        }

        // Only the first attachment is ever considered. It is shown only when the list is
        // non-empty and that first entry has a URI.
        final boolean showAttachment = !ListUtils.isEmpty(diyDetails.getDiyAttachments()) && diyDetails.getDiyAttachments().get(0).getUri() != null;

        mDiyAttachementLoadingHelper = DiyAttachementLoadingHelper.getDiyAttachementLoadingHelper(getContext(), mAttachementLayout);
        if (showAttachment) {
            mAttachementLayout.setVisibility(View.VISIBLE);
            mDiyAttachementLoadingHelper.register(diyDetails.getDiyAttachments().get(0).getUri());
        }
    }

    public void onImageSelected(int selected) {
        mViewPager.setCurrentItem(selected);
    }

    /**
     * Delegates to the adapter built in bind(), so it needs bind() to have run.
     */
    public Observable<Integer> getProductImageClickedObservable() {
        return adapter.getProductImageClickedObservable();
    }

    public Observable<Void> getAuthorClickObs() {
        return RxView.clicks(mAuthorImageView);
    }

    public Observable<Void> getSummaryClickObs() {
        return RxView.clicks(mSummaryContainer);
    }

    /**
     * Null-checked because onDetach can come before any bind().
     */
    public void onDetach() {
        if (mDiyAttachementLoadingHelper != null) {
            mDiyAttachementLoadingHelper.stop();
        }
    }

    /**
     * Both state methods go through the helper that bind() created.
     */
    public Bundle getStateToSave(){
        return mDiyAttachementLoadingHelper.getStateToSave();
    }

    public void restoreSavedState(Bundle savedInstanceState){
        mDiyAttachementLoadingHelper.restoreState(savedInstanceState);
    }

    private Context getContext() {
        return mItemView.getContext();
    }
}
