/*
 * Contract for a pinboard screen that can scroll its content back up.
 */
package com.valrivio.shopping.app.bussiness.pinboard

interface IPinboardFragment {

    fun scrollUp()

}
