/*
 * Android Parcelable wrapper that moves a Template through a Parcel. An IdentityCollection maps
 * each instance to an int key, so an object is written in full only once and any repeat is written
 * as that key. title, description and url are written and read in this one order, which both sides
 * must share.
 */
package com.albelix.myfitapplib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Template$$Parcelable
    implements Parcelable, ParcelWrapper<Template>
{

    private Template template$$0;

    /**
     * Android calls CREATOR to rebuild the wrapper; every top-level read starts a fresh
     * IdentityCollection.
     */
    public final static Creator<Template$$Parcelable> CREATOR = new Creator<Template$$Parcelable>() {
        @Override
        public Template$$Parcelable createFromParcel(Parcel in) {
            return new Template$$Parcelable(Template$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Template$$Parcelable[] newArray(int size) {
            return new Template$$Parcelable[size];
        }
    };

    public Template$$Parcelable(Template template$$2) {
        template$$0 = template$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        Template$$Parcelable.write(template$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Template template$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A result of -1 means this instance hasn't been written yet in this parcel; any other
        // result writes just that key.
        int identity$$0 = identityMap$$0.getKey(template$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new key is written ahead of the three strings so that read() can tell a first
            // occurrence from a repeat.
            int key$$0 = identityMap$$0.put(template$$1);
            parcel$$1 .writeInt(key$$0);
            parcel$$1 .writeString(template$$1 .title);
            parcel$$1 .writeString(template$$1 .description);
            parcel$$1 .writeString(template$$1 .url);
        }
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are carried.
        return 0;
    }

    @Override
    public Template getParcel() {
        return template$$0;
    }

    public static Template read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key still reserved points at a Template that is only partly read, which is a loop;
            // reading stops here.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Template) identityMap$$1 .get(identity$$1));
        } else {
            // Reserving the slot before the strings are read is what lets a loop through it be
            // detected.
            int value$$1 = identityMap$$1 .reserve();
            Template template$$3 = new Template();
            identityMap$$1 .put(value$$1, template$$3);
            template$$3 .title = parcel$$2 .readString();
            template$$3 .description = parcel$$2 .readString();
            template$$3 .url = parcel$$2 .readString();
            // Maps the parcel's key to the finished object, so repeats of it read back as the same
            // instance.
            identityMap$$1 .put(identity$$1, template$$3);
            return template$$3;
        }
    }

}
