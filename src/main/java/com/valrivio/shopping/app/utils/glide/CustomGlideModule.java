/*
 * Configures Glide to use a fixed-size disk cache in internal storage and to load URLs through its
 * own OkHttp client. Glide calls applyOptions while building its instance and registerComponents
 * after that.
 */
package com.valrivio.shopping.app.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.valrivio.shopping.app.api.interceptors.DeviceInterceptor;
import com.valrivio.shopping.app.debug.StethoHelper;
import com.jakewharton.byteunits.BinaryByteUnit;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import timber.log.Timber;

@GlideModule
public class CustomGlideModule extends AppGlideModule {

    /**
     * The value is converted as mebibytes, so 100 becomes 100 × 1,048,576 = 104,857,600 bytes.
     */
    private static final int DISK_CACHE_SIZE = 100; //in MB

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The int cast keeps the value in range only below 2048 MiB, because 2048 MiB equals 2^31
        // bytes.
        final int cacheSizeInBytes = (int) BinaryByteUnit.MEBIBYTES.toBytes(DISK_CACHE_SIZE);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSizeInBytes));

        Timber.d("applyOptions: %s - %s", context, builder);
        Timber.d("DiskCacheSize: %s", cacheSizeInBytes);
    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // This client exists only for image loading. Interceptors must be added before build() is
        // called inside registry.replace, or they will not take part.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adding device Interceptor
        builder.addNetworkInterceptor(new DeviceInterceptor());
        // The builder is passed in before build, so anything the helper adds also applies to image
        // requests.
        StethoHelper.addStethoOkHttpInterceptor(builder);

        // replace swaps out any loaders already registered for GlideUrl to InputStream
        // for this one.
        registry.replace(
              GlideUrl.class,
              InputStream.class,
              new OkHttpUrlLoader.Factory(builder.build())
        );

        Timber.d("registerComponents: OkHttpClient for Glide created and set %s - %s", glide, context);
    }
}
