/*
 * Writes a DiyTutorialAttribute to an Android Parcel and reads it back, as its list of ValuePair
 * entries followed by its name. The static write and read methods take the caller's
 * IdentityCollection, which lets Tutorial$$Parcelable embed attributes and keep objects that are
 * referenced more than once. Each list element is handed to ValuePair$$Parcelable with that same
 * collection. The top-level Parcelable entry points begin with an empty collection.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.ValuePair;
import com.valrivio.shopping.app.api.response.models.common.ValuePair$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyTutorialAttribute$$Parcelable implements Parcelable, ParcelWrapper<DiyTutorialAttribute>
{
    private DiyTutorialAttribute diyTutorialAttribute$$0;

    public DiyTutorialAttribute$$Parcelable(DiyTutorialAttribute diyTutorialAttribute)
    {
        this.diyTutorialAttribute$$0 = diyTutorialAttribute;
    }

    public static final Parcelable.Creator<DiyTutorialAttribute$$Parcelable> CREATOR = new Parcelable.Creator<DiyTutorialAttribute$$Parcelable>()
    {
        public DiyTutorialAttribute$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DiyTutorialAttribute$$Parcelable(DiyTutorialAttribute$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DiyTutorialAttribute$$Parcelable[] newArray(int size)
        {
            return new DiyTutorialAttribute$$Parcelable[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(diyTutorialAttribute$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyTutorialAttribute diyTutorialAttribute, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A result of -1 marks an instance not yet seen in this pass. Any other value is its key,
        // and that key is written alone in place of the fields.
        int identity = identityCollection.getKey(diyTutorialAttribute);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put assigns the key that read will see, and everything after it must mirror the
            // sequence in read.
            parcel.writeInt(identityCollection.put(diyTutorialAttribute));
            // A null list is encoded as count -1 so the reader can tell it apart from an empty
            // list, which writes 0 and no elements.
            if (diyTutorialAttribute.mValuePairs == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(diyTutorialAttribute.mValuePairs.size());

                // Elements share the collection, so a ValuePair that appears twice is written in
                // full once and as a key the second time.
                for (ValuePair valuePair : diyTutorialAttribute.mValuePairs)
                {
                    ValuePair$$Parcelable.write(valuePair, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(diyTutorialAttribute.mName);
        }
    }

    public DiyTutorialAttribute getParcel()
    {
        return diyTutorialAttribute$$0;
    }

    public static DiyTutorialAttribute read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity))
        {
            // Per the exception message, a reserved key is an instance still being assembled, so a
            // reference back to it cannot be resolved.
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (DiyTutorialAttribute)identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        DiyTutorialAttribute diyTutorialAttribute = new DiyTutorialAttribute();
        // Registered before the list is read, so nested reads see this slot as taken.
        identityCollection.put(reservation, diyTutorialAttribute);

        ArrayList<ValuePair> list;
        int count = parcel.readInt();
        // Any negative count restores null. A count of 0 gives an empty list, and 3 gives a list
        // built from the next three encoded ValuePairs.
        if (count < 0)
        {
            list = null;
        }
        else
        {
            list = new ArrayList<ValuePair>(count);
            for (int total = 0; total < count; total++)
            {
                list.add(ValuePair$$Parcelable.read(parcel, identityCollection));
            }
        }


        diyTutorialAttribute.mValuePairs = list;
        diyTutorialAttribute.mName = parcel.readString();

        // Maps the key from the parcel to the finished object for later back-references.
        identityCollection.put(identity, diyTutorialAttribute);
        return diyTutorialAttribute;
    }
}
