/*
 * Connects DIYGridAdapter to the recycler view in a parent layout and forwards tutorial clicks to
 * an IDIYPresenter. For a GridLayoutManager it sets a span lookup so the footer and the summary
 * item take a full row while tutorials take one column each.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.base.types.ITutorial;

public class DIYGridAdapterViewImpl extends BasePaginationAdapterView<ITutorial, DIYGridAdapter> implements IDIYListView<ITutorial>, DIYGridAdapter.Delegate {

    @BindView(R.id.diy_recycler_view)
    RecyclerView mRecyclerView;

    private IDIYPresenter mDIYPresenter;

    public DIYGridAdapterViewImpl(DIYGridAdapter itemsAdapter, View parentView, RecyclerView.LayoutManager layoutManager) {
        super(itemsAdapter);
        // Binding must come first, since mRecyclerView is used right after.
        ButterKnife.bind(this, parentView);
        itemsAdapter.setDelegate(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Other layout managers are used as given, with no span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (((GridLayoutManager) layoutManager).getSpanCount() == 1) {
                        return 1;
                    }
                    // footer and summary item (type 2) span the full width
                    if (getAdapter().getFooterViewTypeResId() == getAdapter().getItemViewType(position) || getAdapter()
                        .getItemViewType(position) == 2) {
                        // With a span count of 2, a tutorial takes 1 column so two share a row,
                        // while a footer or summary item takes both.
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
        mRecyclerView.setAdapter(itemsAdapter);
    }

    @Override
    public void onTutorialItemClicked(RecyclerView.ViewHolder viewHolder) {
        ITutorial itemFromHolder = getAdapter().getContentItemFromHolder(viewHolder);
        // The presenter must be set through setDIYPresenter before the first click reaches this
        // line.
        mDIYPresenter.onTutorialItemClicked(itemFromHolder);
    }

    @Override
    public void setDIYPresenter(IDIYPresenter diyPresenter) {
        mDIYPresenter = diyPresenter;
    }

}
