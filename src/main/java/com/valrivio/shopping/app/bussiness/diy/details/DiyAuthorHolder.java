/*
 * Fills an author block with the name, the formatted description and a rounded avatar from a
 * DiyAuthor. The views are bound once in the constructor, and bind can then be called for each
 * author.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyAuthor;
import com.valrivio.shopping.app.utils.PictureUtilsKt;

public class DiyAuthorHolder {

    @BindView(R.id.diydetails_author_image)
    ImageView mAuthorImageView;
    @BindView(R.id.diydetails_author_name)
    TextView mNameTextView;
    @BindView(R.id.diydetails_author_description)
    TextView mDescriptionTextView;

    /**
     * Kept only to reach a Context for image loading.
     */
    private final View mItemView;

    public DiyAuthorHolder(View view) {
        mItemView = view;
        ButterKnife.bind(this, view);
    }

    public void bind(DiyAuthor diyAuthor) {
        mNameTextView.setText(diyAuthor.getName());
        mDescriptionTextView.setText(diyAuthor.getSpannedDescription());
        // Passes avatar_placeholder to the rounded image loader along with the avatar URL.
        PictureUtilsKt.showImageRounded(getContext(), mAuthorImageView, diyAuthor.getAvatarUrl(), R.drawable.avatar_placeholder);
    }

    private Context getContext() {
        return mItemView.getContext();
    }

}
