/*
 * Provides utility objects: a Markwon markdown parser, a singleton CurrencyConverter built from
 * the requester and configuration helper, a PendingIntentManger, and a singleton Glide Key made
 * from the time it is first requested.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.managers.PendingIntentManger;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.valrivio.shopping.app.utils.glide.GlideSignature;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;

import dagger.Provides;

import javax.inject.Singleton;

import org.commonmark.parser.Parser;

import ru.noties.markwon.Markwon;

import timber.log.Timber;

@dagger.Module
public class UtilsModule {


    @Provides
    Parser provideMarkdownParser() {
        // Unscoped, so each injection gets its own parser.
        return Markwon.createParser();
    }

    @Provides
    @Singleton
    CurrencyConverter providesCurrencyConverter(ValriVioRequester requester, ConfigurationHelper configurationHelper) {

        // @Singleton, so every consumer shares this one converter and whatever state it holds
        // about currency.
        CurrencyConverter converter = new CurrencyConverter(requester, configurationHelper);
        Timber.d("Provided CurrencyConverter: %s", converter);
        return converter;
    }

    @Provides
    PendingIntentManger providesPendingIntentManger(Context context) {
        // Unscoped: a new manager with the injected context is built on each injection.
        return new PendingIntentManger(context);
    }

    // One signature per component lifetime, based on the creation time
    @Singleton
    @Provides
    Key provideGlideSignature() {

        // The time is read when the Key is first requested, not when the app starts; for example,
        // first asked at 5000 ms, every later injection in that component shares the Key built
        // from 5000.
        long currentTimeMillis = System.currentTimeMillis();
        Timber.d("provideGlideSignature: %d", currentTimeMillis);
        return new GlideSignature(currentTimeMillis);
    }


}
