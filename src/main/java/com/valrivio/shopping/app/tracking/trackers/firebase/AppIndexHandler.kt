/*
 * Turns product and shop details into on-device index entries with Firebase App Indexing and, when
 * tracking is enabled, starts a view action for the same page. Both start methods require a title
 * and description, build a LocalIndexable around a deep link passed through getShareCampaignUrl,
 * and hand it to index. index updates the index and stores the started action in a field, and end
 * closes that stored action, so end is meant to follow a start call for the same page.
 */
package com.valrivio.shopping.app.tracking.trackers.firebase

import android.content.Context
import android.net.Uri
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails
import com.valrivio.shopping.app.tracking.helpers.ShareSource
import com.valrivio.shopping.app.tracking.helpers.getShareCampaignUrl
import com.valrivio.shopping.app.utils.StringUtils
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions

class AppIndexHandler(private val context: Context) {

	data class LocalIndexable(
		val name: String,
		val deepLink: String,
		val description: String,
		val imageUrl: String
	)

	companion object {
		private const val SHOP_DEEP_LINK = "http://shop.example/shop/%1\$s"
		private const val PRODUCT_DEEP_LINK = "http://shop.example/product/%1\$s-%2\$s"
	}

	/**
	 * Last view action started by index; it stays null until tracking allows one, and end does
	 * nothing while it is null.
	 */
	private var action: Action? = null

	fun startWithProductDetails(productDetails: ProductDetails) {
		// An empty title or description skips indexing and leaves action untouched.
		if (StringUtils.isEmpty(productDetails.title) || StringUtils.isEmpty(productDetails.description)) {
			return
		}

		val localIndexable = LocalIndexable(
			productDetails.title,
			getProductDeepLink(productDetails.id.toString(), productDetails.slug).toString(),
			productDetails.description,
			productDetails.shareImageUrl
		)
		index(localIndexable)
	}

	private fun getProductDeepLink(id: String, slug: String): Uri {
		// The positional placeholders put the id before the slug, so id 42 and slug "lamp" give a
		// path ending in 42-lamp; the id is also passed to getShareCampaignUrl.
		val deeplink = String.format(PRODUCT_DEEP_LINK, id, slug)
		return Uri.parse(getShareCampaignUrl(context, deeplink, ShareSource.PDP_INDEXING, id))
	}

	fun startWithShopDetails(shopDetails: ShopDetails) {
		if (StringUtils.isEmpty(shopDetails.title) || StringUtils.isEmpty(shopDetails.description)) {
			return
		}

		val localIndexable = LocalIndexable(
			shopDetails.title,
			getShopDeepLink(shopDetails.subDomain, shopDetails.id.toString()).toString(),
			shopDetails.description,
			shopDetails.shareImageUrl
		)
		index(localIndexable)

	}

	private fun getShopDeepLink(subdomain: String, id: String): Uri {
		// Only the subdomain fills the template; the shop id goes to getShareCampaignUrl alone.
		val deeplink = String.format(SHOP_DEEP_LINK, subdomain)
		return Uri.parse(getShareCampaignUrl(context, deeplink, ShareSource.SHOP_INDEXING, id))
	}

	private fun index(localIndexable: LocalIndexable) {
		val indexable = Indexable.Builder()
				.setName(localIndexable.name)
				.setUrl(localIndexable.deepLink)
				.setDescription(localIndexable.description)
				.setImage(localIndexable.imageUrl)
				.build()

		FirebaseAppIndex.getInstance().update(indexable)
		val diComponent = BaseApplication.getDiComponent(context)
		// The index update above happens either way; only the user action depends on the tracking
		// flag.
		if (diComponent.trackingIdPersister.isTrackingEnabled()) {
			action = Actions.newView(localIndexable.name, localIndexable.deepLink)
			FirebaseUserActions.getInstance()
				.start(action)
		}
	}

	fun end() {
		action?.let {
			FirebaseUserActions.getInstance().end(it)
		}
	}
}
