/*
 * Marks a list item as a tutorial entry with an int id, typed as either a single tutorial or a
 * summary.
 */
package com.valrivio.shopping.app.base.types;

import android.support.annotation.IntDef;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ITutorial extends IListItem {

    int TYPE_SIMPLE_TUTORIAL = 1;
    int TYPE_TUTORIAL_SUMMARY = 2;

    /**
     * Kept only in source, so lint alone enforces the two codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_SIMPLE_TUTORIAL,
            TYPE_TUTORIAL_SUMMARY
    })
    @interface TutorialType {
    }

    int getId();
}
