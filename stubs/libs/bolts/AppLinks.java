// Stand-in for Bolts App Links (not served here; the Facebook SDK calls it on every activity start once it is initialised): only the member the SDK calls.
package bolts;

import android.content.Intent;
import android.os.Bundle;

/** The App Link data an intent carries: its bundle extra "al_applink_data", or null. */
public final class AppLinks {

    static final String KEY_NAME_APPLINK_DATA = "al_applink_data";

    private AppLinks() {
    }

    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra(KEY_NAME_APPLINK_DATA);
    }
}
