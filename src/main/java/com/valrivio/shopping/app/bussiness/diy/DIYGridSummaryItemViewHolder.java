/*
 * Holds the summary cell of the DIY grid. It sizes the image by the item's height factor, loads
 * the lead image blurred and with no placeholder, and sets the text from the item's string
 * resource id.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.MeasuringImageView;

public class DIYGridSummaryItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.diy_item_summary_text)
    TextView mSummaryText;
    @BindView(R.id.diy_item_summary_image)
    MeasuringImageView mImageView;

    public DIYGridSummaryItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(DiyGridSummaryItem diyGridSummaryItem) {
        mImageView.setHeightFactor(diyGridSummaryItem.getHeightFactor());
        PictureUtilsKt.showImageWithBlur(getContext(), mImageView, NetworkUtil.getUrlWithScheme(diyGridSummaryItem.getLeadImageUrl()));
        // getTextResId is resolved through the context, so the item stores an id rather than the
        // text.
        mSummaryText.setText(getContext().getString(diyGridSummaryItem.getTextResId()));
    }

    private Context getContext() {
        return itemView.getContext();
    }
}
