// Stand-in for Bolts App Links (not served here; the Facebook SDK calls it): only the member used.
package bolts;

import android.content.Intent;
import android.os.Bundle;

/** Reads the App Link data that an App Link navigation puts into the intent. */
public final class AppLinks {

    public static final String KEY_NAME_APPLINK_DATA = "al_applink_data";

    private AppLinks() {
    }

    /** The App Link data of the intent, or null when it was not opened through an App Link. */
    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra(KEY_NAME_APPLINK_DATA);
    }
}
