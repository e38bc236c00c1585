/*
 * Builds the analytics payloads for the shopping app. One group of methods turns cart, product and
 * order lists into JSON-style arrays of quoted strings. Each array is built by appending a quoted
 * value and a comma per entry, and replaceLastComma then closes it. Another group maps products
 * and inspiration sources onto Google Analytics ecommerce Product and Promotion objects,
 * converting prices to EUR through the supplied CurrencyConverter. It also sums cart and shipping
 * totals as plain numbers.
 */
package com.valrivio.shopping.app.tracking.helpers

import com.valrivio.shopping.app.api.response.models.cart.CartItems
import com.valrivio.shopping.app.api.response.models.common.Currency
import com.valrivio.shopping.app.api.response.models.common.OrderItem
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.types.IProduct
import com.valrivio.shopping.app.tracking.values.GaOwnPromotion
import com.valrivio.shopping.app.tracking.values.GaProductProperties
import com.valrivio.shopping.app.utils.CurrencyConverter
import com.google.android.gms.analytics.ecommerce.Promotion
import com.google.android.gms.analytics.ecommerce.Product as GAProduct

import java.util.Locale
import kotlin.math.max

object TrackingHelper {

    /**
     * Returns ids, seller shop ids, quantities and base prices as four parallel arrays, one entry
     * per valid cart item, so the same index refers to the same item in every array.
     */
    fun encodeCartItemsAsJsonStringArray(cartItems: CartItems): Quadruple<String, String, String, String> {
        var productIds = "["
        var brands = "["
        var productQuantities = "["
        var productPrices = "["

        for (seller in cartItems.sellers) {
            // Only items whose product is valid are emitted, so the arrays can be shorter than the
            // cart.
            for (cartItem in seller.cartItems.filter { it.product.isValid }) {
                productIds = "$productIds\"${cartItem.product.id}\","
                brands = "$brands\"${seller.shopId}\","
                productQuantities = "$productQuantities\"${cartItem.quantity}\","
                // A missing base price renders as the quoted text "null", because the safe call
                // yields null inside the string template.
                productPrices = "$productPrices\"${(cartItem.product.basePrice?.priceAsDouble)}\","
            }
        }

        productIds = replaceLastComma(productIds)
        brands = replaceLastComma(brands)
        productQuantities = replaceLastComma(productQuantities)
        productPrices = replaceLastComma(productPrices)

        return Quadruple(productIds, brands, productQuantities, productPrices)
    }

    /**
     * Every value is quoted, so ids come out as strings such as ["12","7"]; a product with no
     * concrete product contributes "null" to all three arrays.
     */
    fun encodeProductsAsJsonStringArray(products: List<IProduct>): Triple<String, String, String> {
        var productIdsArrayString = "["
        var categoryIdsArrayString = "["
        var shopIdsArrayString = "["

        products.forEach { product ->
            val concreteProduct = product.product
            productIdsArrayString += "\"${concreteProduct?.id}\","
            categoryIdsArrayString += "\"${concreteProduct?.categoryId}\","
            shopIdsArrayString += "\"${concreteProduct?.shop?.id}\","
        }

        productIdsArrayString = replaceLastComma(productIdsArrayString)
        categoryIdsArrayString = replaceLastComma(categoryIdsArrayString)
        shopIdsArrayString = replaceLastComma(shopIdsArrayString)

        return Triple(productIdsArrayString, categoryIdsArrayString, shopIdsArrayString)
    }

    fun encodeOrderItemsAsJsonStringArray(orderDetails: OrderDetails): Triple<String, String, String> {
        var productIdsArrayString = "["
        var productQuantitiesArrayString = "["
        var productPricesArrayString = "["
        orderDetails.getOrderItems().forEach { product: OrderItem ->
            productIdsArrayString += "\"${product.id}\","
            productQuantitiesArrayString += "\"${product.quantity}\","
            // Cents are divided by 100 and printed with two decimals in an English locale, so 1999
            // becomes "19.99" whatever the device locale is.
            productPricesArrayString += "\"${String.format(Locale.ENGLISH, "%.2f", product.getPriceObj().cents.toFloat() / 100)}\","
        }

        productIdsArrayString = replaceLastComma(productIdsArrayString)
        productQuantitiesArrayString = replaceLastComma(productQuantitiesArrayString)
        productPricesArrayString = replaceLastComma(productPricesArrayString)

        return Triple(productIdsArrayString, productQuantitiesArrayString, productPricesArrayString)
    }

    /**
     * Fills a GA product with price converted to EUR and a variant from two flags: not
     * campaignable gives "not campaignable", otherwise "campaigned" or "default" follows
     * product.isCampaigned.
     */
    fun convertProductToGaProduct(
        product: Product,
        converter: CurrencyConverter,
        position: Int,
        quantity: Int,
        campaignable: Boolean
    ) = GAProduct().apply {
        // Category and brand are left unset when the product has no category id or no shop.
        if (product.categoryId != null) category = product.categoryId.toInt().toString()
        name = product.title
        id = product.id.toString()
        if (product.shop != null) brand = product.shop.subdomain
        variant = if (campaignable) {
            if (product.isCampaigned) "campaigned" else "default"
        } else "not campaignable"
        this.position = position
        val price = converter.convertCents(product.price, Currency.EUR)
        this.price = price.priceAsDouble
        this.quantity = quantity
    }

    /**
     * Unlike the other cart methods, this does not filter out invalid products. Every item gets
     * position 0 and variant "not campaignable".
     */
    fun getGaProductsFromCartItems(
        cartItems: CartItems,
        converter: CurrencyConverter
    ): Array<GAProduct> {
        // A null sellers list yields an empty array instead of a failure.
        return cartItems.sellers?.map { it.cartItems }
            ?.flatten()
            ?.map {
                convertProductToGaProduct(
                    it.product,
                    converter,
                    0,
                    it.quantity,
                    false
                )
            }
            ?.toTypedArray()
            ?: emptyArray()
    }

    /**
     * Same cents-to-two-decimals rule as the order prices, for example 500 gives "5.00".
     */
    fun getPriceFormatted(price: Int) = String.format(Locale.ENGLISH, "%.2f", price.toFloat() / 100)

    /**
     * Sums quantity times cents over valid items in their own currency, then divides by 100. Two
     * items at 1250 plus one at 500 give 3000, and the result is "30.0".
     */
    fun getTotal(cartItems: CartItems) = cartItems.sellers
        .flatMap { it.cartItems }.filter { it.product.isValid }
        .map { (it.quantity * it.product.price.cents).toDouble() }
        .sum()
        .div(100)
        .toString()

    /**
     * Converts each unit price to EUR before summing and, unlike getTotal, does not skip invalid
     * products.
     */
    fun getTotalPriceAsNumberInEUR(cartItems: CartItems, currencyConverter: CurrencyConverter) =
        cartItems.sellers
            .sumByDouble {
                it.cartItems.map { item ->
                    val price = currencyConverter.convertCents(
                        item.product.price,
                        Currency.EUR
                    )
                    // Quantities below 1 still count once, so an item with quantity 0 adds its
                    // full unit price.
                    price.priceAsDouble * max(item.quantity, 1)
                }.sum()
            }

    /**
     * Adds each seller's shipping fee after converting it to EUR.
     */
    fun getTotalShippingAsNumberInEUR(
        cartItems: CartItems,
        currencyConverter: CurrencyConverter
    ) = cartItems.sellers
        .sumByDouble { sellerBag ->
            val price =
                currencyConverter.convertCents(sellerBag.shippingFees, Currency.EUR)
            price.priceAsDouble
        }

    /**
     * Returns null when no promotion is given. Otherwise it copies id, name and creative and sets
     * the position to "-1".
     */
    fun getPromotionWithoutPosition(gaOwnPromotion: GaOwnPromotion?) = gaOwnPromotion?.let {
        Promotion().apply {
            id = it.id
            name = it.name
            creative = it.creative
            position = (-1).toString()
        }
    }

    fun getGaProductProperties(
        promotion: InspirationSourceDetails?,
        gaScreenListName: String,
        product: IProduct?
    ): GaProductProperties {
        // Products that are absent are reported as not campaigned.
        val isCampaigned = if (product?.product != null) (product.product as Product).isCampaigned else false
        val gaOwnPromotion = promotion?.let { getGaOwnPromotion(it) }

        return GaProductProperties(gaScreenListName, gaOwnPromotion, isCampaigned)
    }

    /**
     * Keeps the adapter position from the source as the promotion position text.
     */
    private fun getGaOwnPromotion(inspirationSourceDetails: InspirationSourceDetails) = inspirationSourceDetails.let {
        GaOwnPromotion(
            id = it.id.toString(),
            name = it.name,
            creative = it.imageUrl,
            position = it.gaPositionInAdapter.toString()
        )
    }

    fun getPromotion(inspirationSourceDetails: InspirationSourceDetails, position: Int) = Promotion().apply {
        id = inspirationSourceDetails.id.toString()
        name = inspirationSourceDetails.name

        creative = inspirationSourceDetails.imageUrl
        // A position of -1 falls back to the source's stored adapter position unless that is also
        // -1. Position -1 with a stored position of 4 gives "4", and position 2 always gives "2".
        val newPosition = if (position == -1 && inspirationSourceDetails.gaPositionInAdapter != -1) {
            inspirationSourceDetails.gaPositionInAdapter
        } else {
            position
        }

        this.position = newPosition.toString()
    }

    // Closes the array by turning the trailing comma into ']'
    private fun replaceLastComma(toReplace: String): String {
        // Each element appends its own trailing comma, so the last comma is always the one after
        // the final element.
        val indexToReplace = toReplace.lastIndexOf(",")
        // With no elements the string is just "[", and this turns it into "[]".
        if (indexToReplace == -1) return "$toReplace]"
        return StringBuilder(toReplace).replace(indexToReplace, indexToReplace + 1, "]").toString()
    }

    /**
     * Four-value counterpart of Triple, used for the four parallel cart arrays.
     */
    data class Quadruple<out A, out B, out C, out D>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
    )
}
