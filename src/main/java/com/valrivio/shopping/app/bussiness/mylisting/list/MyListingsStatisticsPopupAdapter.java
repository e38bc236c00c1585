/*
 * Lets a ListPopupWindow show one custom statistics view by giving an ArrayAdapter a single
 * placeholder item. getView inflates the stats layout once, fills it from the stats object,
 * measures it at its natural size, then sets the popup's content width and a negative horizontal
 * offset so the popup's right edge lines up with the anchor's. The drop-down view is the same
 * view.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;

/**
 * A custom adapter for a popup list window that enables
 * using custom views.
 */
public class MyListingsStatisticsPopupAdapter extends ArrayAdapter {
    private final ListPopupWindow mPopupWindow;
    /**
     * Anchor view width in pixels, used only to compute the popup's horizontal offset.
     */
    private final int mAnchorWidth;
    private MyListingsProductStats mProductStats;

    public MyListingsStatisticsPopupAdapter(
            Context context,
            int resource,
            ListPopupWindow popupWindow,
            int anchorWidth,
            MyListingsProductStats productStats) {
        super(context, resource);
        mPopupWindow = popupWindow;
        mAnchorWidth = anchorWidth;
        mProductStats = productStats;
        // With exactly one item the popup asks for one row, which getView builds from
        // mProductStats instead of from the item.
        add(new Object()); // single placeholder item, the view is built in getView
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Stats are written only when the layout is inflated; a reused view already holds its
        // text, and writing again would append the numbers a second time.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(
                    R.layout.view_statistics_popup,
                    null,
                    false);
            ProductStatsPopupView popupView = new ProductStatsPopupView(convertView);
            popupView.setStats(mProductStats);
        }

        // measure the view without constraints
        convertView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = convertView.getMeasuredWidth();

        // use the measured width for the popup content
        mPopupWindow.setContentWidth(width);

        // right-align the popup with the anchor view using the horizontal offset:
        // off.x = (width-mAnchorWidth) * -1
        mPopupWindow.setHorizontalOffset((width - mAnchorWidth) * -1);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The drop-down row reuses getView so the popup list gets the same sized view and offsets.
        return getView(position, convertView, parent);
    }

    public class ProductStatsPopupView {
        @BindView(R.id.statistics_popup_shown)
        TextView mShown;
        @BindView(R.id.statistics_popup_bookmarked)
        TextView mBookmarked;
        @BindView(R.id.statistics_popup_quick_viewed)
        TextView mQuickViewed;
        @BindView(R.id.statistics_popup_commented)
        TextView mCommented;

        public ProductStatsPopupView(View statsView) {
            ButterKnife.bind(this, statsView);
        }

        public void setStats(MyListingsProductStats productStats) {
            // Each label keeps its layout text and gets the matching count appended.
            concatenateNumberOrDash(mShown, productStats.getViews());
            concatenateNumberOrDash(mBookmarked, productStats.getPins());
            concatenateNumberOrDash(mQuickViewed, productStats.getQuickViews());
            concatenateNumberOrDash(mCommented, productStats.getComments());
        }

        public void concatenateNumberOrDash(TextView view, Integer number) {
            // Appends a space and the number, or a dash for null, to the text already in the view;
            // for example a label "Shown" with 12 becomes "Shown 12".
            String text = view.getText() + " ";
            text += (number == null) ? "-" : String.valueOf(number);
            view.setText(text);
        }
    }
}
