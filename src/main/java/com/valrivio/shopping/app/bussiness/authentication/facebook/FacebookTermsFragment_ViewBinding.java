/*
 * Connects FacebookTermsFragment to its layout by finding the four clickable views, filling the
 * fragment's two TextView fields and routing every click to the fragment's onClick. Each view is
 * kept in a field so unbind can remove its listener and clear the references. Unbind may run only
 * once.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class FacebookTermsFragment_ViewBinding implements Unbinder {
    private FacebookTermsFragment target;

    private View view2131362067;

    private View view2131362068;

    private View view2131362065;

    private View view2131362066;

    @UiThread
    public FacebookTermsFragment_ViewBinding(final FacebookTermsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks the view, so a
        // renamed id shows up at binding time rather than on click.
        view = Utils.findRequiredView(source, R.id.facebookterms_privacy_textview, "field 'mPrivacyTextView' and method 'onClick'");
        target.mPrivacyTextView = Utils.castView(view, R.id.facebookterms_privacy_textview, "field 'mPrivacyTextView'", TextView.class);
        view2131362067 = view;
        // DebouncingOnClickListener drops clicks that follow another one too quickly, so a double
        // tap does not send two events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookterms_terms_textview, "field 'mTermsTextView' and method 'onClick'");
        target.mTermsTextView = Utils.castView(view, R.id.facebookterms_terms_textview, "field 'mTermsTextView'", TextView.class);
        view2131362068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agree and cancel views get no field on the fragment; they are kept here only so
        // unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.facebookterms_agree_button, "method 'onClick'");
        view2131362065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookterms_cancel_textview, "method 'onClick'");
        view2131362066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FacebookTermsFragment target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners releases the views and the fragment from each other.
        target.mPrivacyTextView = null;
        target.mTermsTextView = null;

        view2131362067.setOnClickListener(null);
        view2131362067 = null;
        view2131362068.setOnClickListener(null);
        view2131362068 = null;
        view2131362065.setOnClickListener(null);
        view2131362065 = null;
        view2131362066.setOnClickListener(null);
        view2131362066 = null;
    }
}
