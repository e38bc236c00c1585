/*
 * Grid adapter for tutorials that may start with one summary item built from a DiyListItem,
 * followed by the paged tutorials. View holders are created and bound by each item's own type, and
 * clicks on tutorial cells are forwarded to the delegate as view holders.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.Tutorial;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.base.types.ITutorial;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyListItem;

import timber.log.Timber;

public class DIYGridAdapter extends PaginationAdapter<ITutorial> {

    /**
     * Must be set before a tutorial cell is clicked, since the click handler calls it without a
     * null check.
     */
    protected Delegate mDelegate;

    public interface Delegate {

        void onTutorialItemClicked(RecyclerView.ViewHolder viewHolder);

    }

    public DIYGridAdapter(DiyListItem diyListItem) {
        super();
        if (diyListItem != null) {
            // Index 0 puts the summary first; a null argument leaves only the tutorials.
            getContentList().add(0, DiyGridSummaryItem.from(diyListItem));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {
        // 1 = tutorial, 2 = summary item
        switch (viewType) {
            case ITutorial.TYPE_SIMPLE_TUTORIAL: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diy_grid_item, parent, false);
                DIYGridItemViewHolder tutorialViewHolder = new DIYGridItemViewHolder(view);
                // Subscribed once per created holder, so recycled holders keep their single click
                // subscription.
                tutorialViewHolder.getClickObservable()
                    .subscribe(aVoid -> {
                        // RecyclerView reports NO_POSITION for a holder that is being removed or
                        // not yet laid out, so such clicks are ignored.
                        if (tutorialViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mDelegate.onTutorialItemClicked(tutorialViewHolder);
                        }
                    }, throwable -> Timber.e(throwable, "OnErrorDIYGridClick"));
                return tutorialViewHolder;
            }
            case ITutorial.TYPE_TUTORIAL_SUMMARY: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diy_grid_item_summary, parent, false);
                return new DIYGridSummaryItemViewHolder(view);
            }
            default: {
                throw new IllegalArgumentException("No valid ITutorial type for this item at");
            }
        }
    }

    @Override
    protected void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the content item; a type neither case handles is bound to nothing.
        ITutorial iTutorial = getContentList().get(position);
        switch (iTutorial.getItemType()) {
            case ITutorial.TYPE_SIMPLE_TUTORIAL: {
                // Items of the simple type must be Tutorial instances, or this cast fails.
                Tutorial tutorial = (Tutorial) getContentItemAt(position);
                DIYGridItemViewHolder tutorialItemViewHolder = (DIYGridItemViewHolder) holder;
                tutorialItemViewHolder.bind(tutorial);
                break;
            }
            case ITutorial.TYPE_TUTORIAL_SUMMARY: {
                DiyGridSummaryItem diyGridSummaryItem = (DiyGridSummaryItem) getContentItemAt(position);
                DIYGridSummaryItemViewHolder diySummaryItemViewHolder = (DIYGridSummaryItemViewHolder) holder;
                diySummaryItemViewHolder.bind(diyGridSummaryItem);
                break;
            }
        }
    }

    @Override
    protected int getPagedItemViewType(int position) {
        // The view type is the item's own type, so create and bind switch on the same values.
        return getContentItemAt(position).getItemType();
    }

    public void setDelegate(DIYGridAdapterViewImpl diyGridAdapterViewImpl) {
        mDelegate = diyGridAdapterViewImpl;
    }
}
