/*
 * Binds one tutorial step to its views: the description text, the main step image and, when the
 * step has a last step, a second image. Both images keep a height of 0.7 times the measured size.
 * The click observables wrap the image containers, so they work whether or not bind() has run.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyStep;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.MeasuringImageView;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class DiyStepHolder {

    @BindView(R.id.diydetails_step_description)
    TextView mDescriptionTextView;

    @BindView(R.id.diydetails_step_image)
    MeasuringImageView mImageView;

    @BindView(R.id.diydetails_step_image_container)
    View mImageViewContainer;

    @BindView(R.id.diydetails_step_last_image)
    MeasuringImageView mLastImageView;

    @BindView(R.id.diydetails_step_last_image_container)
    View mLastImageViewContainer;

    public DiyStepHolder(final View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public void bind(final DiyStep data) {
        mDescriptionTextView.setText(data.getSpannedDescription());
        PictureUtilsKt.showImage(mImageView.getContext(), mImageView, data.getImageUrl(), R.drawable.ic_placeholder);
        // The factor is set on both images on every bind, so the aspect ratio stays fixed even
        // while the second image is hidden.
        mImageView.setHeightFactor(0.7f);
        mLastImageView.setHeightFactor(0.7f);

        // The second image is shown only when the step has a last step, and its URL is loaded only
        // in that case.
        mLastImageView.setVisibility(data.getLastStep() != null ? View.VISIBLE : View.GONE);
        if (data.getLastStep() != null) {
            PictureUtilsKt.showImage(mImageView.getContext(), mLastImageView, data.getLastStep().getImageUrl(), R.drawable.ic_placeholder);
        }
    }

    public Observable<Void> getMainImageClickObs() {
        return RxView.clicks(mImageViewContainer);
    }

    public Observable<Void> getLastImageClickObs() {
        return RxView.clicks(mLastImageViewContainer);
    }
}
