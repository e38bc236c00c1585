package com.valrivio.shopping.app.base.list;

import android.os.Bundle;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * List item that can be updated or removed by its id through an update bundle.
 */
public interface IUpdateAble extends IListItem {

    int UPDATED = 0;

    int NOTHING_CHANGED = 1;

    int REMOVE = 2;

    @IntDef({UPDATED, NOTHING_CHANGED, REMOVE})
    @Retention(RetentionPolicy.SOURCE)
    @interface UpdateResult {
    }

    /**
     * Returns an UpdateResult. The adapter notifies a change for UPDATED and nothing for
     * NOTHING_CHANGED.
     */
    @UpdateResult
    int update(Bundle bundle);

    /**
     * Adapter items are matched to updates by this id.
     */
    long getId();

    Bundle getUpdateBundle();
}
