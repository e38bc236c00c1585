/*
 * Stores a user's favourite category ids and an interests-changed flag in the SharedPreferences
 * instance injected under this class's own name. The ids are converted to and from strings because
 * the store only holds string sets. Writes use commit, so they block until written, and failures
 * are logged rather than thrown.
 */
package com.valrivio.shopping.app.persister

import android.content.SharedPreferences
import timber.log.Timber
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Named

class FavoriteCategoriesPersister @Inject constructor(@Named(SHARED_PREFERENCES_NAME) private val sharedPreferences: SharedPreferences) {

    companion object {
        const val SHARED_PREFERENCES_NAME = "FavoriteCategoriesPersister"
        private const val FAVORITE_CATEGORIES = "FAVORITE_CATEGORIES"
        private const val INTERESTS_CHANGE = "INTERESTS_CHANGE"
    }

    /**
     * Converts each stored string back with toInt, and gives an empty set when nothing has been
     * saved.
     */
    val favoriteCategoryIds: Set<Int> get() {
        return read(FAVORITE_CATEGORIES).map { it.toInt() }.toSet()
    }

    fun setFavoriteCategoryIds(categoryIds: Set<Int>) {
        save(FAVORITE_CATEGORIES, categoryIds.map { it.toString() }.toSet())
    }

    /**
     * The flag reads false until marked, and stays set until markInterestsUnchanged is called.
     */
    fun markInterestsChanged() = save(INTERESTS_CHANGE, true)
    fun markInterestsUnchanged() = save(INTERESTS_CHANGE, false)
    fun haveInterestsChanged() = sharedPreferences.getBoolean(INTERESTS_CHANGE, false)

    private fun save(key: String, value: Set<String>) {
        val result = sharedPreferences.edit()
            .putStringSet(key, value)
            .commit()
        if (!result) {
            Timber.e("Cannot save $key with value $value (Set<String>) in shared preferences")
        }
    }

    private fun save(key: String, value: Boolean) {
        val result = sharedPreferences.edit()
            .putBoolean(key, value)
            .commit()
        if (!result) {
            Timber.e("Cannot save $key with value $value (Boolean) in shared preferences")
        }
    }

    private fun read(key: String): Set<String> = sharedPreferences.getStringSet(key, HashSet<String>())
}
