/*
 * Row holder that shows a message's text and its formatted timestamp; the two text views are bound
 * through ButterKnife in the constructor.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;

public class SingleMessageProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.singlemessage_text_textview)
    TextView mText;
    @BindView(R.id.singlemessage_timestamp_textview)
    TextView mTimeStamp;

    public SingleMessageProductViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setMessage(SingleMessage message) {
        mText.setText(message.getMessageText());
        // The timestamp is formatted with the text view's own Resources, so the output follows the
        // view's resource configuration.
        mTimeStamp.setText(message.getFormattedTime(mTimeStamp.getResources()));
    }
}
