/*
 * Lets a MessageValidationError and its four error lists travel in an Android Parcel through
 * Parceler. write sends an identity int and then the lists in the order name, comment, on-user-id,
 * rating, each as a length int followed by its elements. Those elements go through
 * ErrorCountPair$$Parcelable or ErrorValuePair$$Parcelable with the same IdentityCollection, and
 * read takes them back in exactly that order. Because the collection is shared, an element
 * instance that appears twice, in one list or across lists, is written once and read back as one
 * object. writeToParcel and CREATOR start new collections; ValriVioResponseErrors$$Parcelable
 * calls write and read with its own.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.os.Parcelable;

public class MessageValidationError$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.valrivio.shopping.app.api.response.models.errors.MessageValidationError>
{

    /**
     * The wrapped model, returned by getParcel.
     */
    private com.valrivio.shopping.app.api.response.models.errors.MessageValidationError messageValidationError$$0;

    public MessageValidationError$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.MessageValidationError messageValidationError$$2) {
        messageValidationError$$0 = messageValidationError$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new collection for each top-level write, so numbering starts at the outermost object.
        write((com.valrivio.shopping.app.api.response.models.errors.MessageValidationError) messageValidationError$$0, (android.os.Parcel) parcel$$0, (int) flags, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.errors.MessageValidationError messageValidationError$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means this object is new to the collection; otherwise only its number is written and
        // none of its lists.
        int identity$$0 = identityMap$$0.getKey(messageValidationError$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt((int) identity$$0);
        } else {
            // The number precedes the lists so read can register the object before reading any
            // element.
            parcel$$1.writeInt((int) identityMap$$0.put(messageValidationError$$1));
            // A null list is sent as length -1 and read back as null; an empty list is sent as 0
            // and read back as an empty ArrayList, so the two stay distinct.
            if (messageValidationError$$1.mNameError == null) {
                parcel$$1.writeInt(-1);
            } else {
                // Example: a name list of two new pairs writes 2, then for each pair its identity
                // int, count int and error string; if the second is the same instance as the
                // first, it writes only the first's identity int.
                parcel$$1.writeInt(messageValidationError$$1.mNameError.size());
                for (com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$14 : messageValidationError$$1.mNameError) {
                    // Passing identityMap$$0 instead of a new collection keeps numbers unique
                    // across the whole parcel, so a pair that also sits in the comment list is not
                    // written twice.
                    ErrorCountPair$$Parcelable.write((com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) errorCountPair$$14, (android.os.Parcel) parcel$$1, (int) flags$$0, (org.parceler.IdentityCollection) identityMap$$0);
                }
            }
            if (messageValidationError$$1.mCommentError == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(messageValidationError$$1.mCommentError.size());
                for (com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$15 : messageValidationError$$1.mCommentError) {
                    ErrorCountPair$$Parcelable.write((com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) errorCountPair$$15, (android.os.Parcel) parcel$$1, (int) flags$$0, (org.parceler.IdentityCollection) identityMap$$0);
                }
            }
            if (messageValidationError$$1.mOnUserIdError == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(messageValidationError$$1.mOnUserIdError.size());
                // The on-user-id and rating lists hold ErrorValuePair, whose layout is a string
                // then a long rather than an int then a string.
                for (com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$0 : messageValidationError$$1.mOnUserIdError) {
                    ErrorValuePair$$Parcelable.write((com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) errorValuePair$$0, (android.os.Parcel) parcel$$1, (int) flags$$0, (org.parceler.IdentityCollection) identityMap$$0);
                }
            }
            if (messageValidationError$$1.mRatingError == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(messageValidationError$$1.mRatingError.size());
                for (com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$16 : messageValidationError$$1.mRatingError) {
                    ErrorValuePair$$Parcelable.write((com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) errorValuePair$$16, (android.os.Parcel) parcel$$1, (int) flags$$0, (org.parceler.IdentityCollection) identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.errors.MessageValidationError getParcel() {
        return messageValidationError$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.errors.MessageValidationError read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number belongs to an object still being filled in, so returning it would
            // hand out one with lists unread.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.valrivio.shopping.app.api.response.models.errors.MessageValidationError) identityMap$$1.get(identity$$1);
        } else {
            // The empty object is registered under a fresh key before the lists are read, since
            // every element read takes further keys from the same collection.
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.errors.MessageValidationError messageValidationError$$3 = new com.valrivio.shopping.app.api.response.models.errors.MessageValidationError();
            identityMap$$1.put(key$$0, messageValidationError$$3);
            java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair> list$$2;
            int int$$1 = (int) parcel$$2.readInt();
            // Any negative length yields null, not only the -1 that write sends.
            if (int$$1 < 0) {
                list$$2 = null;
            } else {
                // The list is sized to the length read, and the loop reads exactly that many
                // elements so the next length int lines up.
                list$$2 = new java.util.ArrayList<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair>(int$$1);
                for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                    com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$7;
                    // A pair whose identity was read earlier in this parcel is returned as that
                    // existing object rather than rebuilt.
                    errorCountPair$$7 = (com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) ErrorCountPair$$Parcelable.read((android.os.Parcel) parcel$$2, (org.parceler.IdentityCollection) identityMap$$1);
                    list$$2.add(errorCountPair$$7);
                }
            }
            // Assigned only once the list is complete.
            messageValidationError$$3.mNameError = (java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair>) list$$2;
            java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair> list$$5;
            // Comment errors follow with the same encoding as the name list.
            int int$$4 = (int) parcel$$2.readInt();
            if (int$$4 < 0) {
                list$$5 = null;
            } else {
                list$$5 = new java.util.ArrayList<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair>(int$$4);
                for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                    com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$17;
                    errorCountPair$$17 = (com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) ErrorCountPair$$Parcelable.read((android.os.Parcel) parcel$$2, (org.parceler.IdentityCollection) identityMap$$1);
                    list$$5.add(errorCountPair$$17);
                }
            }
            messageValidationError$$3.mCommentError = (java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair>) list$$5;
            java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair> list$$8;
            // On-user-id errors are read through the ErrorValuePair wrapper, and rating errors
            // after them the same way.
            int int$$7 = (int) parcel$$2.readInt();
            if (int$$7 < 0) {
                list$$8 = null;
            } else {
                list$$8 = new java.util.ArrayList<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair>(int$$7);
                for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                    com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$1;
                    errorValuePair$$1 = (com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) ErrorValuePair$$Parcelable.read((android.os.Parcel) parcel$$2, (org.parceler.IdentityCollection) identityMap$$1);
                    list$$8.add(errorValuePair$$1);
                }
            }
            messageValidationError$$3.mOnUserIdError = (java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair>) list$$8;
            java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair> list$$11;
            int int$$10 = (int) parcel$$2.readInt();
            if (int$$10 < 0) {
                list$$11 = null;
            } else {
                list$$11 = new java.util.ArrayList<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair>(int$$10);
                for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
                    com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$18;
                    errorValuePair$$18 = (com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) ErrorValuePair$$Parcelable.read((android.os.Parcel) parcel$$2, (org.parceler.IdentityCollection) identityMap$$1);
                    list$$11.add(errorValuePair$$18);
                }
            }
            messageValidationError$$3.mRatingError = (java.util.List<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair>) list$$11;
            // Also stored under the identity read from the parcel, after all four lists are in
            // place.
            identityMap$$1.put(identity$$1, messageValidationError$$3);
            return messageValidationError$$3;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<MessageValidationError$$Parcelable> CREATOR = new Parcelable.Creator<MessageValidationError$$Parcelable>() {
        @Override
        public MessageValidationError$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Top-level read starts a new collection, matching writeToParcel.
            return new MessageValidationError$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.MessageValidationError$$Parcelable.read((android.os.Parcel) parcel$$3, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public MessageValidationError$$Parcelable[] newArray(int size$$0) {
            return new MessageValidationError$$Parcelable[size$$0];
        }
    };

}
