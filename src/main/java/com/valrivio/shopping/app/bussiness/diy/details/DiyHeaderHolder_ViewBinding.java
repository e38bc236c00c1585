/*
 * Looks up each view of the DIY header layout by its id and assigns it to the matching field of a
 * DiyHeaderHolder. unbind() clears all of those fields again. Every view is required, so the
 * constructor fails if the layout lacks any of the ids or holds a view of the wrong type. The
 * holder's own ButterKnife.bind call leads here. unbind() may be called only once per binding.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.ExpandableTextLayout;
import com.viewpagerindicator.CirclePageIndicator;

public class DiyHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value marks a binding that is already
   * cleared.
   */
  private DiyHeaderHolder target;

  @UiThread
  public DiyHeaderHolder_ViewBinding(DiyHeaderHolder target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view. The quoted field name only serves the error
    // message raised when the id is missing or the view has an unexpected type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.diydetails_title, "field 'mTitleTextView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.diydetails_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.diydetails_view_pager_indicator, "field 'mViewPagerIndicator'", CirclePageIndicator.class);
    target.mToolsTextView = Utils.findRequiredViewAsType(source, R.id.diydetails_tools, "field 'mToolsTextView'", TextView.class);
    target.mAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.diydetails_author_name_small, "field 'mAuthorNameTextView'", TextView.class);
    target.mStepsSummary = Utils.findRequiredViewAsType(source, R.id.diydetails_summary_steps, "field 'mStepsSummary'", TextView.class);
    target.mAuthorImageView = Utils.findRequiredViewAsType(source, R.id.diydetails_author_image, "field 'mAuthorImageView'", ImageView.class);
    // The plain View fields need no cast, so they use the untyped lookup.
    target.mSummaryContainer = Utils.findRequiredView(source, R.id.diydetails_summary_container, "field 'mSummaryContainer'");
    target.mDescriptionExpandableContainer = Utils.findRequiredViewAsType(source, R.id.diydetails_description_expandable, "field 'mDescriptionExpandableContainer'", ExpandableTextLayout.class);
    target.mDifficultyAttrView = Utils.findRequiredViewAsType(source, R.id.diydetails_difficulty_attr_view, "field 'mDifficultyAttrView'", DiyAttributesView.class);
    target.mTimeAttrView = Utils.findRequiredViewAsType(source, R.id.diydetails_time_attr_view, "field 'mTimeAttrView'", DiyAttributesView.class);
    target.mAttrViewsSeparator = Utils.findRequiredView(source, R.id.diydetails_attr_view_separator, "field 'mAttrViewsSeparator'");
    target.mAttrSeparator = Utils.findRequiredView(source, R.id.diydetails_attributes_separator, "field 'mAttrSeparator'");
    target.mAttributesLayout = Utils.findRequiredViewAsType(source, R.id.diydetails_attributes_layout, "field 'mAttributesLayout'", ViewGroup.class);
    target.mAttachementLayout = Utils.findRequiredViewAsType(source, R.id.diydetails_attachment_layout, "field 'mAttachementLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyHeaderHolder target = this.target;
    // A second unbind() fails here instead of silently writing nulls into a holder that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // views afterwards.
    this.target = null;

    // Nulling the fields means the holder no longer keeps the views alive. Any holder method
    // called after this would find null views.
    target.mTitleTextView = null;
    target.mViewPager = null;
    target.mViewPagerIndicator = null;
    target.mToolsTextView = null;
    target.mAuthorNameTextView = null;
    target.mStepsSummary = null;
    target.mAuthorImageView = null;
    target.mSummaryContainer = null;
    target.mDescriptionExpandableContainer = null;
    target.mDifficultyAttrView = null;
    target.mTimeAttrView = null;
    target.mAttrViewsSeparator = null;
    target.mAttrSeparator = null;
    target.mAttributesLayout = null;
    target.mAttachementLayout = null;
  }
}
