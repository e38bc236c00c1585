/*
 * Writes a Conversation into a Parcel and reads it back. The record holds an identity int, the id
 * string, a nested ConversationContext record, the message list and the type string, in that
 * order. The context and each SingleMessage are delegated to their own wrappers with the same
 * IdentityCollection. An object that appears several times in the graph is therefore written once
 * and restored as one shared instance. writeToParcel and CREATOR each start a fresh map per
 * top-level parcel operation.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Conversation$$Parcelable
implements Parcelable, ParcelWrapper<Conversation>
{

  private Conversation conversation;

  public final static Parcelable.Creator<Conversation$$Parcelable> CREATOR = new Parcelable.Creator<Conversation$$Parcelable>() {

    @Override
    public Conversation$$Parcelable createFromParcel(Parcel parcel) {
      return new Conversation$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Conversation$$Parcelable[] newArray(int size) {
      return new Conversation$$Parcelable[size];
    }

  }
  ;

  public Conversation$$Parcelable(Conversation conversation) {
    this.conversation = conversation;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(conversation, parcel, flags, new IdentityCollection());
  }

  public static void write(Conversation conversation, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(conversation);
    // A known identity means this conversation was already written into the parcel, so only the
    // identity is repeated.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(conversation));
      parcel.writeString(conversation.mConversationId);
      // Nested under the same identity map, so a context shared with another already-written
      // object is written as its identity alone.
      ConversationContext$$Parcelable.write(conversation.mConversationContext, parcel, flags, identityMap);
      // A null list is written as -1. Otherwise the size is written first, then one message record
      // per element. For example, two messages give 2 followed by two records.
      if (conversation.mMessages == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(conversation.mMessages.size());
        for (SingleMessage singleMessage : conversation.mMessages) {
          SingleMessage$$Parcelable.write(singleMessage, parcel, flags, identityMap);
        }
      }
      parcel.writeString(conversation.mType);
    }
  }

  public Conversation getParcel() {
    return conversation;
  }

  public static Conversation read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // The identity is still only reserved, meaning the conversation is referenced from within
      // its own unfinished read, so reading aborts.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Conversation) identityMap.get(identity);
    }
    // The new conversation is held in the reserved slot before its nested context and messages are
    // read. It is stored under the stream identity once every field is set.
    int reserveditem = identityMap.reserve();
    Conversation conversation = new Conversation();
    identityMap.put(reserveditem, conversation);
    conversation.mConversationId = parcel.readString();
    conversation.mConversationContext = ConversationContext$$Parcelable.read(parcel, identityMap);
    List<SingleMessage> messages;
    int size = parcel.readInt();
    // A negative size means the list was null when written. It is restored as null, not as an
    // empty list.
    if (size < 0) {
      messages = null;
    } else {
      messages = new ArrayList<SingleMessage>(size);
      for (int i = 0; i < size; i++) {
        messages.add(SingleMessage$$Parcelable.read(parcel, identityMap));
      }
    }
    conversation.mMessages = messages;
    conversation.mType = parcel.readString();
    identityMap.put(identity, conversation);
    return conversation;
  }

}
