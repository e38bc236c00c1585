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

import org.commonmark.ext.gfm.strikethrough.StrikethroughExtension;
import org.commonmark.ext.gfm.tables.TablesExtension;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Utility bindings. Only CurrencyConverter and the Glide Key are scoped, so each Parser and
 * PendingIntentManger injection gets a new object.
 */
@dagger.Module
public class UtilsModule {


    /**
     * Markwon.createParser() adds its task-list block parser, which calls a commonmark API that the
     * commonmark served here (0.17) no longer has; the parser keeps Markwon's other extensions.
     */
    @Provides
    Parser provideMarkdownParser() {
        return Parser.builder()
                .extensions(Arrays.asList(StrikethroughExtension.create(), TablesExtension.create()))
                .build();
    }

    @Provides
    @Singleton
    CurrencyConverter providesCurrencyConverter(ValriVioRequester requester, ConfigurationHelper configurationHelper) {

        // @Singleton keeps one converter per component, so every consumer shares the same
        // requester and configuration.
        CurrencyConverter converter = new CurrencyConverter(requester, configurationHelper);
        Timber.d("Provided CurrencyConverter: %s", converter);
        return converter;
    }

    @Provides
    PendingIntentManger providesPendingIntentManger(Context context) {
        return new PendingIntentManger(context);
    }

    // One signature per component lifetime, based on the creation time
    @Singleton
    @Provides
    Key provideGlideSignature() {

        // @Singleton keeps this timestamp fixed for the component. Without the scope, every
        // injection would carry a different millisecond value.
        long currentTimeMillis = System.currentTimeMillis();
        Timber.d("provideGlideSignature: %d", currentTimeMillis);
        return new GlideSignature(currentTimeMillis);
    }


}
