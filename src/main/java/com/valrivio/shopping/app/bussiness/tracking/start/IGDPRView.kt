/*
 * Callbacks the presenter uses to greet the user and close the consent screen.
 */
package com.valrivio.shopping.app.bussiness.tracking.start

interface IGDPRView {
    fun setUserName(firstName: String)

    fun finishGDPRActivity()
}
