/*
 * Builds styled SpannableStrings for TextViews. One function joins several TypefaceInfo pieces
 * with a separator and styles each piece's own character range. Another underlines a whole string
 * resource. Two highlightWithColor overloads color and bold a substring; the resource-id one
 * resolves both strings and then delegates to the String one.
 */
package com.valrivio.shopping.app.utils.text

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import com.valrivio.shopping.app.utils.StringUtils

fun createMultiTypefaceSpannable(typefaces: List<TypefaceInfo>, separator: String): SpannableString {
    // The offsets below assume the joined text is each piece's text in list order, with the
    // separator between pieces; TypefaceInfo.toString returns just the text.
    val joined = StringUtils.join(separator, typefaces)
    // A null result from the join falls back to an empty spannable, so the caller always gets a
    // non-null value.
    return if (joined != null) {
            val text = SpannableString(joined)
            var startPos = 0
            for (typefaceInfo in typefaces) {
                val endPos = startPos + typefaceInfo.text.length
                // -1 means no style span
                if (typefaceInfo.fontStyle != -1) {
                    text.setSpan(StyleSpan(typefaceInfo.fontStyle), startPos, endPos, 0)
                }
                // A color of 0 counts as unset, so no color span is added for it.
                if (typefaceInfo.color != 0) {
                    text.setSpan(ForegroundColorSpan(typefaceInfo.color), startPos, endPos, 0)
                }
                if (typefaceInfo.strikethrough) {
                    text.setSpan(StrikethroughSpan(), startPos, endPos, 0)
                }
                // Skips past the piece and the separator. For pieces "12" and "9" with " ", the
                // first span is 0–2 and the second starts at 3 and ends at 4.
                startPos += typefaceInfo.text.length + separator.length
            }
            text
        } else SpannableString("")
}

fun createUnderlineSpannable(@StringRes textRes : Int, context: Context) : SpannableString {
    val content = context.resources.getString(textRes)
    val spannableString = SpannableString(content)
    spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
    return spannableString
}

fun highlightWithColor(ctx : Context, @ColorRes color : Int, @StringRes base : Int, @StringRes toHighlight : Int) : Spannable {
    val baseString = ctx.resources.getString(base)
    val toHighlightString = ctx.resources.getString(toHighlight)
    return highlightWithColor(ctx, color, baseString, toHighlightString)
}

fun highlightWithColor(ctx : Context, @ColorRes color : Int, baseString : String, toHighlightString : String) : Spannable {
    val col = ContextCompat.getColor(ctx, color)
    // indexOf finds only the first match. If toHighlight is missing, the plain text is returned
    // with no spans.
    val start = baseString.indexOf(toHighlightString)
    val spannable = SpannableString(baseString)
    if (start < 0 ) return spannable
    val end = start + toHighlightString.length
    spannable.setSpan(ForegroundColorSpan(col), start, end, 0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
    return spannable
}
