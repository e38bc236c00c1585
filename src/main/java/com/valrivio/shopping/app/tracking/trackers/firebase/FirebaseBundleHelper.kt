/*
 * Builds the parameter Bundles that accompany Firebase Analytics events, mixing standard
 * FirebaseAnalytics.Param keys with the custom keys in CustomParam and the values in Value. Each
 * builder starts from a fresh Bundle and returns it to the caller. Some builders also stamp the
 * bundle with the current time in seconds through addTimestampToBundle, while others leave it out.
 * Booleans and ids are mostly stored as strings, while counts and amounts use long, int or double
 * entries.
 */
package com.valrivio.shopping.app.tracking.trackers.firebase

import android.os.Bundle
import com.valrivio.shopping.app.api.response.models.common.Currency
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.push.fcm.payload.PushBasics
import com.valrivio.shopping.app.tracking.values.GaOwnPromotion
import com.valrivio.shopping.app.utils.CurrencyConverter
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseBundleHelper {

	fun getProductPromoQuantityBundle(
		currencyConverter: CurrencyConverter,
		product: Product,
		promotion: GaOwnPromotion?,
		quantity: Int): Bundle {
		// The cent price is converted to EUR, and the returned value supplies the price, value and
		// currency entries.
		val priceValue = currencyConverter.convertCents(product.price, Currency.EUR)
		val bundle = Bundle()
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.id.toString())
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.title)
		bundle.putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
		bundle.putDouble(FirebaseAnalytics.Param.PRICE, priceValue.priceAsDouble)
		// VALUE holds the unit price, not price times quantity: quantity 3 at 12.5 gives VALUE
		// 12.5.
		bundle.putDouble(FirebaseAnalytics.Param.VALUE, priceValue.priceAsDouble)
		bundle.putString(FirebaseAnalytics.Param.CURRENCY, priceValue.currency.toString())
		promotion?.let {
			bundle.putString(CustomParam.PROMOTION_ID, promotion.id)
			bundle.putString(CustomParam.PROMOTION_NAME, promotion.name)
		}
		// Written in both cases, so with a null promotion the bundle carries "false" and no
		// promotion id or name.
		bundle.putString(CustomParam.PROMOTION_PRESENT, (promotion != null).toString())
		addTimestampToBundle(bundle)
		return bundle
	}

	fun getCheckoutStartBundle(price: Double, numberOfSellers: Int): Bundle {
		val bundle = Bundle()
		bundle.putDouble(FirebaseAnalytics.Param.VALUE, price)
		// Currency is fixed to EUR, so price must already be in euros.
		bundle.putString(FirebaseAnalytics.Param.CURRENCY, Currency.EUR.toString())
		bundle.putLong(CustomParam.NR_OF_SELLERS, numberOfSellers.toLong())
		return bundle
	}


	/**
	 * Revenue and shipping go in as separate doubles with EUR as currency, the caller's
	 * transaction id, the seller count and a timestamp.
	 */
	fun getCheckoutFinishedBundle(nrOfSellers: Long, revenue: Double, shipping: Double, transactionID: String): Bundle {
		val bundle = Bundle()
		bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue)
		bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
		bundle.putString(FirebaseAnalytics.Param.CURRENCY, Currency.EUR.toString())
		bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionID)
		bundle.putLong(CustomParam.NR_OF_SELLERS, nrOfSellers)
		addTimestampToBundle(bundle)
		return bundle
	}

	fun getShareBundle(contentType: String, id: String): Bundle {
		val bundle = Bundle()
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
		return bundle
	}

	fun getRegisterBundle(viaFacebook: Boolean): Bundle {
		val bundle = Bundle()
		// The method is "facebook" or "valrivio_account".
		bundle.putString(FirebaseAnalytics.Param.METHOD,
			if (viaFacebook){Value.FACEBOOK_REGISTRATION} else Value.VALRIVIO_REGISTRATION)
		addTimestampToBundle(bundle)
		return bundle
	}

	fun getLoginBundle(reLogin: Boolean): Bundle {
		val bundle = Bundle()
		bundle.putString(CustomParam.RE_LOGIN, reLogin.toString())
		addTimestampToBundle(bundle)
		return bundle
	}


	fun getSubmitRatingBundle(numStars: Int): Bundle {
		val bundle = Bundle()
		// Unlike most values here, the star count goes in as an int entry.
		bundle.putInt(CustomParam.STARS, numStars)
		return bundle
	}

	fun createItemIdBundle(id: Long): Bundle {
		val bundle = Bundle()
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
		addTimestampToBundle(bundle)
		return bundle
	}

	fun createPushBundle(pushBasics: PushBasics): Bundle {
		val bundle = Bundle()
		// The three push fields are copied from PushBasics as they are.
		bundle.putString(CustomParam.GA_CAMPAIGN, pushBasics.gaCampaign)
		bundle.putString(CustomParam.GA_CATEGORY, pushBasics.gaCategory)
		bundle.putString(CustomParam.GA_LABEL, pushBasics.gaLabel)
		return bundle
	}

	fun createInspirationsBundle(id: Long, name: String, sticky: Boolean): Bundle {
		val bundle = Bundle()
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
		bundle.putString(CustomParam.STICKY, sticky.toString())
		return bundle
	}


	/**
	 * Carries only the timestamp, for events that need no other parameters.
	 */
	fun createTimestampBundle(): Bundle {
		val bundle = Bundle()
		addTimestampToBundle(bundle)
		return bundle
	}

	/**
	 * Custom parameter names sent next to the standard Firebase keys; renaming one changes the
	 * parameter name that analytics receives.
	 */
	object CustomParam {
		// We use custom parameters to specify details about a PUSH events
		const val GA_CATEGORY = "ga_category" // category of PUSH notification
		const val GA_CAMPAIGN = "ga_campaign" // name of PUSH notification
		const val GA_LABEL = "ga_label" // label of PUSH

		// Number of sellers in a multi seller shopping cart or order
		const val NR_OF_SELLERS = "number_of_sellers"
		const val PROMOTION_PRESENT = "promo_present"

		const val RE_LOGIN = "re_login"

		const val COMPLETED_ACTION = "completed_action"

		// We pass the number of stars of a rating with this parameter
		const val STARS = "stars"

		const val PROMOTION_ID = "promo_id"
		const val PROMOTION_NAME = "promo_name"
		const val STICKY = "sticky"
		const val MENU_ITEM ="menu_item"
		const val PINBOARD_ACTION = "pinboard_action"
		/**
		 * Value that we set the parameter to in seconds
		 */
		const val TIMESTAMP = "timestamp"
	}


	object Value {
		const val FACEBOOK_REGISTRATION = "facebook"
		const val VALRIVIO_REGISTRATION = "valrivio_account"
	}

	/**
	 * Adds the current time in seconds to the bundle.
	 */
	private fun addTimestampToBundle(bundle: Bundle){
		// Integer division drops the milliseconds: 12345678 ms becomes "12345".
		bundle.putString(CustomParam.TIMESTAMP, (System.currentTimeMillis() / 1000).toString())
	}

	fun createOnboardingCompletedBundle(action: String): Bundle {
		val bundle = Bundle()
		bundle.putString(CustomParam.COMPLETED_ACTION, action)
		return bundle
	}

	fun createProfileBundle(menuItem: String): Bundle {
		val bundle = Bundle()
		bundle.putString(CustomParam.MENU_ITEM, menuItem)
		return bundle
	}

	fun createPinboardBundle(action: String, pinboardId: Long?): Bundle {
		val bundle = Bundle()
		bundle.putString(CustomParam.PINBOARD_ACTION, action)
		// With a null pinboardId the bundle carries only the action and no item id.
		pinboardId?.let {
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, pinboardId.toString())
		}
		return bundle
	}

}
