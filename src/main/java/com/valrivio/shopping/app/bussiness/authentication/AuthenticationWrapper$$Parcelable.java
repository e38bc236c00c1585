/*
 * Writes an AuthenticationWrapper into a Parcel and reads it back: the response goes through its
 * own parcel helper, followed by the username. An IdentityCollection gives each instance an
 * integer key, so an object met twice is written once and afterwards referenced only by that key.
 * read must take the fields in the same order that write puts them. CREATOR starts a fresh
 * collection for each parcel it reads.
 */
package com.valrivio.shopping.app.bussiness.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthenticationWrapper$$Parcelable implements Parcelable, ParcelWrapper<AuthenticationWrapper>  {

  private AuthenticationWrapper authenticationWrapper$$0;

  public AuthenticationWrapper$$Parcelable(AuthenticationWrapper authenticationWrapper$$2) {
    authenticationWrapper$$0 = authenticationWrapper$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(authenticationWrapper$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(AuthenticationWrapper authenticationWrapper$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
    // -1 marks an instance not yet written; a known instance writes only its key and none of its
    // fields.
    int identity$$0 = identityCollection$$0.getKey(authenticationWrapper$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the instance and returns its new key. The key is written ahead of the fields
      // so the reader sees it first.
      parcel$$1.writeInt(identityCollection$$0.put(authenticationWrapper$$1));
      AuthenticationResponse$$Parcelable.write(authenticationWrapper$$1.mAuthenticationResponse, parcel$$1, flags$$0, identityCollection$$0);
      parcel$$1.writeString(authenticationWrapper$$1.mUsername);
    }
  }

  @Override
  public AuthenticationWrapper getParcel() {
    return authenticationWrapper$$0;
  }

  public static final Parcelable.Creator<AuthenticationWrapper$$Parcelable> CREATOR = new Parcelable.Creator<AuthenticationWrapper$$Parcelable>() {
    @Override
    public AuthenticationWrapper$$Parcelable createFromParcel(final Parcel parcel$$2) {
      return new AuthenticationWrapper$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AuthenticationWrapper$$Parcelable[] newArray(int size) {
      return new AuthenticationWrapper$$Parcelable[size];
    }
  };

  public static AuthenticationWrapper read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    AuthenticationWrapper authenticationWrapper$$3;
    int parcel$$2$$0 = parcel$$3.readInt();
    if (identityCollection$$1.containsKey(parcel$$2$$0)) {
      // A reserved key belongs to an object that is still being read; reaching it again means a
      // reference cycle that cannot be resolved.
      if (identityCollection$$1.isReserved(parcel$$2$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AuthenticationWrapper) identityCollection$$1.get(parcel$$2$$0);
    }
    // The new wrapper is stored under a reserved id before its fields are read, so the nested
    // response read can run with this object already registered.
    int id = identityCollection$$1.reserve();
    authenticationWrapper$$3 = new AuthenticationWrapper();
    identityCollection$$1.put(id, authenticationWrapper$$3);
    authenticationWrapper$$3.mAuthenticationResponse = AuthenticationResponse$$Parcelable.read(parcel$$3, identityCollection$$1);
    authenticationWrapper$$3.mUsername = parcel$$3.readString();
    // The wrapper is also stored under the key read from the parcel, which later references to
    // this wrapper in the same parcel use.
    identityCollection$$1.put(parcel$$2$$0, authenticationWrapper$$3);
    return authenticationWrapper$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
