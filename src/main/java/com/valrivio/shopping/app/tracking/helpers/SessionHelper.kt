package com.valrivio.shopping.app.tracking.helpers

import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage

/**
 * A helper class responsible for saving and retriving data about the last time the user oppened the
 * application.
 */
object SessionHelper {

    private const val KEY_LAST_SESSION_TIMESTAMP = "KEY_LAST_SESSION_TIMESTAMP"

    fun setLastAppOpen(currentTimeMillis: Long) {
        TempStorage
                .getInstance()
                .setData(KEY_LAST_SESSION_TIMESTAMP, currentTimeMillis)
    }

    /**
     * Null until setLastAppOpen has run.
     */
    val lastAppOpen: Long?
        get() {
            val timestampData = TempStorage
                    .getInstance()
                    .getByKey(KEY_LAST_SESSION_TIMESTAMP)

            // A missing key or a value stored under it that is not a Long both give null.
            return if (timestampData !is Long) null else timestampData
        }
}
