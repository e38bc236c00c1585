/*
 * Row holder for informational entries in the message list; it binds one text view through
 * ButterKnife and shows the InfoMessage text in it.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.InfoMessage;

public class SingleMessageInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.singlemessage_text_textview)
    TextView mTextView;

    public SingleMessageInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called from the adapter's bind step; it replaces the text on every bind, so no content from
     * a reused row is left behind.
     */
    public void setMessage(InfoMessage msg) {
        mTextView.setText(msg.getMessageText());
    }
}
