/*
 * Flattens a Category tree into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that each distinct Category object is written once and later occurrences
 * become a back-reference key. write and read are mirror images: every field is written and read
 * in the same fixed order, and subcategories recurse through the same IdentityCollection.
 * writeToParcel and CREATOR are the Android entry points, and each starts a fresh
 * IdentityCollection.
 */
package com.valrivio.shopping.app.api.response.models.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Category$$Parcelable implements Parcelable, ParcelWrapper<Category> {

    private Category category;

    public Category$$Parcelable(Category category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means keys are only meaningful within this
        // one parcel.
        write(category, parcel, flags, new IdentityCollection());
    }

    public static void write(Category category, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written; a known object is written as its key
        // alone, so a category reachable twice in the tree comes back as one shared instance.
        int i = identityCollection.getKey(category);
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            parcel.writeInt(identityCollection.put(category));
            // The order of the writes below is the parcel format; read must consume values in
            // exactly this order or every later field is misread.
            parcel.writeString(category.mImageUrl);
            if (category.mSubcategories == null) {
                // -1 marks a null list, while an empty list writes 0 and is read back as an empty
                // ArrayList rather than null.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(category.mSubcategories.size());
                Iterator<Category> iterator = category.mSubcategories.iterator();
                while (iterator.hasNext()) {
                    // Recursing with the same identityCollection lets children share
                    // back-references with their parents and siblings.
                    Category$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            if (category.mId == null) {
                // A nullable Integer is written as a marker plus value: null gives -1, and 42
                // gives 1 then 42.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(category.mId);
            }
            Category.Level level = category.mLevel;
            // The enum is stored by constant name, so renaming a Level constant breaks parcels
            // that are read back with the new names.
            parcel.writeString(level == null ? null : level.name());
            if (category.mParentId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(category.mParentId);
            }
            parcel.writeString(category.mName);
            parcel.writeString(category.onboardingImageUrl);
            parcel.writeString(category.mSlug);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Category getParcel() {
        return category;
    }

    public static Category read(Parcel parcel, IdentityCollection identityCollection) {
        ArrayList<Category> subcategories;
        Enum level;
        int i = parcel.readInt();
        // A key seen earlier in this read is a back-reference to an object that has already been
        // rebuilt.
        if (identityCollection.containsKey(i)) {
            // A reserved key that has no finished object means the parcel refers to a category
            // that is still being built, so reading stops here.
            if (identityCollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((Category) identityCollection.get(i));
        } else {
            int size;
            int key = identityCollection.reserve();
            Category category = new Category();
            // The new instance is registered before its fields are read, so nested subcategories
            // that refer back to it can resolve it.
            identityCollection.put(key, category);
            category.mImageUrl = parcel.readString();
            size = parcel.readInt();
            if (size < 0)
                subcategories = null;
            else {
                subcategories = new ArrayList<Category>(size);
                for (int index = 0; index < size; index++) {
                    Category subcategory = Category$$Parcelable.read(parcel, identityCollection);
                    subcategories.add(subcategory);
                }
            }
            category.mSubcategories = subcategories;
            // The marker is read first; the second readInt runs only when the marker is
            // non-negative, matching the two ints that write produces.
            category.mId = parcel.readInt() < 0 ? null : parcel.readInt();
            String name = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not a Level
            // constant.
            level = name == null ? null : Enum.valueOf(Category.Level.class, name);
            category.mLevel = (Category.Level) level;
            category.mParentId = parcel.readInt() < 0 ? null : parcel.readInt();
            category.mName = parcel.readString();
            category.onboardingImageUrl = parcel.readString();
            category.mSlug = parcel.readString();
            // The object is also stored under the key that came from the parcel, which later
            // back-references use.
            identityCollection.put(i, category);
            return category;
        }
    }

    public static final Creator<Category$$Parcelable> CREATOR = new Creator<Category$$Parcelable>() {


        @Override
        public Category$$Parcelable[] newArray(int size) {
            return new Category$$Parcelable[size];
        }

        @Override
        public Category$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a fresh IdentityCollection, matching the fresh one used in writeToParcel.
            return new Category$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
