/*
 * Composes a support email to SUPPORT_EMAIL with a localized subject and a body of diagnostics,
 * then shows a chooser of email apps. The body lists device model fields, the OS release and SDK
 * level, the app version name and each account of the app's account type. If no app can take the
 * intent, the user sees a general error toast and an exception is logged instead.
 */
package com.valrivio.shopping.app.debug

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.valrivio.shopping.app.BuildConfig
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.utils.ValriVioToast

import timber.log.Timber

private const val SUPPORT_EMAIL: String = "support@company.example"

fun sendSupportFeedback(activity: Activity) {
    // ACTION_SENDTO with a mailto URI limits the matching apps to those that handle email
    // addresses.
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse("mailto:$SUPPORT_EMAIL")
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_support_email_subject))
    emailIntent.putExtra(Intent.EXTRA_TEXT, getSupportEmailBody(activity))

    val chooserIntent = Intent.createChooser(emailIntent, activity.getString(R.string.share_support_title))
    // Resolves the email intent itself rather than the chooser wrapper, so the check reflects
    // whether any email app is installed.
    if (emailIntent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(chooserIntent)
    } else {
        ValriVioToast.showToast(activity, R.string.default_general_error)
        Timber.e(Exception("Email app does not exist on the device"))
    }
}

private fun getSupportEmailBody(activity: Activity): String {
    // The two leading line breaks leave blank lines above the diagnostic block.
    var builder = StringBuilder("\n\n")

    builder.append(Build.MANUFACTURER).append(" - ")
            .append(Build.PRODUCT).append(" - ")
            .append(Build.BRAND).append(" - ")
            .append(Build.DEVICE).append(" - ")
            .append(Build.BOARD).append(" (Device)")
            .append("\n")

    builder.append(Build.VERSION.RELEASE).append(" - ")
            .append(Build.VERSION.SDK_INT).append(" (OS)")
            .append("\n")

    builder.append(BuildConfig.VERSION_NAME).append(" (app version)")
            .append("\n")

    val accounts = AccountManager.get(activity).getAccountsByType(activity.getString(R.string.account_type))

    // Each account adds one line with its name and type. With no accounts, a single marker text is
    // appended without a trailing newline.
    if (accounts.isNotEmpty()) {
        for (account in accounts) {
            builder.append("AccountName: ").append(account.name).append(" // AccountType: ")
                    .append(account.type).append("\n")
        }
    } else {
        builder.append("NO Account logged in")
    }

    return builder.toString()
}
