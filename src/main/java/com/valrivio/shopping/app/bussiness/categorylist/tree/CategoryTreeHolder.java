/*
 * Row holder for the tree: binds the name text and, where the layout has them, an expand button
 * and divider, and exposes click streams for the whole row and the expand button. Expanded state
 * is shown by selecting the button and hiding the divider.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class CategoryTreeHolder extends RecyclerView.ViewHolder {
  @BindView(android.R.id.text1) public TextView nameTextView;
  @Nullable @BindView(R.id.category_tree_extend) public View mExpandButton;
  @Nullable @BindView(R.id.category_tree_divider) public View mDividerView;

  public CategoryTreeHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public Observable<Void> getExpandObs() {
    // Only valid when hasExpandView is true; the adapter checks that first.
    return RxView.clicks(mExpandButton);
  }

  public Observable<Void> getSelectedObs() {
    return RxView.clicks(itemView);
  }

  public boolean hasExpandView() {
    return mExpandButton != null;
  }

  public void setExpanded(boolean expanded) {
    if (mExpandButton != null) {
        mExpandButton.setSelected(expanded);
        // A layout that has the expand button is expected to have the divider too, since only the
        // button is checked.
        mDividerView.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
    }
  }
}
