/*
 * Holds one line of an order as read by Gson from the JSON keys listed in Metadata. It is also
 * marked for Parceler, so its companion wrapper reads and writes the package-private fields
 * directly. It reports the product id as its IProduct id and formats mPrice as a cent amount
 * through PriceUtils. Image URLs are passed through NetworkUtil before they are returned.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class OrderItem implements IProduct {

    /**
     * Fields are package-private, and the class has only the default constructor, so the wrapper
     * in the same package can create an empty instance and assign fields.
     */
    @SerializedName(Metadata.PRODUCT_ID)
    long mProductId;
    @SerializedName(Metadata.QUANTITY)
    int mQuantity;
    @SerializedName(Metadata.PRICE)
    long mPrice;
    @SerializedName(Metadata.TITLE)
    String mTitle;
    @SerializedName(Metadata.IMAGE)
    String mImageUrl;
    @SerializedName(Metadata.SYMBOL)
    String mSymbol;
    @SerializedName(Metadata.CURRENCY)
    String mCurrency;
    @SerializedName(Metadata.ID)
    long mOrderId;
    @SerializedName(Metadata.PRICE_OBJECT)
    Price mPriceObj;

    /**
     * Returns null because this object carries only the product id, not a Product.
     */
    @Override
    public Product getProduct() {
        return null;
    }

    /**
     * The IProduct id is the product id, not the order id held in mOrderId.
     */
    @Override
    public long getId() {
        return mProductId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getImageUrl() {
        return NetworkUtil.getUrlWithScheme(mImageUrl);
    }

    /**
     * Passes mPrice as cents together with mSymbol; mPriceObj is not used for this label.
     */
    public String priceAsLabel() {
        return PriceUtils.parseCentsToPrice(getPrice(), getSymbol());
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    public void setSymbol(String mSymbol) {
        this.mSymbol = mSymbol;
    }

    public String getSymbol() {
        return mSymbol;
    }

    /**
     * The int argument widens into the long field.
     */
    public void setPrice(int price) {
        mPrice = price;
    }

    public long getPrice() {
        return mPrice;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Price getPriceObj() {
        return mPriceObj;
    }

    /**
     * Every order item reports the same item type, 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * The image URL, symbol and price object are left out of this text.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "mOrderId=" + mOrderId +
                ", mProductId=" + mProductId +
                ", mQuantity=" + mQuantity +
                ", mTitle='" + mTitle + '\'' +
                ", mPrice=" + mPrice +
                ", mCurrency='" + mCurrency + '\'' +
                '}';
    }

    /**
     * JSON key names for the SerializedName annotations; changing one changes which response key
     * fills the field.
     */
    private interface Metadata {

        String PRODUCT_ID = "product_id";
        String QUANTITY = "quantity";
        String PRICE = "price";
        String TITLE = "title";
        String IMAGE = "image";
        String SYMBOL = "symbol";
        String CURRENCY = "currency";
        String ID = "id";
        String PRICE_OBJECT = "price_object";
    }

}
