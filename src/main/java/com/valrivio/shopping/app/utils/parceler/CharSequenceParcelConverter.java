/*
 * Converts a CharSequence to and from a Parcel for Parceler by delegating to Android's TextUtils,
 * so any parcelable spans travel with the text; fromParcel must read exactly what toParcel wrote.
 */
package com.valrivio.shopping.app.utils.parceler;

import android.os.Parcel;
import android.text.TextUtils;

import org.parceler.ParcelConverter;

public class CharSequenceParcelConverter implements ParcelConverter<CharSequence> {

    @Override
    public void toParcel(CharSequence text, Parcel dest) {
        TextUtils.writeToParcel(text, dest, 0);
    }

    @Override
    public CharSequence fromParcel(Parcel in) {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

}
