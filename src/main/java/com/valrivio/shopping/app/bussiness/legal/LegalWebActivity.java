/*
 * Builds the intent that opens a legal page in the shared web screen and rebuilds the matching
 * presenter from it. The intent carries the resolved URL, the title text and the page type as a
 * serializable extra. createPresenter reads the type back to construct a LegalWebPresenter.
 */
package com.valrivio.shopping.app.bussiness.legal;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.base.web.BaseWebActivity;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class LegalWebActivity extends BaseWebActivity {

    /**
     * The extra key under which the page type travels from createStartIntent to createPresenter.
     */
    private static final String KEY_TYPE = "SimpleUrlResType";

    public static Intent createStartIntent(Context context, LegalWebPresenter.SimpleUrlResources resources) {
        // The page URL is resolved against the base URL from the dependency component, and the
        // title comes from the enum constant.
        HttpUrl baseUrl = BaseApplication.getDiComponent(context).getBaseUrl();

        String url = resources.getUrl(baseUrl);
        int titleResId = resources.getTitleResId();

        return createStartIntent(context, url, titleResId, resources);
    }

    public static Intent createStartIntent(Context context, String url,
                                           @StringRes int titleResId,
                                           LegalWebPresenter.SimpleUrlResources type) {

        // The title resource is turned into text here, so the intent carries a ready-made string.
        String title = context.getResources().getString(titleResId);

        Intent intent = createStartIntent(context, LegalWebActivity.class, url, title);
        intent.putExtra(KEY_TYPE, type);

        return intent;
    }

    @Override
    protected BaseWebPresenter createPresenter() {
        Intent startIntent = getIntent();
        // The type is read from the intent that started the activity and is expected to have been
        // put there by createStartIntent.
        LegalWebPresenter.SimpleUrlResources type =
                (LegalWebPresenter.SimpleUrlResources) startIntent.getSerializableExtra(KEY_TYPE);

        LegalWebPresenter webPresenter = new LegalWebPresenter(this, this, type,
                BaseApplication.getDiComponent(this).getTrackingIdPersister());

        Timber.d("createPresenter: LegalWebPresenter created with type %s", type.name());

        return webPresenter;
    }
}
