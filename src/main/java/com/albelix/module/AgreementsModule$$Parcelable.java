/*
 * Writes an AgreementsModule, with the fields it inherits from Module, into an Android Parcel for
 * the Parceler library, and rebuilds it from one. write and read walk the same fields in the same
 * order, so any field added, removed or moved on one side must change on the other, or every later
 * value lands in the wrong field. Private fields go through InjectionUtil by name and public ones
 * are accessed directly. The Template and LoginSettings members are handed to their own wrappers,
 * which share the same IdentityCollection.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AgreementsModule$$Parcelable
    implements Parcelable, ParcelWrapper<AgreementsModule>
{

    private AgreementsModule module$$0;

    public final static Creator<AgreementsModule$$Parcelable> CREATOR = new Creator<AgreementsModule$$Parcelable>() {
        @Override
        public AgreementsModule$$Parcelable createFromParcel(Parcel in) {
            // A new IdentityCollection for each top-level read limits identity keys to one parcel.
            return new AgreementsModule$$Parcelable(AgreementsModule$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public AgreementsModule$$Parcelable[] newArray(int size) {
            return new AgreementsModule$$Parcelable[size];
        }
    };

    public AgreementsModule$$Parcelable(AgreementsModule module$$2) {
        module$$0 = module$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        AgreementsModule$$Parcelable.write(module$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AgreementsModule module$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(module$$1);
        // A module already written in this collection is written as its key alone, so a repeated
        // reference adds no further fields.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            int key$$0 = identityMap$$0.put(module$$1);
            parcel$$1 .writeInt(key$$0);
            // A primitive boolean field goes in as one int: 1 for true, 0 for false.
            parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.TYPE, AgreementsModule.class, module$$1, "allowAgreementCancellation") ? 1 : 0) ));
            parcel$$1 .writeInt(InjectionUtil.getField(Integer.TYPE, Module.class, module$$1, "untilMidnightDays"));
            // A nullable Boolean uses a marker: null writes -1 alone, true writes 1 then 1, and
            // false writes 1 then 0.
            if (InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "showActivityDensity") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "showActivityDensity") ? 1 : 0) ));
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "licenceCheckEnabled") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "licenceCheckEnabled") ? 1 : 0) ));
            }
            // clubId and id follow the same marker scheme, with the value written after the 1.
            if (module$$1 .clubId == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(module$$1 .clubId);
            }
            // Strings go straight to writeString, which carries null itself, so no marker is
            // needed.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, Module.class, module$$1, "helpUrl"));
            // The nested template is written in place, inside this module's record, through the
            // shared identity map.
            Template$$Parcelable.write(module$$1 .facebookTemplate, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeInt(((module$$1 .modulePartOfApp ? 1 : 0) ));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, Module.class, module$$1, "filters"));
            // The enum is written by constant name, or as a null string when there is no type.
            if (module$$1 .type == null) {
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString(module$$1 .type.name());
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "hidePriceIfZero") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "hidePriceIfZero") ? 1 : 0) ));
            }
            parcel$$1 .writeString(module$$1 .param1);
            parcel$$1 .writeInt(InjectionUtil.getField(Integer.TYPE, Module.class, module$$1, "identityProviderId"));
            if (InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "showWaitListDetail") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(java.lang.Boolean.class, Module.class, module$$1, "showWaitListDetail") ? 1 : 0) ));
            }
            parcel$$1 .writeString(module$$1 .name);
            // The login settings are read by reflection from Module and written through their own
            // wrapper at this position.
            LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, module$$1, "loginSettings"), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(module$$1 .layoutType);
            if (module$$1 .id == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(module$$1 .id);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AgreementsModule getParcel() {
        return module$$0;
    }

    public static AgreementsModule read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A known key returns the instance already read; a key that is still only reserved means
        // its object is being built, and reading stops with ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AgreementsModule) identityMap$$1 .get(identity$$1));
        } else {
            // The new module is registered under a reserved key before any field is read, so
            // nested reads that reserve keys of their own come after it.
            int value$$1 = identityMap$$1 .reserve();
            AgreementsModule module$$3 = new AgreementsModule();
            identityMap$$1 .put(value$$1, module$$3);
            InjectionUtil.setField(AgreementsModule.class, module$$3, "allowAgreementCancellation", (parcel$$2 .readInt() == 1));
            InjectionUtil.setField(Module.class, module$$3, "untilMidnightDays", parcel$$2 .readInt());
            int int$$0 = parcel$$2 .readInt();
            // Reads the marker first: below 0 gives null; otherwise the next int gives the value,
            // with 1 meaning true.
            Boolean boolean$$0 = (int$$0 < 0 ? null : parcel$$2 .readInt() == 1);
            InjectionUtil.setField(Module.class, module$$3, "showActivityDensity", boolean$$0);
            int int$$2 = parcel$$2 .readInt();
            Boolean boolean$$1 = (int$$2 < 0 ? null : parcel$$2 .readInt() == 1);
            InjectionUtil.setField(Module.class, module$$3, "licenceCheckEnabled", boolean$$1);
            int int$$3 = parcel$$2 .readInt();
            module$$3 .clubId = (int$$3 < 0 ? null : parcel$$2 .readInt());
            InjectionUtil.setField(Module.class, module$$3, "helpUrl", parcel$$2 .readString());
            module$$3 .facebookTemplate = Template$$Parcelable.read(parcel$$2, identityMap$$1);
            int int$$4 = parcel$$2 .readInt();
            module$$3 .modulePartOfApp = ((int$$4 == 1));
            InjectionUtil.setField(Module.class, module$$3, "filters", parcel$$2 .readString());
            String name$$0 = parcel$$2 .readString();
            // A stored name that is not a Module.ModuleType constant makes Enum.valueOf throw
            // IllegalArgumentException.
            module$$3 .type = ((name$$0 == null) ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, name$$0));
            int int$$5 = parcel$$2 .readInt();
            Boolean boolean$$2 = (int$$5 < 0 ? null : parcel$$2 .readInt() == 1);
            InjectionUtil.setField(Module.class, module$$3, "hidePriceIfZero", boolean$$2);
            module$$3 .param1 = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, module$$3, "identityProviderId", parcel$$2 .readInt());
            int int$$6 = parcel$$2 .readInt();
            Boolean boolean$$3 = (int$$6 < 0 ? null : parcel$$2 .readInt() == 1);
            InjectionUtil.setField(Module.class, module$$3, "showWaitListDetail", boolean$$3);
            module$$3 .name = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, module$$3, "loginSettings", LoginSettings$$Parcelable.read(parcel$$2, identityMap$$1));
            module$$3 .layoutType = parcel$$2 .readString();
            int int$$7 = parcel$$2 .readInt();
            // For id, a non-negative marker is followed by a long, which matches writeLong on the
            // write side.
            module$$3 .id = ((int$$7 < 0 ? null : parcel$$2 .readLong()));
            // Only after all fields are read is the module stored under the key taken from the
            // parcel.
            identityMap$$1 .put(identity$$1, module$$3);
            return module$$3;
        }
    }

}
