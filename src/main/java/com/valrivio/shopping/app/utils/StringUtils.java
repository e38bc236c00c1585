/*
 * String helpers for joining, null-safe emptiness and case-insensitive checks, trailing line-break
 * removal and digit detection.
 */
package com.valrivio.shopping.app.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * A null or empty list gives null, not "". Each item is followed by the separator and the last
     * one is cut off, so ["a","b"] with ", " yields "a, b". A null item throws.
     */
    public static String join(String separator, List list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            for (Object item : list) {
                sb.append(item.toString());
                sb.append(separator);
            }

            int length = sb.length();
            sb.delete(length - separator.length(), length);

            return sb.toString();
        } else {
            return null;
        }
    }

    public static boolean isEmpty(@Nullable CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * Returns text unless it is null or empty, in which case it falls back to markdown.
     */
    public static CharSequence getTextOrMarkdown(String markdown, CharSequence text) {
        return TextUtils.isEmpty(text) ? markdown : text;
    }

    public static CharSequence removeEndingLineBrakes(CharSequence s){
        if (isEmpty(s)) {
            return "";
        }

        int trailingCharacter = s.length();
        int i = s.length() - 1;
        // The loop stops at i > 0, so index 0 is never removed. "ab\r\n" becomes "ab", but "\n\n"
        // keeps its first "\n".
        while (i > 0 && (s.charAt(i) == '\n' || s.charAt(i) == '\r')) {
            trailingCharacter = i;
            i--;
        }
        return (trailingCharacter != s.length()) ? s.subSequence(0, trailingCharacter) : s;
    }

    public static boolean equalsIgnoreCase(String string0, String string1) {
        if (string0 == null && string1 == null) {
            return true;
        }else if(string0 == null || string1 == null){
            return false;
        } else {
            return string0.equalsIgnoreCase(string1);
        }
    }

    public static boolean containsDigit(String string) {
        // Matches a digit anywhere in the string; a null argument throws NullPointerException.
        return string.matches(".*\\d+.*");
    }
}
