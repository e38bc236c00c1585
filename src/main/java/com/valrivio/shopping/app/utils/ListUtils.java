/*
 * List helpers that compare items through a caller-supplied EqualChecker, so lists of different
 * element types can be matched, plus a null-safe empty check.
 */
package com.valrivio.shopping.app.utils;

import android.support.annotation.Nullable;

import java.util.List;
import java.util.ListIterator;

public class ListUtils {

    /**
     * The sentinel is Integer.MIN_VALUE, not -1, so callers must compare against NOT_FOUND.
     */
    public static final int NOT_FOUND = Integer.MIN_VALUE;

    public static <T, S> int indexOf(List<S> list, T value, EqualChecker<T, S> equalChecker) {
        for (int i = 0; i < list.size(); i++) {
            // The checker gets the searched value first and the list element second, and the first
            // match wins.
            if (equalChecker.equals(value, list.get(i))) {
                return i;
            }
        }
        return NOT_FOUND;
    }

    public static boolean isEmpty(@Nullable List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Removes in place every item of the first list that matches any entry of duplicates, so that
     * list must support iterator removal. For example, [a, b, c] with [b] becomes [a, c].
     */
    public static <T> void removeDuplicates(List<T> listWithPossibleDuplicates, List<T> duplicates, EqualChecker<T, T> equalChecker) {
        ListIterator<T> iterator = listWithPossibleDuplicates.listIterator();
        while (iterator.hasNext()) {
            T itemThatCouldBeInDuplicates = iterator.next();
            for (int i = 0; i < duplicates.size(); i++) {
                if (equalChecker.equals(duplicates.get(i), itemThatCouldBeInDuplicates)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public interface EqualChecker<T, S> {
        boolean equals(T valueToFind, S valueToCompare);
    }
}
