/*
 * Converts an OrderDetails to an Android Parcel and back so the order can travel between
 * components. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read methods. Nested wrappers for prices, addresses, ratings, items and the
 * buyer receive that same collection, so an object met twice in one pass is written once and later
 * referred to by its integer key. read must consume values in exactly the order write produced
 * them. Adding, removing or reordering a field therefore means changing both methods the same way.
 */
package com.valrivio.shopping.app.api.response.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Address$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.Buyer$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.common.OrderItem$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.PaymentMethod$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.common.ValidationPair$$Parcelable;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.shop.Rating$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class OrderDetails$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.orders.OrderDetails> {

    /**
     * Android finds this static field by name to rebuild instances. Each createFromParcel uses a
     * new identity map, so references are shared only within a single parcel read.
     */
    public static final Parcelable.Creator<OrderDetails$$Parcelable> CREATOR =
            new Parcelable.Creator<OrderDetails$$Parcelable>() {
                @Override
                public OrderDetails$$Parcelable createFromParcel(Parcel parcel$$2) {
                    return new OrderDetails$$Parcelable(read(parcel$$2, new IdentityCollection()));
                }

                @Override
                public OrderDetails$$Parcelable[] newArray(int size) {
                    return new OrderDetails$$Parcelable[size];
                }
            };

    /**
     * The wrapped model. It is returned unchanged by getParcel and is what writeToParcel
     * serialises.
     */
    private com.valrivio.shopping.app.api.response.models.orders.OrderDetails
            orderDetails$$0;

    public OrderDetails$$Parcelable(
            com.valrivio.shopping.app.api.response.models.orders.OrderDetails
                    orderDetails$$2) {
        orderDetails$$0 = orderDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(orderDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(
            com.valrivio.shopping.app.api.response.models.orders.OrderDetails
                    orderDetails$$1, Parcel parcel$$1, int flags$$0,
            IdentityCollection identityMap$$0) {
        // getKey returns -1 when this object has not yet been written in the current pass.
        // Otherwise only its key is written. For example, an order first written under key 0 is
        // written as just the int 0 the second time.
        int identity$$0 = identityMap$$0.getKey(orderDetails$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key. The key goes out before any field,
            // so read finds it first and can decide between reusing an instance and building a new
            // one.
            parcel$$1.writeInt(identityMap$$0.put(orderDetails$$1));
            Price$$Parcelable
                    .write(orderDetails$$1.mPaidPriceViaCoupon, parcel$$1,
                            flags$$0, identityMap$$0);
            Price$$Parcelable
                    .write(orderDetails$$1.mAdjustmentCents, parcel$$1,
                            flags$$0, identityMap$$0);
            Address$$Parcelable
                    .write(orderDetails$$1.mShippingAddress, parcel$$1,
                            flags$$0, identityMap$$0);
            Address$$Parcelable
                    .write(orderDetails$$1.mInvoiceAddress, parcel$$1,
                            flags$$0, identityMap$$0);
            // writeString accepts null, and readString gives it back as null, so a missing reason
            // survives the round trip.
            parcel$$1.writeString(orderDetails$$1.mAdjustmentReason);
            PaymentMethod$$Parcelable
                    .write(orderDetails$$1.mPaymentMethod, parcel$$1,
                            flags$$0, identityMap$$0);
            Rating$$Parcelable
                    .write(orderDetails$$1.mSellerRating, parcel$$1, flags$$0,
                            identityMap$$0);
            Price$$Parcelable
                    .write(orderDetails$$1.mTotalShipping, parcel$$1,
                            flags$$0, identityMap$$0);
            Rating$$Parcelable
                    .write(orderDetails$$1.mBuyerRating, parcel$$1, flags$$0,
                            identityMap$$0);
            Price$$Parcelable
                    .write(orderDetails$$1.mCouponDiscount, parcel$$1,
                            flags$$0, identityMap$$0);
            // A null list is written as count -1, which is different from an empty list. An empty
            // list writes 0 and no elements, so read can restore either case exactly.
            if (orderDetails$$1.mOrderItems == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(orderDetails$$1.mOrderItems.size());
                for (OrderItem orderItem : orderDetails$$1.mOrderItems) {
                    OrderItem$$Parcelable
                            .write(orderItem, parcel$$1, flags$$0,
                                    identityMap$$0);
                }
            }
            ValidationPair$$Parcelable
                    .write(orderDetails$$1.mRatingCommentValidation,
                            parcel$$1, flags$$0, identityMap$$0);
            Price$$Parcelable
                    .write(orderDetails$$1.mTotalPrice, parcel$$1, flags$$0,
                            identityMap$$0);
            parcel$$1.writeString(orderDetails$$1.mImageUrl);
            // Timestamps go through Java serialization, and read casts each one back to
            // ZonedDateTime in the same position.
            parcel$$1.writeSerializable(orderDetails$$1.mRatedBySellerAt);
            parcel$$1.writeInt(orderDetails$$1.mAmount);
            parcel$$1.writeSerializable(orderDetails$$1.mSentAt);
            // The status is stored by its constant name, with null written as a null string. read
            // rebuilds it with Enum.valueOf, which throws IllegalArgumentException for a name the
            // enum no longer has.
            OrderPurchaseStatus
                    orderPurchaseStatus =
                    orderDetails$$1.mOrderStatus;
            parcel$$1.writeString(
                    orderPurchaseStatus == null ? null : orderPurchaseStatus.name());
            parcel$$1.writeSerializable(orderDetails$$1.mClosedForSellerAt);
            // mId is a primitive long, so there is no null case to encode.
            parcel$$1.writeLong(orderDetails$$1.mId);
            parcel$$1.writeSerializable(orderDetails$$1.mConfirmedAt);
            parcel$$1.writeSerializable(orderDetails$$1.mMarkedAsPaidAt);
            parcel$$1.writeSerializable(orderDetails$$1.mCreatedAt);
            Buyer$$Parcelable
                    .write(orderDetails$$1.mBuyer, parcel$$1, flags$$0,
                            identityMap$$0);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.orders.OrderDetails getParcel() {
        return orderDetails$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.orders.OrderDetails read(
            Parcel parcel$$3, IdentityCollection identityMap$$1) {
        // The first int of every object is its identity key, written by write just before the
        // fields.
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // The key is known but still only reserved, which means this object is itself still
            // being built further up the call stack. The loop cannot be resolved, so reading stops
            // with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key that is already filled returns the instance built earlier, so two references
            // to one order stay one object after reading.
            return (com.valrivio.shopping.app.api.response.models.orders.OrderDetails)
                    identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.orders.OrderDetails
                    orderDetails$$4 =
                    new com.valrivio.shopping.app.api.response.models.orders.OrderDetails();
            identityMap$$1.put(key$$0, orderDetails$$4);
            orderDetails$$4.mPaidPriceViaCoupon =
                    Price$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mAdjustmentCents =
                    Price$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mShippingAddress =
                    Address$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mInvoiceAddress =
                    Address$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mAdjustmentReason = parcel$$3.readString();
            orderDetails$$4.mPaymentMethod =
                    PaymentMethod$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mSellerRating =
                    Rating$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mTotalShipping =
                    Price$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mBuyerRating =
                    Rating$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mCouponDiscount =
                    Price$$Parcelable.read(parcel$$3, identityMap$$1);
            // A negative count, which write emits only as -1 for a null list, restores null. A
            // count of 0 gives an empty list.
            int int$$0 = parcel$$3.readInt();
            ArrayList<OrderItem> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                // The capacity is preset to the element count. Each item is read through the
                // shared map so that repeated items resolve to a single instance.
                list$$0 = new ArrayList<>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    OrderItem
                            orderItem$$1 =
                            OrderItem$$Parcelable
                                    .read(parcel$$3, identityMap$$1);
                    list$$0.add(orderItem$$1);
                }
            }
            orderDetails$$4.mOrderItems = list$$0;
            orderDetails$$4.mRatingCommentValidation =
                    ValidationPair$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mTotalPrice =
                    Price$$Parcelable.read(parcel$$3, identityMap$$1);
            orderDetails$$4.mImageUrl = parcel$$3.readString();
            orderDetails$$4.mRatedBySellerAt =
                    (ZonedDateTime) parcel$$3.readSerializable();
            orderDetails$$4.mAmount = parcel$$3.readInt();
            orderDetails$$4.mSentAt = (ZonedDateTime) parcel$$3.readSerializable();
            String string$$0 = parcel$$3.readString();
            // A null string restores a null status. Any other value must match a constant name
            // exactly.
            orderDetails$$4.mOrderStatus =
                    string$$0 == null ? null : Enum.valueOf(OrderPurchaseStatus.class, string$$0);
            orderDetails$$4.mClosedForSellerAt =
                    (ZonedDateTime) parcel$$3.readSerializable();
            orderDetails$$4.mId = parcel$$3.readLong();
            orderDetails$$4.mConfirmedAt = (ZonedDateTime) parcel$$3.readSerializable();
            orderDetails$$4.mMarkedAsPaidAt =
                    (ZonedDateTime) parcel$$3.readSerializable();
            orderDetails$$4.mCreatedAt = (ZonedDateTime) parcel$$3.readSerializable();
            orderDetails$$4.mBuyer = Buyer$$Parcelable.read(parcel$$3, identityMap$$1);
            // Storing the finished instance under the parcel's key lets later references with that
            // key return it through the branch above.
            identityMap$$1.put(identity$$1, orderDetails$$4);
            return orderDetails$$4;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
