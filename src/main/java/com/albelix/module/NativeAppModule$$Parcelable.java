/*
 * Moves a NativeAppModule into and out of an Android Parcel with the Parceler runtime.
 * writeToParcel passes the wrapped module to the static write. The CREATOR's createFromParcel
 * passes the Parcel to the static read. Each pass starts with a fresh IdentityCollection that maps
 * objects to integer ids. A Parcel carries no field names, so read must consume exactly what write
 * produced, in the same order and with the same null markers: first the NativeAppModule fields,
 * then those declared in Module. Nested Template and LoginSettings values share that
 * IdentityCollection, so an object reached twice is written once and then referred to by its id.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NativeAppModule$$Parcelable
    implements Parcelable, ParcelWrapper<com.albelix.module.NativeAppModule>
{

    /**
     * The module this wrapper carries; getParcel hands it back after unparcelling.
     */
    private com.albelix.module.NativeAppModule nativeAppModule$$0;
    /**
     * Android finds this static field by its name CREATOR when rebuilding the wrapper. Each
     * createFromParcel builds a new IdentityCollection, so ids never carry over from one parcel to
     * the next.
     */
    public final static Parcelable.Creator<com.albelix.module.NativeAppModule$$Parcelable> CREATOR = new Creator<com.albelix.module.NativeAppModule$$Parcelable>() {


        public com.albelix.module.NativeAppModule$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.albelix.module.NativeAppModule$$Parcelable(com.albelix.module.NativeAppModule$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public com.albelix.module.NativeAppModule$$Parcelable[] newArray(int size) {
            return new com.albelix.module.NativeAppModule$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps an existing module for writing; the field holds the same reference that was passed in.
     */
    public NativeAppModule$$Parcelable(com.albelix.module.NativeAppModule nativeAppModule$$2) {
        nativeAppModule$$0 = nativeAppModule$$2;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(nativeAppModule$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * Writes an id and, only the first time this object is met in the pass, its fields after it.
     * getKey returns -1 for an unseen object; put then assigns it a new id, which is written
     * before the fields. If the same module is reached again through a nested object, only that
     * earlier id is written, and read turns it back into the same instance.
     */
    public static void write(com.albelix.module.NativeAppModule nativeAppModule$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(nativeAppModule$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(nativeAppModule$$3));
            // Private fields are read by reflection using these name strings, so they must match
            // the field names declared in NativeAppModule.
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.NativeAppModule.class, nativeAppModule$$3, "ssoSettingsId"));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.NativeAppModule.class, nativeAppModule$$3, "androidPackageName"));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.NativeAppModule.class, nativeAppModule$$3, "playStoreUrl"));
            // A null map is written as a size of -1 so read can restore null rather than an empty
            // map. Otherwise the size comes first, then each key followed by its value, e.g. {a=1}
            // gives 1, "a", "1".
            if (nativeAppModule$$3 .ssoExtraParams == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(nativeAppModule$$3 .ssoExtraParams.size());
                for (Map.Entry<String, String> map$$2$$0 : nativeAppModule$$3 .ssoExtraParams.entrySet()) {
                    parcel$$2 .writeString(map$$2$$0 .getKey());
                    parcel$$2 .writeString(map$$2$$0 .getValue());
                }

            }
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.NativeAppModule.class, nativeAppModule$$3, "friendlyName"));
            parcel$$2 .writeString(nativeAppModule$$3 .androidTargetUrl);
            // From here on the fields are declared in Module, so reflection looks them up on
            // Module.class; untilMidnightDays is a primitive int and needs no null marker.
            parcel$$2 .writeInt(InjectionUtil.getField(int.class, com.albelix.module.Module.class, nativeAppModule$$3, "untilMidnightDays"));
            // A nullable Boolean takes one or two ints: null gives -1 alone, true gives 1 then 1,
            // false gives 1 then 0. read checks the first int before reading the second, so the
            // two must stay paired.
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "showActivityDensity") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "showActivityDensity")).booleanValue() ? 1 : 0));
            }
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "licenceCheckEnabled") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "licenceCheckEnabled")).booleanValue() ? 1 : 0));
            }
            // clubId uses the same -1 or 1 marker, and its Integer value is unboxed for writeInt.
            if (nativeAppModule$$3 .clubId == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(nativeAppModule$$3 .clubId);
            }
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.Module.class, nativeAppModule$$3, "helpUrl"));
            // The template goes through its own wrapper with the shared identity map, so a
            // template already written in this pass appears only as its id.
            Template$$Parcelable.write(nativeAppModule$$3 .facebookTemplate, parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeInt(((nativeAppModule$$3 .modulePartOfApp)?1 : 0));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.Module.class, nativeAppModule$$3, "filters"));
            // The enum is stored by name(), so read needs a ModuleType constant with that exact
            // name; null is written as a null string.
            parcel$$2 .writeString(((nativeAppModule$$3 .type == null)?null : nativeAppModule$$3 .type.name()));
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "hidePriceIfZero") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "hidePriceIfZero")).booleanValue() ? 1 : 0));
            }
            parcel$$2 .writeString(nativeAppModule$$3 .param1);
            parcel$$2 .writeInt(InjectionUtil.getField(int.class, com.albelix.module.Module.class, nativeAppModule$$3, "identityProviderId"));
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "showWaitListDetail") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, nativeAppModule$$3, "showWaitListDetail")).booleanValue() ? 1 : 0));
            }
            parcel$$2 .writeString(nativeAppModule$$3 .name);
            // LoginSettings also shares the identity map, so references between it and this module
            // keep their identity.
            LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, com.albelix.module.Module.class, nativeAppModule$$3, "loginSettings"), parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeString(nativeAppModule$$3 .layoutType);
            // The Long id is the last field, written as a marker plus writeLong, so read must take
            // it last.
            if (nativeAppModule$$3 .id == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeLong(nativeAppModule$$3 .id);
            }
        }
    }

    /**
     * Returns the wrapped module; after createFromParcel this is the instance built by read.
     */
    public com.albelix.module.NativeAppModule getParcel() {
        return nativeAppModule$$0;
    }

    /**
     * Rebuilds a module from what write produced. The first int is an id. If the map already has
     * it, the module was built earlier in this pass and that same instance is returned, so shared
     * references stay shared. An id that is still only reserved means the object is needed before
     * it exists, and ParcelerRuntimeException is thrown.
     */
    public static com.albelix.module.NativeAppModule read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.module.NativeAppModule) identityMap$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the empty module placed in it before any field is read, so
            // the map already holds this instance while the nested Template and LoginSettings
            // reads run.
            int stub$$0 = identityMap$$1 .reserve();
            com.albelix.module.NativeAppModule nativeAppModule$$1 = new com.albelix.module.NativeAppModule();
            identityMap$$1 .put(stub$$0, nativeAppModule$$1);
            InjectionUtil.setField(com.albelix.module.NativeAppModule.class, nativeAppModule$$1, "ssoSettingsId", parcel$$3 .readString());
            InjectionUtil.setField(com.albelix.module.NativeAppModule.class, nativeAppModule$$1, "androidPackageName", parcel$$3 .readString());
            InjectionUtil.setField(com.albelix.module.NativeAppModule.class, nativeAppModule$$1, "playStoreUrl", parcel$$3 .readString());
            // A negative count means the map was null. Otherwise MapsUtil sizes the HashMap for
            // the count. Java evaluates arguments left to right, so each put reads the key before
            // the value, matching write.
            int int$$0 = parcel$$3 .readInt();
            java.util.HashMap<String, String> map$$3;
            if (int$$0 < 0) {
                map$$3 = null;
            } else {
                map$$3 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$0));
                for (int i$$0 = 0; i$$0 < int$$0; i$$0 ++) {
                    map$$3 .put(parcel$$3 .readString(), parcel$$3 .readString());
                }
            }
            nativeAppModule$$1 .ssoExtraParams = map$$3;
            InjectionUtil.setField(com.albelix.module.NativeAppModule.class, nativeAppModule$$1, "friendlyName", parcel$$3 .readString());
            nativeAppModule$$1 .androidTargetUrl = parcel$$3 .readString();
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "untilMidnightDays", parcel$$3 .readInt());
            // The first readInt is the null marker. Only when it is not negative is a second int
            // read and compared to 1, which matches the one-or-two-int layout written by write.
            Boolean boolean$$0 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "showActivityDensity", boolean$$0);
            Boolean boolean$$1 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "licenceCheckEnabled", boolean$$1);
            // Same marker scheme as the Booleans; the second int is boxed into the Integer clubId.
            nativeAppModule$$1 .clubId = ((parcel$$3 .readInt() <0)?null : parcel$$3 .readInt());
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "helpUrl", parcel$$3 .readString());
            nativeAppModule$$1 .facebookTemplate = Template$$Parcelable.read(parcel$$3, identityMap$$1);
            nativeAppModule$$1 .modulePartOfApp = (parcel$$3 .readInt()==1);
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "filters", parcel$$3 .readString());
            String string$$0 = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException if no ModuleType constant has the
            // stored name.
            nativeAppModule$$1 .type = ((string$$0 == null)?null : (com.albelix.module.Module.ModuleType) Enum.valueOf(com.albelix.module.Module.ModuleType.class, string$$0));
            Boolean boolean$$2 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "hidePriceIfZero", boolean$$2);
            nativeAppModule$$1 .param1 = parcel$$3 .readString();
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "identityProviderId", parcel$$3 .readInt());
            Boolean boolean$$3 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "showWaitListDetail", boolean$$3);
            nativeAppModule$$1 .name = parcel$$3 .readString();
            InjectionUtil.setField(com.albelix.module.Module.class, nativeAppModule$$1, "loginSettings", LoginSettings$$Parcelable.read(parcel$$3, identityMap$$1));
            nativeAppModule$$1 .layoutType = parcel$$3 .readString();
            // The id is read last, as it was written; the marker decides whether a long follows.
            java.lang.Long long$$0;
            if (parcel$$3 .readInt() < 0) {
                long$$0 = null;
            } else {
                long$$0 = parcel$$3 .readLong();
            }
            nativeAppModule$$1 .id = long$$0;
            // Stores the finished module under the id read from the stream, so later references to
            // that id resolve to this instance.
            identityMap$$1 .put(identity$$1, nativeAppModule$$1);
            return nativeAppModule$$1;
        }
    }

}
