package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamicContentConfig$$Parcelable implements Parcelable, ParcelWrapper<DynamicContentConfig> {

    private DynamicContentConfig dynamicContentConfig;

    public DynamicContentConfig$$Parcelable(DynamicContentConfig dynamicContentConfig) {
        this.dynamicContentConfig = dynamicContentConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(dynamicContentConfig, parcel, i, new IdentityCollection());
    }

    public static void write(DynamicContentConfig dynamicContentConfig, Parcel parcel, int i, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(dynamicContentConfig);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            key = identityCollection.put(dynamicContentConfig);
            parcel.writeInt(key);
        }
    }

    public DynamicContentConfig getParcel() {
        return dynamicContentConfig;
    }

    public static DynamicContentConfig read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DynamicContentConfig) identityCollection.get(readInt);
        }
        int reserve = identityCollection.reserve();
        DynamicContentConfig dynamicContentConfig = new DynamicContentConfig();
        identityCollection.put(reserve, dynamicContentConfig);
        identityCollection.put(readInt, dynamicContentConfig);
        return dynamicContentConfig;
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicContentConfig$$Parcelable> CREATOR = new Creator<DynamicContentConfig$$Parcelable>() {
        public DynamicContentConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new DynamicContentConfig$$Parcelable(DynamicContentConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DynamicContentConfig$$Parcelable[] newArray(int i) {
            return new DynamicContentConfig$$Parcelable[i];
        }
    };
}
