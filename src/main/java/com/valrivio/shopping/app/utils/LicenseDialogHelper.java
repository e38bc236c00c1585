package com.valrivio.shopping.app.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.valrivio.shopping.app.R;

/**
 * Shows the open-source libraries the app uses, with their licences.
 */
public final class LicenseDialogHelper {

    private LicenseDialogHelper() {
    }

    /**
     * Does nothing while the activity is finishing, so no dialog is attached to a dead window.
     */
    public static void showLicenseDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.open_source_licenses_title)
                .setMessage(R.string.open_source_licenses_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
