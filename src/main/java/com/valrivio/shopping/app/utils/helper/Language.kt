/*
 * Top-level helpers that choose the language code to send with requests and decide which request
 * paths should carry it. Both lists are rebuilt on each access.
 */
package com.valrivio.shopping.app.utils.helper

import java.util.Locale

private val supportedLanguages: List<String>
    get() = listOf("de", "en", "es", "it", "pl", "fr")

private val blacklistedUserLanguageRequests: List<String>
    get() = listOf("sessions", "registrations", "facebook_connections", "shortLinks")

private val currentLanguage: String
    get() = Locale.getDefault().language

/**
 * Exact match against the last path segment: "sessions" gives false, "products" gives true.
 */
fun shouldUseUserLanguage(lastPath: String): Boolean =
    !blacklistedUserLanguageRequests.contains(lastPath)

/**
 * Returns the device language when it is one of the six supported codes, otherwise "en". Example:
 * "fr" gives "fr", "pt" gives "en".
 */
fun getUserLanguageByPlatform(): String {
    for (language in supportedLanguages) {
        if (currentLanguage == Locale(language).language) {
            return language
        }
    }

    // Default to EN
    return Locale("en").language
}
