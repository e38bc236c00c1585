/*
 * Serializes a Tutorial into an Android Parcel and restores it field by field, in one fixed
 * sequence that read must consume exactly as write produced it. Nested models are handed to their
 * own static write and read methods with the same IdentityCollection, so the whole object graph
 * shares one key space. These are Price, each DiyAttachment, and the difficulty and time
 * attributes. An object reached twice, such as one DiyTutorialAttribute set as both mDifficulty
 * and mTime, is written in full once and then as its key, and reading returns the same instance
 * for both fields.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tutorial$$Parcelable implements Parcelable, ParcelWrapper<Tutorial>
{
    private Tutorial tutorial$$0;

    public Tutorial$$Parcelable(Tutorial tutorial)
    {
        this.tutorial$$0 = tutorial;
    }

    public static final Parcelable.Creator<Tutorial$$Parcelable> CREATOR = new Parcelable.Creator<Tutorial$$Parcelable>()
    {
        public Tutorial$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new collection for each top-level read keeps keys from other parcels out of this
            // one.
            return new Tutorial$$Parcelable(Tutorial$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Tutorial$$Parcelable[] newArray(int size)
        {
            return new Tutorial$$Parcelable[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(tutorial$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Tutorial tutorial, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A result other than -1 means the tutorial was already written in this pass, so only its
        // key follows.
        int identity = identityCollection.getKey(tutorial);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put records the instance and returns the key written here, which read later uses to
            // register the rebuilt object.
            parcel.writeInt(identityCollection.put(tutorial));
            Price$$Parcelable.write(tutorial.mPrice, parcel, flags, identityCollection);

            // The attachment list is written as a count, -1 for null, followed by that many
            // encoded attachments.
            if (tutorial.mDiyAttachments == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(tutorial.mDiyAttachments.size());

                for (DiyAttachment diyAttachment : tutorial.mDiyAttachments)
                {
                    DiyAttachment$$Parcelable.write(diyAttachment, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(tutorial.mAbstract);
            parcel.writeInt(tutorial.mId);
            // The parcelled value overwrites the 0.675 default that a new Tutorial gets, so any
            // value set before parcelling survives the round trip.
            parcel.writeFloat(tutorial.mHeightFactor);
            parcel.writeString(tutorial.mCategoryName);
            parcel.writeString(tutorial.mDescription);
            parcel.writeString(tutorial.mAuthorName);
            // Both the raw and the spanned description are written; after cleanUpHTML the raw one
            // is null and the spanned one carries the text.
            new CharSequenceParcelConverter().toParcel(tutorial.mSpannedDescription, parcel);
            parcel.writeString(tutorial.mLeadImageUrl);
            // Difficulty and time go through the same collection, so if they are the same object
            // the second write is only its key.
            DiyTutorialAttribute$$Parcelable.write(tutorial.mDifficulty, parcel, flags, identityCollection);
            parcel.writeString(tutorial.mPlatform);
            parcel.writeString(tutorial.mName);
            parcel.writeString(tutorial.mMediaType);
            DiyTutorialAttribute$$Parcelable.write(tutorial.mTime, parcel, flags, identityCollection);
            parcel.writeInt(tutorial.mCategoryId);
        }
    }

    public Tutorial getParcel()
    {
        return tutorial$$0;
    }

    public static Tutorial read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity))
        {
            // Per the exception message, a reserved key belongs to a tutorial whose fields are
            // still being read, so a reference back into it cannot be resolved.
            if (identityCollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Tutorial)identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        Tutorial tutorial = new Tutorial();
        // Stored under a reservation before any nested read, so nested objects see this slot as
        // taken.
        identityCollection.put(reservation, tutorial);
        tutorial.mPrice = Price$$Parcelable.read(parcel, identityCollection);

        ArrayList<DiyAttachment> list;
        // A negative count restores a null list. Otherwise exactly count attachments are read in
        // order; for example, 2 reads two attachments.
        int count = parcel.readInt();
        if (count < 0)
        {
            list = null;
        }
        else
        {
            list = new ArrayList<DiyAttachment>(count);
            for (int total = 0; total < count; total++)
            {
                list.add(DiyAttachment$$Parcelable.read(parcel, identityCollection));
            }
        }

        tutorial.mDiyAttachments = list;
        tutorial.mAbstract = parcel.readString();
        tutorial.mId = parcel.readInt();
        tutorial.mHeightFactor = parcel.readFloat();
        tutorial.mCategoryName = parcel.readString();
        tutorial.mDescription = parcel.readString();
        tutorial.mAuthorName = parcel.readString();
        tutorial.mSpannedDescription = new CharSequenceParcelConverter().fromParcel(parcel);
        tutorial.mLeadImageUrl = parcel.readString();
        tutorial.mDifficulty = DiyTutorialAttribute$$Parcelable.read(parcel, identityCollection);
        tutorial.mPlatform = parcel.readString();
        tutorial.mName = parcel.readString();
        tutorial.mMediaType = parcel.readString();
        tutorial.mTime = DiyTutorialAttribute$$Parcelable.read(parcel, identityCollection);
        tutorial.mCategoryId = parcel.readInt();
        // Registers the finished tutorial under the key from the parcel for any later
        // back-reference.
        identityCollection.put(identity, tutorial);
        return tutorial;
    }
}
