/*
 * Callbacks the gallery presenter uses on its screen, besides sending navigation events.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import com.valrivio.shopping.app.base.INavigation;

public interface ProductGalleryView extends INavigation {
    void invalidateAdapterZoomForPosition(int position);

    void setIndicatorVisible(boolean isVisible);
}
