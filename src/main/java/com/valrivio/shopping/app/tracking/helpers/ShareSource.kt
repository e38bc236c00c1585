package com.valrivio.shopping.app.tracking.helpers

/**
 * Identifies the screen or element a shared link originates from.
 */
enum class ShareSource {
    /**
     * Each constant needs a mapping in getSourceBaseOnType.
     */
    PRODUCT, SHOP, DIY, PDP_INDEXING, SHOP_INDEXING
}
