package com.valrivio.shopping.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.valrivio.shopping.app.debug.DebugUrl;
import com.valrivio.shopping.app.utils.helper.DebugUrlSharedPrefHelper;

/**
 * Robolectric runs this in place of BaseApplication in tests. It does the host's part that
 * Robolectric leaves out (like Android, it creates the content providers that the manifest declares
 * before Application.onCreate runs) and picks the stand-in shop server on this machine through the
 * app's own debug-URL setting, so the graph is built against it.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DebugUrlSharedPrefHelper.setDebugUrl(this, DebugUrl.Local);
        super.onCreate();
    }
}
