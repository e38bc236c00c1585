/*
 * Clickable row showing an icon, a title and optional top and bottom separators, configured from
 * pdir_ layout attributes and adjustable through setters. The constructor inflates the row layout
 * into itself, binds the child views, applies the theme's selectable background, and only then
 * reads attributes, because the attribute values go through setters that use the bound views.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

public class ProductDetailsInfoRowView extends FrameLayout {

    @BindView(R.id.productdetails_infoitem_icon_imageview)
    ImageView mIconImageView;

    @BindView(R.id.productdetails_info_item_title_textview)
    TextView mItemTitleTextView;

    @BindView(R.id.productdetails_info_item_top_separator_view)
    View mTopSeparatorView;

    @BindView(R.id.productdetails_info_item_bottom_separator_view)
    View mBottomSeparatorView;

    /**
     * Code-created rows pass null attributes down the chain, so every attribute takes its default.
     */
    public ProductDetailsInfoRowView(@NonNull Context context) {
        this(context, null);
    }

    public ProductDetailsInfoRowView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsInfoRowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating must come before binding, because the bind call finds children by id inside
        // this view.
        inflater.inflate(R.layout.view_product_details_info_item, this);

        ButterKnife.bind(this);
        setClickable(true);
        setSelectableBackground();

        retrieveAttrs(context, attrs);
    }

    private void setSelectableBackground() {
        int[] attrs = new int[] { R.attr.selectableItemBackground };

        // Resolves selectableItemBackground against the current theme; if the theme lacks it, the
        // resource id is 0 and setBackgroundResource leaves no background.
        TypedArray ta = getContext().obtainStyledAttributes(attrs);

        setBackgroundResource(ta.getResourceId(0, 0));

        ta.recycle();
    }

    private void retrieveAttrs(Context context, AttributeSet attrs) {

        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProductDetailsInfoRowView, 0, 0);

        try {
            // Defaults are no icon resource, a null title, the top separator hidden and the bottom
            // one shown, so stacked rows each draw one line below themselves.
            setIcon(array.getResourceId(R.styleable.ProductDetailsInfoRowView_pdir_icon, 0));
            setTitle(array.getString(R.styleable.ProductDetailsInfoRowView_pdir_title));
            setTopSeparatorVisible(array.getBoolean(R.styleable.ProductDetailsInfoRowView_pdir_topSeparatorVisible, false));
            setBottomSeparatorVisible(array.getBoolean(R.styleable.ProductDetailsInfoRowView_pdir_bottomSeparatorVisible, true));
        } finally {
            // Recycled in finally so the typed array is returned even if a setter throws.
            array.recycle();
        }

    }

    public void setTitle(String title) {
        mItemTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleResId) {
        mItemTitleTextView.setText(titleResId);
    }

    public void setTopSeparatorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden separator takes no space.
        mTopSeparatorView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setBottomSeparatorVisible(boolean visible) {
        mBottomSeparatorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIcon(@DrawableRes int iconResId) {
        mIconImageView.setImageResource(iconResId);
    }
}
