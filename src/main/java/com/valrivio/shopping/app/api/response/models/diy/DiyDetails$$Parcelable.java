/*
 * Carries a DiyDetails through an Android Parcel by writing its fields in one fixed order and
 * reading them back in that same order. The write and read methods thread one IdentityCollection
 * through every nested wrapper. An object written for the first time gets a fresh key followed by
 * its fields, and any later occurrence writes only that key, so shared references come back as one
 * instance. Nested author, product lists, steps, images, price, attachments and tutorial
 * attributes are handled by their own wrappers with the same collection. Any change to the write
 * order must be mirrored in read.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyDetails$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyDetails> {

    /**
     * Android calls this to rebuild a wrapper. Each rebuild starts a fresh IdentityCollection, so
     * keys only have meaning within one parcel.
     */
    public static final Parcelable.Creator<DiyDetails$$Parcelable> CREATOR =
            new Parcelable.Creator<DiyDetails$$Parcelable>() {
                @Override
                public DiyDetails$$Parcelable createFromParcel(Parcel parcel) {
                    return new DiyDetails$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public DiyDetails$$Parcelable[] newArray(int size) {
                    return new DiyDetails$$Parcelable[size];
                }
            };

    /**
     * The wrapped model: set by the constructor, unwrapped by getParcel, and serialized by
     * writeToParcel.
     */
    private DiyDetails diyDetails$$0;

    public DiyDetails$$Parcelable(DiyDetails details) {
        diyDetails$$0 = details;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A top-level write starts its own key space, matching the fresh collection that CREATOR
        // uses on the reading side.
        write(diyDetails$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyDetails details, Parcel parcel, int flags, IdentityCollection identity) {
        // A key other than -1 means this instance was already written earlier in this parcel. Only
        // the key is emitted then, which keeps cycles and shared objects from being written twice.
        int key = identity.getKey(details);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key is written before any field so that read can register the instance
            // before it descends into nested objects.
            parcel.writeInt(identity.put(details));
            DiyAuthor$$Parcelable.write(details.mDiyAuthor, parcel, flags, identity);
            // A null list is encoded as -1 and an empty list as 0, so read can tell them apart.
            // Three steps, for example, write 3 followed by three step records.
            if (details.mDiyProductListsList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.mDiyProductListsList.size());
                for (DiyProductLists productLists : details.mDiyProductListsList) {
                    DiyProductLists$$Parcelable.write(productLists, parcel, flags, identity);
                }
            }
            if (details.mSteps == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.mSteps.size());
                for (DiyStep step : details.mSteps) {
                    DiyStep$$Parcelable.write(step, parcel, flags, identity);
                }
            }
            if (details.mImages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.mImages.size());
                for (DiyImage image : details.mImages) {
                    DiyImage$$Parcelable.write(image, parcel, flags, identity);
                }
            }
            parcel.writeInt(details.mMarkdown);
            parcel.writeString(details.mTools);
            parcel.writeString(details.mStepsSummary);
            Price$$Parcelable.write(details.mPrice, parcel, flags, identity);
            if (details.mDiyAttachments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.mDiyAttachments.size());
                for (com.valrivio.shopping.app.api.response.models.diy.DiyAttachment diyAttachment : details.mDiyAttachments) {
                    DiyAttachment$$Parcelable.write(diyAttachment, parcel, flags, identity);
                }
            }
            parcel.writeString(details.mAbstract);
            parcel.writeInt(details.mId);
            parcel.writeFloat(details.mHeightFactor);
            parcel.writeString(details.mCategoryName);
            parcel.writeString(details.mDescription);
            parcel.writeString(details.mAuthorName);
            // The spanned description is a CharSequence rather than a String, so a converter
            // writes it instead of writeString.
            new CharSequenceParcelConverter()
                    .toParcel(details.mSpannedDescription, parcel);
            parcel.writeString(details.mLeadImageUrl);
            DiyTutorialAttribute$$Parcelable.write(details.mDifficulty, parcel, flags, identity);
            parcel.writeString(details.mPlatform);
            parcel.writeString(details.mName);
            parcel.writeString(details.mMediaType);
            DiyTutorialAttribute$$Parcelable.write(details.mTime, parcel, flags, identity);
            parcel.writeInt(details.mCategoryId);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.diy.DiyDetails getParcel() {
        return diyDetails$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.diy.DiyDetails read(
            Parcel parcel, IdentityCollection identity) {
        // The first int is the identity key that write emitted, either for a full record or for a
        // back-reference.
        int key = parcel.readInt();
        // A known key normally returns the instance built earlier. A key that is still only
        // reserved means the object refers back to itself while being built, and reading cannot
        // continue.
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot "
                        + "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.diy.DiyDetails) identity.get(key);
        }
        // A slot is reserved and the new instance placed in it before nested reads run, so nested
        // calls can see that this object is under construction.
        int key2 = identity.reserve();
        DiyDetails details = new DiyDetails();
        identity.put(key2, details);
        details.mDiyAuthor = DiyAuthor$$Parcelable.read(parcel, identity);
        int count = parcel.readInt();
        // A negative count restores null. Otherwise the list is presized and filled with exactly
        // count elements, the reverse of the write loop.
        List<com.valrivio.shopping.app.api.response.models.diy.DiyProductLists> list = (count < 0) ? (null) : (new ArrayList<DiyProductLists>(count));
        for (int i = 0; i < count; i++) {
            list.add(DiyProductLists$$Parcelable.read(parcel, identity));
        }
        details.mDiyProductListsList = list;
        count = parcel.readInt();
        List<com.valrivio.shopping.app.api.response.models.diy.DiyStep> list2 = (count < 0) ? (null) : (new ArrayList<DiyStep>(count));
        for (int i = 0; i < count; i++) {
            list2.add(DiyStep$$Parcelable.read(parcel, identity));
        }
        details.mSteps = list2;
        count = parcel.readInt();
        List<com.valrivio.shopping.app.api.response.models.diy.DiyImage> list3 = (count < 0) ? (null) : (new ArrayList<DiyImage>(count));
        for (int i = 0; i < count; i++) {
            list3.add(DiyImage$$Parcelable.read(parcel, identity));
        }
        details.mImages = list3;
        // The scalar fields follow in exactly the order write used. Swapping any two of them would
        // shift every later value.
        details.mMarkdown = parcel.readInt();
        details.mTools = parcel.readString();
        details.mStepsSummary = parcel.readString();
        details.mPrice = Price$$Parcelable.read(parcel, identity);
        count = parcel.readInt();
        List<com.valrivio.shopping.app.api.response.models.diy.DiyAttachment> list4 = (count < 0) ? (null) : (new ArrayList<com.valrivio.shopping.app.api.response.models.diy.DiyAttachment>(count));
        for (int i = 0; i < count; i++) {
            list4.add(DiyAttachment$$Parcelable.read(parcel, identity));
        }
        details.mDiyAttachments = list4;
        details.mAbstract = parcel.readString();
        details.mId = parcel.readInt();
        details.mHeightFactor = parcel.readFloat();
        details.mCategoryName = parcel.readString();
        details.mDescription = parcel.readString();
        details.mAuthorName = parcel.readString();
        details.mSpannedDescription = new CharSequenceParcelConverter().fromParcel(parcel);
        details.mLeadImageUrl = parcel.readString();
        details.mDifficulty = DiyTutorialAttribute$$Parcelable.read(parcel, identity);
        details.mPlatform = parcel.readString();
        details.mName = parcel.readString();
        details.mMediaType = parcel.readString();
        details.mTime = DiyTutorialAttribute$$Parcelable.read(parcel, identity);
        details.mCategoryId = parcel.readInt();
        // The finished instance is stored under the key read from the parcel, so any later
        // back-reference with that key resolves to this object.
        identity.put(key, details);
        return details;
    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no special contents such as file descriptors.
        return 0;
    }

}
