/*
 * Row holder for regular chat messages, used for all four "me" and "other user" row types in the
 * adapter. showMessage shows or hides the product block and the attachment image according to the
 * message, loads their pictures through PictureUtilsKt, and fills the text and timestamp. The
 * holder also exposes click streams for the attachment image and the product container, which the
 * adapter subscribes to once when it creates the row.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.MessageProduct;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.MeasuringImageView;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class SingleMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.singlemessage_product_container)
    ViewGroup mProductContainer;
    @BindView(R.id.singlemessage_text_textview)
    TextView mText;
    @BindView(R.id.singlemessage_timestamp_textview)
    TextView mTimeStamp;

    @BindView(R.id.singlemessage_product_imageview)
    ImageView mProductImageView;
    @BindView(R.id.singlemessage_product_price_textview)
    TextView mProductPriceTextView;
    @BindView(R.id.singlemessage_product_description_textview)
    TextView mProductDescriptionTextView;

    @BindView(R.id.singlemessage_attachment_img)
    MeasuringImageView mAttachImage;

    public SingleMessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The public entry point the adapter calls on every bind; it forwards to showMessage.
     */
    public void setMessage(SingleMessage message) {
        showMessage(message);
    }

    private void showMessage(SingleMessage message) {

        // Visibility is set on every bind because rows are reused, so a row that last showed a
        // product or attachment must be hidden again for a plain message.
        mProductContainer.setVisibility(message.hasProduct() ? View.VISIBLE : View.GONE);
        mAttachImage.setVisibility(message.hasAttachment() ? View.VISIBLE : View.GONE);

        if (message.hasProduct()) {
            MessageProduct messageProduct = message.getMessageProduct();
            PictureUtilsKt.showImage(itemView.getContext(), mProductImageView,
                    NetworkUtil.getUrlWithScheme(messageProduct.getImage()), R.drawable.ic_placeholder
            );
            // The price label and title are only read when hasProduct is true, so messages without
            // a product never reach getMessageProduct.
            mProductPriceTextView.setText(messageProduct.getPrice().priceAsLabel());
            mProductDescriptionTextView.setText(messageProduct.getTitle());
        }
        // Clears the previous bitmap before a possible new load, so a reused row does not briefly
        // show another message's attachment.
        mAttachImage.setImageBitmap(null);

        if (message.hasAttachment()) {
            PictureUtilsKt.showImage(itemView.getContext(), mAttachImage,
                    NetworkUtil.getUrlWithScheme(message.getMessageAttachment().getFullUrl()),
                    R.drawable.ic_placeholder
            );
        }

        // With a product the cleaned text variant is shown; without one the raw message text is
        // used.
        mText.setText(message.hasProduct() ? message.getClearedMessageText()
                : message.getMessageText());

        mTimeStamp.setText(message.getFormattedTime(mTimeStamp.getResources()));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Emits a click on the attachment image; the adapter subscribes to this once per holder and
     * then checks the holder's current position.
     */
    public Observable<Void> getImageClickObs() {
        return RxView.clicks(mAttachImage);
    }

    /**
     * Emits a click anywhere on the product container, which is hidden for messages without a
     * product.
     */
    public Observable<Void> getProductClickObs() {
        return RxView.clicks(mProductContainer);
    }
}
