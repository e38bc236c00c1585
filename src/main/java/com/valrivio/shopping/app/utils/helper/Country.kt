/*
 * Lists the selectable platforms, each with a label string, locale, endpoint prefix and flag
 * drawable. getByName turns a stored name back into a constant. A null, unknown or differently
 * cased name falls back to a country chosen from the device language.
 */
package com.valrivio.shopping.app.utils.helper

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.valrivio.shopping.app.R
import java.util.Locale

enum class Country(
    @param:StringRes @field:StringRes
    val stringResID: Int,
    val locale: Locale,
    val endpointsPrefix: String,
    @param:DrawableRes @field:DrawableRes
    val flagResId: Int,
) {
    GERMANY(R.string.platform_selection_germany, Locale("de"), "de", R.drawable.flag_german),
    ENGLAND(R.string.platform_selection_england, Locale("en"), "en", R.drawable.flag_english),
    SPAIN(R.string.platform_selection_spain, Locale("es"), "es", R.drawable.flag_spanish),
    FRANCE(R.string.platform_selection_france, Locale("fr"), "fr", R.drawable.flag_french),
    ITALY(R.string.platform_selection_italy, Locale("it"), "it", R.drawable.flag_italian),
    POLAND(R.string.platform_selection_poland, Locale("pl"), "pl", R.drawable.flag_polish);

    companion object {

        /**
         * Recomputed on each access. It checks entries in declaration order and returns the first
         * whose language is contained in the device language. Example: device "es" gives SPAIN;
         * device "ja" matches nothing and gives GERMANY.
         */
        private val defaultCountry: Country
            get() {
                for (country in entries) {
                    if (Locale.getDefault().language.contains(country.locale.language)) {
                        return country
                    }
                }
                return GERMANY
            }

        /**
         * Matching is exact and case-sensitive. "POLAND" gives POLAND, "poland" gives the default,
         * and "NETHERLANDS", which is not a constant, maps to ENGLAND.
         */
        fun getByName(countryName: String?): Country {
            if (countryName == null) {
                return defaultCountry
            }

            if (countryName == "NETHERLANDS") {
                return ENGLAND
            }

            for (country in entries) {
                if (country.name == countryName) {
                    return country
                }
            }

            return defaultCountry
        }
    }
}
