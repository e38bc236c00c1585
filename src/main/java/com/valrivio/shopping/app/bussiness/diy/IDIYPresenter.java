/*
 * Click callback for a tutorial item; DIYPresenter answers it by navigating to that tutorial's
 * details.
 */
package com.valrivio.shopping.app.bussiness.diy;

import com.valrivio.shopping.app.base.types.ITutorial;

public interface IDIYPresenter {
    void onTutorialItemClicked(ITutorial tutorial);
}
