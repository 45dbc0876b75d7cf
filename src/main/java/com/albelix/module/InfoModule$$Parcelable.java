/*
 * Lets an InfoModule travel through an Android Parcel via the Parceler runtime. write records the
 * object's identity key, then its layout enum and its list of supported layouts, then the
 * inherited Module fields in a fixed order, several of them through InjectionUtil by field name.
 * read replays the same order, so each side depends on the other's exact field sequence. Nested
 * Template and LoginSettings data is handled inline by their own readers and writers, which share
 * the pass's IdentityCollection.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.info.InfoLayoutOptions;
import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries one InfoModule, which getParcel returns unchanged.
 */
public class InfoModule$$Parcelable
    implements Parcelable, ParcelWrapper<InfoModule>
{

    private InfoModule infoModule$$0;
    /**
     * Each unparcel through this creator begins with its own empty IdentityCollection.
     */
    public final static Parcelable.Creator<InfoModule$$Parcelable> CREATOR = new Creator<InfoModule$$Parcelable>() {


        public InfoModule$$Parcelable createFromParcel(Parcel parcel) {
            return new InfoModule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InfoModule$$Parcelable[] newArray(int size) {
            return new InfoModule$$Parcelable[size] ;
        }

    }
    ;

    public InfoModule$$Parcelable(InfoModule infoModule$$2) {
        infoModule$$0 = infoModule$$2;
    }

    /**
     * Starts a write pass with an empty collection, so the first InfoModule written always takes
     * the full-object path.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(infoModule$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * read must consume values in exactly this order. flags is only forwarded to the nested
     * Template and LoginSettings writers.
     */
    public static void write(InfoModule infoModule$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(infoModule$$1);
        // A repeat of an object already written in this pass is encoded as its key alone.
        if (identity!=-1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identityCollection.put(infoModule$$1));
            // defaultLayout is stored as its enum name, or a null string when the field is null.
            parcel$$1 .writeString(infoModule$$1 .defaultLayout == null?null:infoModule$$1 .defaultLayout.name());
            // The layout list is written as -1 when null, otherwise its size followed by one name
            // per element. A null element is written as a null string, so it comes back as a null
            // entry rather than being dropped.
            if (infoModule$$1 .supportedLayoutOptions == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(infoModule$$1 .supportedLayoutOptions.size());
                for (InfoLayoutOptions infoLayoutOptions$$0 : infoModule$$1 .supportedLayoutOptions) {
                    parcel$$1 .writeString(infoLayoutOptions$$0 == null?null:infoLayoutOptions$$0 .name());
                }
            }
            // Everything from here on is the Module part of the object, laid out in the same order
            // and marker scheme that read uses.
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, Module.class, infoModule$$1, "untilMidnightDays"));
            // Nullable Boolean: -1 alone for null, otherwise 1 then 1 or 0.
            if (InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "showActivityDensity") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "showActivityDensity")? 1 : 0));
            }
            if (InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "licenceCheckEnabled") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "licenceCheckEnabled")? 1 : 0));
            }
            if (infoModule$$1 .clubId == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(infoModule$$1 .clubId);
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, Module.class, infoModule$$1, "helpUrl"));
            Template$$Parcelable.write(infoModule$$1 .facebookTemplate, parcel$$1, flags, identityCollection);
            parcel$$1 .writeInt((infoModule$$1 .modulePartOfApp? 1 : 0));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, Module.class, infoModule$$1, "filters"));
            parcel$$1 .writeString(infoModule$$1 .type == null?null:infoModule$$1 .type.name());
            if (InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "hidePriceIfZero") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "hidePriceIfZero")? 1 : 0));
            }
            parcel$$1 .writeString(infoModule$$1 .param1);
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, Module.class, infoModule$$1, "identityProviderId"));
            if (InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "showWaitListDetail") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, infoModule$$1, "showWaitListDetail")? 1 : 0));
            }
            parcel$$1 .writeString(infoModule$$1 .name);
            // The LoginSettings object is pulled from Module by reflection and written inline with
            // the same collection.
            LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, infoModule$$1, "loginSettings"), parcel$$1, flags, identityCollection);
            parcel$$1 .writeString(infoModule$$1 .layoutType);
            // -1 marks a null id; otherwise the int 1 precedes the long value.
            if (infoModule$$1 .id == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(infoModule$$1 .id);
            }
        }
    }

    public InfoModule getParcel() {
        return infoModule$$0;
    }

    /**
     * Resolves the leading key to an existing instance or builds a new InfoModule, consuming
     * values in the same order as write.
     */
    public static InfoModule read(Parcel parcel$$2, IdentityCollection identityCollection$$0) {
        int identity$$0 = parcel$$2 .readInt();
        InfoModule infoModule$$3;
        // A reserved key means the object is still under construction higher up the call chain, so
        // deserialization stops with an exception instead of returning a half-built object.
        if (identityCollection$$0 .containsKey(identity$$0)) {
            if (identityCollection$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((InfoModule) identityCollection$$0 .get(identity$$0));
        } else {
            // Reserving a key and registering the fresh instance before reading its fields makes
            // the instance visible to the nested readers that share this collection.
            int tempIdentity$$0 = identityCollection$$0 .reserve();
            infoModule$$3 = new InfoModule();
            identityCollection$$0 .put(tempIdentity$$0, infoModule$$3);
            String enumName$$0 = parcel$$2 .readString();
            infoModule$$3 .defaultLayout = (enumName$$0 == null?null:com.albelix.info.InfoLayoutOptions.valueOf(enumName$$0));
            // A negative count restores null. Otherwise each element is read as a name and
            // converted with valueOf, where a null name gives a null entry and an unknown name
            // makes valueOf throw.
            int int$$0 = parcel$$2 .readInt();
            ArrayList<InfoLayoutOptions> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<InfoLayoutOptions> (int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    InfoLayoutOptions infoLayoutOptions$$1;
                    String enumName$$1 = parcel$$2 .readString();
                    infoLayoutOptions$$1 = (enumName$$1 == null?null:com.albelix.info.InfoLayoutOptions.valueOf(enumName$$1));
                    list$$0 .add(((InfoLayoutOptions) infoLayoutOptions$$1));
                }
            }
            infoModule$$3 .supportedLayoutOptions = list$$0;
            InjectionUtil.setField(Module.class, infoModule$$3, "untilMidnightDays", parcel$$2 .readInt());
            Boolean boolean$$0;
            // The value int is read only after a non-negative marker, and only the value 1 counts
            // as true.
            if (parcel$$2 .readInt() <0) {
                boolean$$0 = null;
            } else {
                boolean$$0 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, infoModule$$3, "showActivityDensity", boolean$$0);
            Boolean boolean$$1;
            if (parcel$$2 .readInt() <0) {
                boolean$$1 = null;
            } else {
                boolean$$1 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, infoModule$$3, "licenceCheckEnabled", boolean$$1);
            // The marker and the value are consumed in that order inside the ternary, keeping the
            // parcel position aligned with write.
            infoModule$$3 .clubId = ((parcel$$2 .readInt() <0?null:parcel$$2 .readInt()));
            InjectionUtil.setField(Module.class, infoModule$$3, "helpUrl", parcel$$2 .readString());
            infoModule$$3 .facebookTemplate = (Template$$Parcelable.read(parcel$$2, identityCollection$$0));
            infoModule$$3 .modulePartOfApp = ((parcel$$2 .readInt() == 1));
            InjectionUtil.setField(Module.class, infoModule$$3, "filters", parcel$$2 .readString());
            String enumName$$2 = parcel$$2 .readString();
            infoModule$$3 .type = (enumName$$2 == null?null:Module.ModuleType.valueOf(enumName$$2));
            Boolean boolean$$2;
            if (parcel$$2 .readInt() <0) {
                boolean$$2 = null;
            } else {
                boolean$$2 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, infoModule$$3, "hidePriceIfZero", boolean$$2);
            infoModule$$3 .param1 = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, infoModule$$3, "identityProviderId", parcel$$2 .readInt());
            Boolean boolean$$3;
            if (parcel$$2 .readInt() <0) {
                boolean$$3 = null;
            } else {
                boolean$$3 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, infoModule$$3, "showWaitListDetail", boolean$$3);
            infoModule$$3 .name = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, infoModule$$3, "loginSettings", LoginSettings$$Parcelable.read(parcel$$2, identityCollection$$0));
            infoModule$$3 .layoutType = parcel$$2 .readString();
            // The long is read only when the marker is non-negative; otherwise id is set to null.
            infoModule$$3 .id = ((parcel$$2 .readInt() <0?null:parcel$$2 .readLong()));
            // The finished object is filed under the key from the parcel, so later references in
            // this pass return this same instance.
            identityCollection$$0 .put(identity$$0, infoModule$$3);
        }
        return infoModule$$3;
    }

    /**
     * Returning 0 declares no special objects, such as file descriptors, in the parcel content.
     */
    public int describeContents() {
        return  0;
    }

}
