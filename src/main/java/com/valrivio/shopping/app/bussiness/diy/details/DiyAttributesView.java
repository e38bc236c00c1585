/*
 * A compound view that shows one tutorial attribute as a label over a value, with an icon to the
 * left of the value. init inflates the layout into this vertical LinearLayout and binds both text
 * views, so setData works as soon as the constructor returns.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyTutorialAttribute;

public class DiyAttributesView extends LinearLayout {

    @BindView(R.id.diydetails_attribute_label)
    TextView mAttributeLabel;

    @BindView(R.id.diydetails_attribute_value)
    TextView mAttributeValue;

    private final Context mContext;

    public DiyAttributesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setData(DiyTutorialAttribute attributeData, int drawableResId) {
        mAttributeLabel.setText(attributeData.getName());
        mAttributeValue.setText(attributeData.getTopmostLabel());
        // The icon goes in the left slot, and 0 leaves the other slots empty. Passing 0 as
        // drawableResId shows no icon.
        mAttributeValue.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.view_diy_attributes_layout, this);
        // Must follow inflate, because the ids are looked up among the children just added.
        ButterKnife.bind(this);
    }
}
