/*
 * Lets a caller merge partial toolbar settings into a host and read them.
 */
package com.valrivio.shopping.app.base.toolbar;

import android.support.annotation.NonNull;

public interface IToolbarConfigurator {
    void onChildToolbarInfoChanged(@NonNull ToolbarInfo childToolbarInfo);
    ToolbarInfo getCurrentToolbarInfo();
}
