/*
 * Reports whether the system clock's local date-time is at or past a fixed cutoff moment.
 */
package com.valrivio.shopping.app.bussiness

import org.threeten.bp.LocalDateTime

class Apocalypse {
    fun hasCome(): Boolean {
        val now = LocalDateTime.now()
        val endOfTheWorld = LocalDateTime.of(2018, 8, 31, 0, 0, 0)
        return now.isEqual(endOfTheWorld) || now.isAfter(endOfTheWorld)
    }
}
