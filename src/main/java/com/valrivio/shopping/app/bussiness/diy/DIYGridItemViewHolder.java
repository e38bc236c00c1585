/*
 * Holds one tutorial cell in the grid and fills it from a Tutorial. The image is sized by the
 * tutorial's height factor and loaded from its lead image URL with a placeholder. The name is set,
 * and an author line joins the "from" string and the author name. The whole row's clicks are
 * exposed as an Observable.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.Tutorial;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.valrivio.shopping.app.view.MeasuringImageView;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class DIYGridItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.diy_item_name_textview)
    TextView mNameTextView;
    @BindView(R.id.diy_item_author_textview)
    TextView mAuthorTextView;
    @BindView(R.id.diy_item_imageview)
    MeasuringImageView mImageView;

    public DIYGridItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(Tutorial tutorial) {
        mImageView.setHeightFactor(tutorial.getHeightFactor());
        PictureUtilsKt.showImage(getContext(), mImageView, NetworkUtil.getUrlWithScheme(tutorial.getLeadImageUrl()), R.drawable.ic_placeholder);
        mNameTextView.setText(String.valueOf(tutorial.getName()));
        String fromString = getContext().getString(R.string.common_from);
        final String textPrefix = " ";
        // The text is the "from" string, a space, then the author name, and the "from" string is
        // passed again with light_text.
        mAuthorTextView.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.light_text, fromString + textPrefix + tutorial.getAuthorName(), fromString));
    }

    public Observable<Void> getClickObservable() {
        // RxView.clicks sets the row's click listener when subscribed, so each holder needs only
        // one subscriber.
        return RxView.clicks(itemView);
    }

    private Context getContext() {
        return itemView.getContext();
    }
}
