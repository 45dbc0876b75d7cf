/*
 * Flattens a DynamicContentConfig into an Android Parcel and rebuilds it field by field, with
 * write and read sharing one fixed field order. An IdentityCollection, created fresh for each
 * top-level write or createFromParcel, maps each instance to an integer key, so an instance
 * already written is sent only as its key. The Boolean flag travels as a presence marker plus a
 * value, and the five JSONObject fields travel as their JSON text, which is parsed back on read.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamicContentConfig$$Parcelable implements Parcelable, ParcelWrapper<DynamicContentConfig> {

    /**
     * The wrapped config that writeToParcel sends and getParcel returns.
     */
    private DynamicContentConfig dynamicContentConfig;

    public DynamicContentConfig$$Parcelable(DynamicContentConfig dynamicContentConfig) {
        this.dynamicContentConfig = dynamicContentConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dynamicContentConfig, parcel, flags, new IdentityCollection());
    }

    /**
     * A key already in the collection means this instance was written earlier in the same parcel,
     * so only that key goes out and read returns the earlier object. Otherwise the new key goes
     * ahead of the fields. Their order must match read exactly, so a new field has to be added at
     * the same position in both methods.
     */
    public static void write(DynamicContentConfig dynamicContentConfig, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(dynamicContentConfig);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            key = identityCollection.put(dynamicContentConfig);
            parcel.writeInt(key);
            parcel.writeString(dynamicContentConfig.renderingType);
            parcel.writeString(dynamicContentConfig.dataSet);
            parcel.writeString(dynamicContentConfig.source);
            parcel.writeString(dynamicContentConfig.templateId);
            parcel.writeString(dynamicContentConfig.template);
            // A null flag is written as -1 alone. A set flag is written as 1 followed by 1 or 0,
            // so false becomes the ints 1, 0.
            if (dynamicContentConfig.isHtml == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(dynamicContentConfig.isHtml ? 1 : 0);
            }
            parcel.writeString(dynamicContentConfig.html);
            // the JSON objects travel as their text
            for (JSONObject json : new JSONObject[]{dynamicContentConfig.params, dynamicContentConfig.content,
                    dynamicContentConfig.fallbackContent, dynamicContentConfig.loaderConfig, dynamicContentConfig.resultContent}) {
                // A null object is written as a null string, which readJSON turns back into null.
                parcel.writeString(json == null ? null : json.toString());
            }
        }
    }

    public DynamicContentConfig getParcel() {
        return dynamicContentConfig;
    }

    /**
     * A known identity returns the instance that was already built. A reserved identity means that
     * instance is still being built, so the loop is rejected. A new object is registered under
     * both the reservation and the identity before its fields are read.
     */
    public static DynamicContentConfig read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DynamicContentConfig) identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        DynamicContentConfig dynamicContentConfig = new DynamicContentConfig();
        identityCollection.put(reservation, dynamicContentConfig);
        identityCollection.put(identity, dynamicContentConfig);
        dynamicContentConfig.renderingType = parcel.readString();
        dynamicContentConfig.dataSet = parcel.readString();
        dynamicContentConfig.source = parcel.readString();
        dynamicContentConfig.templateId = parcel.readString();
        dynamicContentConfig.template = parcel.readString();
        // The first int is the presence marker. The second int is read as the value only when the
        // marker is not negative, which matches write.
        dynamicContentConfig.isHtml = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        dynamicContentConfig.html = parcel.readString();
        dynamicContentConfig.params = readJSON(parcel);
        dynamicContentConfig.content = readJSON(parcel);
        dynamicContentConfig.fallbackContent = readJSON(parcel);
        dynamicContentConfig.loaderConfig = readJSON(parcel);
        dynamicContentConfig.resultContent = readJSON(parcel);
        return dynamicContentConfig;
    }

    /**
     * Reads one string written by write. Text that does not parse as a JSON object fails the whole
     * read with a runtime exception that wraps the cause.
     */
    private static JSONObject readJSON(Parcel parcel) {
        String text = parcel.readString();
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("A JSON object of the config could not be read back.", e);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each createFromParcel starts a fresh identity collection, so keys only match within a single
     * parcel.
     */
    public static final Creator<DynamicContentConfig$$Parcelable> CREATOR = new Creator<DynamicContentConfig$$Parcelable>() {
        public DynamicContentConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new DynamicContentConfig$$Parcelable(DynamicContentConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DynamicContentConfig$$Parcelable[] newArray(int size) {
            return new DynamicContentConfig$$Parcelable[size];
        }
    };
}
