/*
 * Wraps one inflated gallery page, binding its image view and loading images into it with a
 * placeholder. Clicks on the image are published as the page's current position, which callers set
 * through setImagePosition.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.productimage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.PictureUtilsKt;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ProductImageViewImpl implements ProductImageView {

    /**
     * A PublishSubject, so subscribers only see clicks made after they subscribe.
     */
    private PublishSubject<Integer> mOnProductImageClickedSubject = PublishSubject.create();

    private View mView;
    private int mImagePosition;

    @BindView(R.id.gallery_image)
    ImageView mImageView;

    public ProductImageViewImpl(View view) {
        mView = view;
        ButterKnife.bind(this, mView);

        // The position is read at click time, so a page reused for another index reports the
        // latest one set.
        mImageView.setOnClickListener(v -> mOnProductImageClickedSubject.onNext(mImagePosition));
    }

    @Override
    public void setImagePosition(int position) {
        mImagePosition = position;
    }

    @Override
    public void displayImageFromUrl(String url) {
        PictureUtilsKt.showImage(
                getContext(),
                mImageView,
                url,
                R.drawable.ic_placeholder_gallery
        );
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean hasThisView(View view) {
        // Compares by reference, not by equality.
        return mView == view;
    }

    @Override
    public Observable<Integer> getProductImageClickedObservable() {
        return mOnProductImageClickedSubject;
    }

    private Context getContext() {
        return mView.getContext();
    }
}
