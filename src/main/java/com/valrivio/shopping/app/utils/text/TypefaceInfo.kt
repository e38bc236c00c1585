/*
 * Describes one piece of text with its optional style, color and strikethrough, for
 * createMultiTypefaceSpannable.
 */
package com.valrivio.shopping.app.utils.text

data class TypefaceInfo @JvmOverloads constructor(
        val text : String,
        /**
         * A [android.graphics.Typeface] style, or -1 for none.
         */
        val fontStyle : Int = -1,
        val color : Int = 0,
        val strikethrough : Boolean = false
) {
    /**
     * Returns only the text, so string forms of these objects hold no style fields.
     */
    override fun toString() : String = text
}
