/*
 * Builds a share link by appending UTM query parameters to a URL. The campaign comes from the
 * current country's endpoints prefix and the source from the share origin. Both indexing origins
 * share one source value.
 */
package com.valrivio.shopping.app.tracking.helpers

import android.content.Context
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.di.DiComponent
import timber.log.Timber

fun getShareCampaignUrl(ctx: Context, url: String, shareSource: ShareSource, id: String): String {
    val component: DiComponent = BaseApplication.getDiComponent(ctx)
    val source = getSourceBaseOnType(shareSource)
    val countryPart = component.getConfigurationHelper().currentCountry.endpointsPrefix

    // For example, prefix "xx", source PRODUCT and id "42" give
    // ?utm_campaign=xx-share_plugin&utm_source=app_share_product&utm_medium=socialmedia&utm_term=42.
    val referralPart = "?utm_campaign=$countryPart-share_plugin&utm_source=$source&utm_medium=socialmedia&utm_term=$id"
    val newUrl = url + referralPart
    Timber.d("getShareCampaignUrl: %s", newUrl)
    return newUrl
}

private const val UTM_SOURCE_INDEXING = "appindex"
private const val UTM_SOURCE_SHARE_PRODUCT = "app_share_product"
private const val UTM_SOURCE_SHARE_SHOP = "app_share_shop"
private const val UTM_SOURCE_SHARE_DIY = "app_share_diy"

private fun getSourceBaseOnType(shareSource: ShareSource): String {
    // The when is exhaustive over ShareSource, so a new constant will not compile until it is
    // mapped here.
    return when (shareSource) {
        ShareSource.PRODUCT -> UTM_SOURCE_SHARE_PRODUCT
        ShareSource.DIY -> UTM_SOURCE_SHARE_DIY
        ShareSource.PDP_INDEXING -> UTM_SOURCE_INDEXING
        ShareSource.SHOP -> UTM_SOURCE_SHARE_SHOP
        ShareSource.SHOP_INDEXING -> UTM_SOURCE_INDEXING
    }
}
