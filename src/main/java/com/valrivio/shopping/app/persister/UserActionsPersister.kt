/*
 * Counts and flags user actions in the SharedPreferences instance injected under this class's
 * name: a daily relogin record, purchase and display counters, a yes-click flag, and change flags
 * for pinboards, favourite shops and messages. Counter and string writes use commit and log
 * failures, while flag writes use apply, so they return before being saved and report no error.
 * Each change flag is set by a mark...Changed method and stays set until the matching
 * mark...Unchanged call clears it.
 */
package com.valrivio.shopping.app.persister

import android.content.SharedPreferences
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named

class UserActionsPersister @Inject constructor(
    @Named(SHARED_PREFERENCES_NAME) private val sharedPreferences: SharedPreferences
) {

    companion object {
        const val SHARED_PREFERENCES_NAME = "UserActionsPersister"
        const val RELOGIN_KEY = "RELOGIN_KEY"
        private const val YES_CLICKED = "YesClicked"
        private const val TIMES_DISPLAYED_COUNT = "TimesDisplayed"
        private const val PURCHASES_COUNT_KEY = "PurchasesCount"
        private const val PINBOARDS_CHANGE_FEED = "pinboard_change_feed"
        private const val PINBOARDS_CHANGE_PIN = "pinboard_change_pin"
        private const val FAV_SHOPS_CHANGED = "fav_shops_changed"
        private const val MESSAGES_CHANGED = "messages_changed"
    }

    /**
     * Used to log user relogin and it allows us to see daily logins
     * returns how many times a user has been there the same day, if the date doesn't match
     * then it will return 1, if it does then increases by one
     */
    fun increaseDailyReLoginCount(date: LocalDate, userId: String): Triple<String, String, Int> {
        // The relogin record is one string of the form date,userId,count, with the date in ISO
        // form. Only the stored date is compared: a stored count of 3 on the same date gives 4,
        // and any other date or no record gives 1. The stored user id is not checked and is
        // overwritten by userId.
        var currentTimes = 1
        val current = readString(RELOGIN_KEY)
        if (current.isNotEmpty()) {
            val stored = deserialize(current)
            val savedDate = LocalDate.parse(stored.first, DateTimeFormatter.ISO_DATE)

            currentTimes = if (savedDate == date) {
                stored.third + 1
            } else {
                1
            }
        }
        val record = Triple(date.format(DateTimeFormatter.ISO_DATE), userId, currentTimes)
        save(RELOGIN_KEY, serialize(record))
        return record
    }

    private fun deserialize(current: String): Triple<String, String, Int> {
        val split = current.split(",")
        // Expects exactly the three comma-separated parts written by serialize, with split[2]
        // parsing as an Int.
        return Triple(split[0], split[1], split[2].toInt())
    }

    private fun serialize(t: Triple<String, String, Int>): String = "${t.first},${t.second},${t.third}"

    /**
     * Reads the current value (0 when absent), stores it plus one and returns commit's success.
     * increaseTimesDisplayed works the same way.
     */
    fun increasePurchaseCount() = save(PURCHASES_COUNT_KEY, getPurchaseCount() + 1)

    fun getPurchaseCount() = read(PURCHASES_COUNT_KEY)

    fun increaseTimesDisplayed() = save(TIMES_DISPLAYED_COUNT, getTimesDisplayedCount() + 1)

    fun getTimesDisplayedCount() = read(TIMES_DISPLAYED_COUNT)

    fun didClickYes() = read(YES_CLICKED, false)

    fun markYesAsClicked() {
        save(YES_CLICKED, true)
    }

    /**
     * Sets separate feed and pin flags so each can be cleared on its own. hasAnyPinboardChanged
     * stays true until both are cleared.
     */
    fun markPinboardsChanged() {
        save(PINBOARDS_CHANGE_FEED, true)
        save(PINBOARDS_CHANGE_PIN, true)
    }

    fun markFavShopsChanged() {
        save(FAV_SHOPS_CHANGED, true)
    }

    fun markMessagesChanged() {
        save(MESSAGES_CHANGED, true)
    }

    fun markFeedPinboardsUnchanged() {
        save(PINBOARDS_CHANGE_FEED, false)
    }

    fun markPinsPinboardsUnchanged() {
        save(PINBOARDS_CHANGE_PIN, false)
    }

    fun markFavShopsUnchanged() {
        save(FAV_SHOPS_CHANGED, false)
    }

    fun markMessagesUnchanged() {
        save(MESSAGES_CHANGED, false)
    }

    fun hasAnyPinboardChanged() = read(PINBOARDS_CHANGE_FEED, false) || read(PINBOARDS_CHANGE_PIN, false)

    fun hasAnyFavShopChanged() = read(FAV_SHOPS_CHANGED, false)

    fun haveMessagesChanged() = read(MESSAGES_CHANGED, false)

    private fun save(key: String, value: String): Boolean {
        return sharedPreferences.edit()
            .putString(key, value)
            .commit()
            .also { if (!it) Timber.e("Cannot save $key with value $value (String) in shared preferences") }
    }

    private fun save(key: String, value: Int): Boolean {
        return sharedPreferences.edit()
            .putInt(key, value)
            .commit()
            .also { if (!it) Timber.e("Cannot save $key with value $value (Int) in shared preferences") }
    }

    private fun read(key: String) = sharedPreferences.getInt(key, 0)

    /**
     * Unlike the other saves, this uses apply, so the write is queued and no failure is logged.
     */
    private fun save(key: String, value: Boolean) {
        return sharedPreferences.edit()
            .putBoolean(key, value)
            .apply()
    }

    private fun read(key: String, defValue: Boolean) = sharedPreferences.getBoolean(key, defValue)

    /**
     * Returns an empty string when the key is absent, which increaseDailyReLoginCount treats as no
     * record.
     */
    private fun readString(key: String): String = sharedPreferences.getString(key, "")
}
