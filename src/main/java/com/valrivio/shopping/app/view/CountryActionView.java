/*
 * Image view that shows the flag of the app's current country, looked up through the application's
 * dependency component.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valrivio.shopping.app.BaseApplication;

public class CountryActionView extends AppCompatImageView {
    public CountryActionView(Context context) {
        this(context, null);
    }

    public CountryActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is set once at construction, so a later change of the current country does not
        // update an existing view.
        setImageResource(BaseApplication.getDiComponent(context).getConfigurationHelper().getCurrentCountry().getFlagResId());
    }
}
