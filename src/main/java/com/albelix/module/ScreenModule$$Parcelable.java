/*
 * Writes a ScreenModule into an Android Parcel and reads it back, letting the module travel as a
 * Parcelable. Fields named by string, screenId on ScreenModule and the rest on Module, go through
 * Parceler's InjectionUtil. clubId, facebookTemplate, type, param1, name, layoutType, id and
 * modulePartOfApp are accessed directly. A fresh IdentityCollection from writeToParcel or CREATOR
 * is shared by the static write and read with the nested Template and LoginSettings wrappers, so
 * repeated objects are written once and then referenced by integer key.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ScreenModule$$Parcelable
    implements Parcelable, ParcelWrapper<ScreenModule>
{

    /**
     * Wraps the given screen module; getParcel hands back this same reference.
     */
    public ScreenModule$$Parcelable(ScreenModule screenModule)
    {
        module = screenModule;
    }

    public int describeContents()
    {
        return 0;
    }

    public ScreenModule getParcel()
    {
        return module;
    }

    /**
     * Writes with a new collection, so keys start fresh per parcel, just as CREATOR starts fresh
     * when reading.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(module, parcel, flags, new IdentityCollection());
    }

    /**
     * The wrapped module; assigned by the constructor only.
     */
    private ScreenModule module;

	/**
	 * Reads fields in exactly the order write emits them, starting with screenId; changing the
	 * order or count on one side only misaligns every later value.
	 */
	public static ScreenModule read(Parcel parcel, IdentityCollection identityCollection) {
		ScreenModule instance;
		// The first int is the object key; if the collection already maps it, the module was read
		// earlier in this parcel and only the key is present.
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			// A key that is still only reserved belongs to a module whose fields are still being
			// read, so the reference back cannot be resolved.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ScreenModule) identityCollection.get(identity);
		} else {
			// The empty module is filed under a reservation before its fields are read, so nested
			// wrappers reading with this collection can see it.
			int reservation = identityCollection.reserve();
			instance = new ScreenModule();
			identityCollection.put(reservation, instance);
			// screenId is declared on ScreenModule and the Module fields below on Module; each
			// name string must match the field exactly, and a mismatch only fails at runtime.
			InjectionUtil.setField(ScreenModule.class, instance, "screenId", parcel.readString());
			InjectionUtil.setField(Module.class, instance, "untilMidnightDays", parcel.readInt());
			// Flagged Boolean: -1 reads as null and consumes one int; otherwise a second int
			// follows, where 1 is TRUE and anything else FALSE, so 1,1 gives TRUE.
			InjectionUtil.setField(Module.class, instance, "showActivityDensity", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			InjectionUtil.setField(Module.class, instance, "licenceCheckEnabled", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			// clubId is set directly but uses the same flag-then-value layout as the injected
			// Booleans.
			instance.clubId = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
			InjectionUtil.setField(Module.class, instance, "helpUrl", parcel.readString());
			// Reads the template with the shared collection at the point where write placed it.
			instance.facebookTemplate = Template$$Parcelable.read(parcel, identityCollection);
			instance.modulePartOfApp = parcel.readInt() == 1;
			InjectionUtil.setField(Module.class, instance, "filters", parcel.readString());
			String typeName = parcel.readString();
			// The enum comes back by name; Enum.valueOf throws IllegalArgumentException when the
			// name matches no ModuleType constant.
			instance.type = typeName == null ? null : Enum.valueOf(Module.ModuleType.class, typeName);
			InjectionUtil.setField(Module.class, instance, "hidePriceIfZero", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.param1 = parcel.readString();
			InjectionUtil.setField(Module.class, instance, "identityProviderId", parcel.readInt());
			InjectionUtil.setField(Module.class, instance, "showWaitListDetail", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.name = parcel.readString();
			InjectionUtil.setField(Module.class, instance, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityCollection));
			instance.layoutType = parcel.readString();
			// The id follows an int flag and is read as a long.
			instance.id = parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null;
			// Files the built module under its parcel key, so later references to that key return
			// this instance.
			identityCollection.put(identity, instance);
		}
		return instance;
	}

    /**
     * Writes the module's key, followed by all its fields only if this collection has not seen the
     * module before.
     */
    public static void write(ScreenModule screenModule, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(screenModule);
		// getKey returns -1 for a module new to this collection; any other key means it was
		// written already and the key stands in for it.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put hands out the next key, which precedes the fields so read can file the instance
			// under the same number.
			parcel.writeInt(identityCollection.put(screenModule));
			parcel.writeString(InjectionUtil.getField(String.class, ScreenModule.class, screenModule, "screenId"));
			// Stored as a bare int with no null flag, since the value is fetched as int.class and
			// unboxed.
			parcel.writeInt(InjectionUtil.getField(int.class, Module.class, screenModule, "untilMidnightDays").intValue());
			Boolean showActivityDensity = InjectionUtil.getField(Boolean.class, Module.class, screenModule, "showActivityDensity");
			// A null Boolean becomes the flag -1 alone; a value becomes 1 followed by 1 or 0, so
			// true is written as 1,1.
			if (showActivityDensity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, screenModule, "showActivityDensity").booleanValue() ? 1 : 0);
			}
			Boolean licenceCheckEnabled = InjectionUtil.getField(Boolean.class, Module.class, screenModule, "licenceCheckEnabled");
			if (licenceCheckEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, screenModule, "licenceCheckEnabled").booleanValue() ? 1 : 0);
			}
			Integer clubId = screenModule.clubId;
			if (clubId == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(screenModule.clubId.intValue());
			}
			parcel.writeString(InjectionUtil.getField(String.class, Module.class, screenModule, "helpUrl"));
			// The template is written inline with the shared collection, so a template referenced
			// twice in one parcel is stored once.
			Template$$Parcelable.write(screenModule.facebookTemplate, parcel, flags, identityCollection);
			parcel.writeInt(screenModule.modulePartOfApp ? 1 : 0);
			parcel.writeString(InjectionUtil.getField(String.class, Module.class, screenModule, "filters"));
			Module.ModuleType type = screenModule.type;
			parcel.writeString(type == null ? null : type.name());
			Boolean hidePriceIfZero = InjectionUtil.getField(Boolean.class, Module.class, screenModule, "hidePriceIfZero");
			if (hidePriceIfZero == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, screenModule, "hidePriceIfZero").booleanValue() ? 1 : 0);
			}
			parcel.writeString(screenModule.param1);
			parcel.writeInt(InjectionUtil.getField(int.class, Module.class, screenModule, "identityProviderId").intValue());
			Boolean showWaitListDetail = InjectionUtil.getField(Boolean.class, Module.class, screenModule, "showWaitListDetail");
			if (showWaitListDetail == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, screenModule, "showWaitListDetail").booleanValue() ? 1 : 0);
			}
			parcel.writeString(screenModule.name);
			// Login settings are fetched from Module by field name and written in the slot read
			// expects.
			LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, screenModule, "loginSettings"), parcel, flags, identityCollection);
			parcel.writeString(screenModule.layoutType);
			Long id = screenModule.id;
			if (id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(screenModule.id.longValue());
			}
		}
	}

    /**
     * Android calls this to rebuild the wrapper; each call uses a new collection, so keys are
     * never shared between parcels.
     */
    public static final android.os.Parcelable.Creator<ScreenModule$$Parcelable> CREATOR = new Creator<ScreenModule$$Parcelable>()
    {

        public ScreenModule$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ScreenModule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ScreenModule$$Parcelable[] newArray(int size)
        {
            return new ScreenModule$$Parcelable[size];
        }

    };

}
