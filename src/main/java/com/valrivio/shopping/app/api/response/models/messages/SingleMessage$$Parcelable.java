/*
 * Wraps a SingleMessage so Android can pass it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand it to the static write
 * and read methods. The product, user and attachment wrappers share that same collection, so an
 * object reached twice in one pass is written once and afterwards stands only as its integer key.
 * The read method must consume values in exactly the order write produces them.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class SingleMessage$$Parcelable
    implements Parcelable, ParcelWrapper<SingleMessage>
{

    private SingleMessage singleMessage;
    public static final android.os.Parcelable.Creator<SingleMessage$$Parcelable> CREATOR = new Creator<SingleMessage$$Parcelable>() {


        public SingleMessage$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SingleMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SingleMessage$$Parcelable[] newArray(int size)
        {
            return new SingleMessage$$Parcelable[size];
        }

    }
;

    public SingleMessage$$Parcelable(SingleMessage message)
    {
        singleMessage = message;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(singleMessage, parcel, flags, new IdentityCollection());
    }

    public static void write(SingleMessage message, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out, and read returns the earlier instance for it.
        int identity = identityCollection.getKey(message);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // Writes a newly assigned key ahead of the fields so that read can register the object
            // under it.
            parcel.writeInt(identityCollection.put(message));
            // Fields from here on are written in a fixed order (unread flag, product, text,
            // receiver, id, attachment, sender, creation time); read repeats that order, and
            // reordering either side shifts every later value.
            parcel.writeInt(message.mIsUnread ? 1 : 0);
            MessageProduct$$Parcelable.write(message.mMessageProduct, parcel, flags, identityCollection);
            parcel.writeString(message.mMessageText);
            MessageUser$$Parcelable.write(message.mReceiver, parcel, flags, identityCollection);
            parcel.writeLong(message.mMessageId);
            MessageAttachment$$Parcelable.write(message.mMessageAttachment, parcel, flags, identityCollection);
            MessageUser$$Parcelable.write(message.mSender, parcel, flags, identityCollection);
            // The creation time goes through Java serialization, so read must cast it back to
            // ZonedDateTime.
            parcel.writeSerializable(message.mCreatedAt);
        }
    }

    public SingleMessage getParcel()
    {
        return singleMessage;
    }

    public static SingleMessage read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        if(identityCollection.containsKey(identity))
        {
            // A key that is only reserved belongs to an object whose fields are still being read,
            // so resolving it would yield an incomplete instance and deserialization stops
            // instead.
            if(identityCollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (SingleMessage)identityCollection.get(identity);
            }
        } else
        {
            // The new message is registered under a reservation before its nested objects are
            // read, so those nested reads share the same collection while this object is still
            // being filled.
            int reservation = identityCollection.reserve();
            SingleMessage message = new SingleMessage();
            identityCollection.put(reservation, message);
            message.mIsUnread = parcel.readInt() == 1;
            message.mMessageProduct = MessageProduct$$Parcelable.read(parcel, identityCollection);
            message.mMessageText = parcel.readString();
            message.mReceiver = MessageUser$$Parcelable.read(parcel, identityCollection);
            message.mMessageId = parcel.readLong();
            message.mMessageAttachment = MessageAttachment$$Parcelable.read(parcel, identityCollection);
            message.mSender = MessageUser$$Parcelable.read(parcel, identityCollection);
            message.mCreatedAt = (ZonedDateTime)parcel.readSerializable();
            // Also stores the message under the key taken from the parcel, so later
            // back-references in this stream resolve to the same instance.
            identityCollection.put(identity, message);
            return message;
        }
    }

    public int describeContents()
    {
        return 0;
    }

}
