/*
 * Shows the consent screen for Facebook sign-in, with a privacy line and a terms line that are
 * each partly highlighted. Every click is passed to FacebookTermsPresenter, which turns it into a
 * navigation event. Agree and decline are handled by FacebookLoginActivity, and the two text lines
 * ask for the legal pages. Views are bound with ButterKnife before the presenter is built.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;

public class FacebookTermsFragment extends BaseFragment implements FacebookTermsView {

    private FacebookTermsPresenter mFacebookTermsPresenter;

    @BindView(R.id.facebookterms_privacy_textview)
    TextView mPrivacyTextView;

    @BindView(R.id.facebookterms_terms_textview)
    TextView mTermsTextView;

    public FacebookTermsFragment() {
        // Required empty public constructor
    }

    public static FacebookTermsFragment newInstance() {
        return new FacebookTermsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facebook_terms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setUpTextInViews();
        // Built after binding, with the fragment passed both as presenter provider and as view.
        // Clicks can only reach the presenter once this view exists, so the field is set before
        // any click arrives.
        mFacebookTermsPresenter = new FacebookTermsPresenter(this, this);
    }

    /**
     * Each label colors the substring given by its highlight string in cta_text; the whole
     * TextView stays clickable and opens the matching legal page.
     */
    private void setUpTextInViews() {
        mPrivacyTextView.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.cta_text, R.string.register_privacy_statement_label, R.string.register_privacy_statement_label_highlight));
        mTermsTextView.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.cta_text, R.string.login_with_facebook_terms, R.string.login_with_facebook_terms_highlight));
    }

    /**
     * One handler serves the four bound views, and the view id picks the presenter call.
     */
    @OnClick({R.id.facebookterms_agree_button, R.id.facebookterms_cancel_textview, R.id.facebookterms_privacy_textview, R.id.facebookterms_terms_textview})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.facebookterms_agree_button:
                mFacebookTermsPresenter.onAgree();
                break;
            case R.id.facebookterms_cancel_textview:
                mFacebookTermsPresenter.onDecline();
                break;
            case R.id.facebookterms_privacy_textview:
                mFacebookTermsPresenter.onUrlClick(LegalWebPresenter.SimpleUrlResources.PRIVACY_POLICY);
                break;
            case R.id.facebookterms_terms_textview:
                mFacebookTermsPresenter.onUrlClick(LegalWebPresenter.SimpleUrlResources.TERMS_AND_CONDITIONS);
                break;
        }
    }

    @Override
    public String getScreenName() {
        return "unknown Screen";
    }
}
