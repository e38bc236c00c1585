/*
 * Writes a ConversationContext into a Parcel and reads it back. Each record is an identity int
 * followed by three nested records, in this order: mUser and mMe through MessageUser$$Parcelable,
 * then mConversationOrder through ConversationOrder$$Parcelable. All three share one
 * IdentityCollection. If mUser and mMe are the same instance, the second is written as its
 * identity alone and read back as that same instance.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConversationContext$$Parcelable
implements Parcelable, ParcelWrapper<ConversationContext>
{

  private ConversationContext conversationContext;

  public final static Parcelable.Creator<ConversationContext$$Parcelable> CREATOR = new Parcelable.Creator<ConversationContext$$Parcelable>() {

    @Override
    public ConversationContext$$Parcelable createFromParcel(Parcel parcel) {
      return new ConversationContext$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ConversationContext$$Parcelable[] newArray(int size) {
      return new ConversationContext$$Parcelable[size];
    }

  }
  ;

  public ConversationContext$$Parcelable(ConversationContext conversationContext) {
    this.conversationContext = conversationContext;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(conversationContext, parcel, flags, new IdentityCollection());
  }

  public static void write(ConversationContext conversationContext, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(conversationContext);
    // An identity other than -1 means the context was written earlier in this parcel, so only the
    // int goes out.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(conversationContext));
      // The order here fixes the read order: user, me, then order. Changing one side without the
      // other misaligns every later value.
      MessageUser$$Parcelable.write(conversationContext.mUser, parcel, flags, identityMap);
      MessageUser$$Parcelable.write(conversationContext.mMe, parcel, flags, identityMap);
      ConversationOrder$$Parcelable.write(conversationContext.mConversationOrder, parcel, flags, identityMap);
    }
  }

  public ConversationContext getParcel() {
    return conversationContext;
  }

  public static ConversationContext read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // Hitting a reserved identity means the context is referenced while its own nested records
      // are still being read, so reading stops.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ConversationContext) identityMap.get(identity);
    }
    // The context occupies the reserved slot before its nested users and order are read. It is
    // registered under the stream identity afterwards, so later references resolve to it.
    int reserveditem = identityMap.reserve();
    ConversationContext conversationContext = new ConversationContext();
    identityMap.put(reserveditem, conversationContext);
    conversationContext.mUser = MessageUser$$Parcelable.read(parcel, identityMap);
    conversationContext.mMe = MessageUser$$Parcelable.read(parcel, identityMap);
    conversationContext.mConversationOrder = ConversationOrder$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, conversationContext);
    return conversationContext;
  }

}
