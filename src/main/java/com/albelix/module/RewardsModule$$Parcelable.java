/*
 * Flattens a RewardsModule into an Android Parcel and rebuilds it, so the module can be passed as
 * a Parcelable. Fields named as strings are reached through Parceler's InjectionUtil on the class
 * that declares them, either Module or RewardsModule. clubId, facebookTemplate, modulePartOfApp,
 * type, param1, name, layoutType and id are read and assigned directly. writeToParcel and CREATOR
 * each start a fresh IdentityCollection. The static write and read share it with the nested
 * Template and LoginSettings wrappers, so an object that appears more than once is stored in full
 * once and afterwards only as its integer key.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RewardsModule$$Parcelable
    implements Parcelable, ParcelWrapper<RewardsModule>
{

    /**
     * Wraps the given module; getParcel returns this same reference.
     */
    public RewardsModule$$Parcelable(RewardsModule rewardsModule)
    {
        module = rewardsModule;
    }

    public int describeContents()
    {
        return 0;
    }

    public RewardsModule getParcel()
    {
        return module;
    }

    /**
     * A new collection per top-level write keeps keys local to this parcel, in step with the new
     * collection CREATOR reads with.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(module, parcel, flags, new IdentityCollection());
    }

    /**
     * The wrapped module; only the constructor assigns it.
     */
    private RewardsModule module;

	/**
	 * Rebuilds a module by reading values in the same order write emits them. This order starts
	 * with programId and differs from the scanner wrapper's, so a parcel can only be read by the
	 * wrapper whose write produced it.
	 */
	public static RewardsModule read(Parcel parcel, IdentityCollection identityCollection) {
		RewardsModule instance;
		// The first int is the object key; if the collection already holds it, the module was
		// built earlier in this parcel and nothing else follows for it.
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			// A key that is still only reserved points to a module whose fields are still being
			// read, so the reference cannot be resolved.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (RewardsModule) identityCollection.get(identity);
		} else {
			// Registering the empty instance under a reservation before reading fields lets the
			// nested Template and LoginSettings reads treat it as known.
			int reservation = identityCollection.reserve();
			instance = new RewardsModule();
			identityCollection.put(reservation, instance);
			// The first argument names the class declaring the field, here RewardsModule and
			// elsewhere Module. The field name is a plain string, so a name that no longer matches
			// fails only when this line runs, not at compile time.
			InjectionUtil.setField(RewardsModule.class, instance, "programId", parcel.readString());
			InjectionUtil.setField(Module.class, instance, "untilMidnightDays", parcel.readInt());
			// Flag then value: -1 alone reads as null, while a flag of 1 makes the next int the
			// value. For example 1,0 gives FALSE and -1 gives null.
			InjectionUtil.setField(Module.class, instance, "showActivityDensity", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			InjectionUtil.setField(Module.class, instance, "licenceCheckEnabled", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			// clubId is assigned directly but follows the same -1 or 1 flag layout as the injected
			// Booleans.
			instance.clubId = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
			InjectionUtil.setField(Module.class, instance, "helpUrl", parcel.readString());
			// The template is read from its own section of this parcel with the shared collection,
			// exactly where write placed it.
			instance.facebookTemplate = Template$$Parcelable.read(parcel, identityCollection);
			// Only 1 reads back as true; write stores 1 or 0.
			instance.modulePartOfApp = parcel.readInt() == 1;
			InjectionUtil.setField(Module.class, instance, "filters", parcel.readString());
			String typeName = parcel.readString();
			// The enum is stored by name; a name with no matching ModuleType constant makes
			// Enum.valueOf throw IllegalArgumentException.
			instance.type = typeName == null ? null : Enum.valueOf(Module.ModuleType.class, typeName);
			InjectionUtil.setField(Module.class, instance, "hidePriceIfZero", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.param1 = parcel.readString();
			InjectionUtil.setField(Module.class, instance, "identityProviderId", parcel.readInt());
			InjectionUtil.setField(Module.class, instance, "showWaitListDetail", parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.name = parcel.readString();
			InjectionUtil.setField(Module.class, instance, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityCollection));
			instance.layoutType = parcel.readString();
			// An int flag precedes the id, which is then read as a long.
			instance.id = parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null;
			// Files the finished module under the key from the parcel, so later copies of that key
			// resolve to it.
			identityCollection.put(identity, instance);
		}
		return instance;
	}

    /**
     * Emits the module's key, plus the full field sequence only the first time this collection
     * sees the module.
     */
    public static void write(RewardsModule rewardsModule, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(rewardsModule);
		// -1 from getKey means the module is new to the collection; any other key means it was
		// already written and the key is enough.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put assigns and returns the next key, written first so read can register the
			// instance under the same number.
			parcel.writeInt(identityCollection.put(rewardsModule));
			parcel.writeString(InjectionUtil.getField(String.class, RewardsModule.class, rewardsModule, "programId"));
			// getField is asked for int.class and unboxed, so this field is stored as a bare int
			// with no null flag.
			parcel.writeInt(InjectionUtil.getField(int.class, Module.class, rewardsModule, "untilMidnightDays").intValue());
			Boolean showActivityDensity = InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "showActivityDensity");
			// A null Boolean is written as -1 alone; otherwise 1 and then 1 for true or 0 for
			// false.
			if (showActivityDensity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "showActivityDensity").booleanValue() ? 1 : 0);
			}
			Boolean licenceCheckEnabled = InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "licenceCheckEnabled");
			if (licenceCheckEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "licenceCheckEnabled").booleanValue() ? 1 : 0);
			}
			Integer clubId = rewardsModule.clubId;
			if (clubId == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(rewardsModule.clubId.intValue());
			}
			parcel.writeString(InjectionUtil.getField(String.class, Module.class, rewardsModule, "helpUrl"));
			// The template goes inline at this point with the same collection, so a template
			// shared with another object in the parcel is written once.
			Template$$Parcelable.write(rewardsModule.facebookTemplate, parcel, flags, identityCollection);
			parcel.writeInt(rewardsModule.modulePartOfApp ? 1 : 0);
			parcel.writeString(InjectionUtil.getField(String.class, Module.class, rewardsModule, "filters"));
			Module.ModuleType type = rewardsModule.type;
			parcel.writeString(type == null ? null : type.name());
			Boolean hidePriceIfZero = InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "hidePriceIfZero");
			if (hidePriceIfZero == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "hidePriceIfZero").booleanValue() ? 1 : 0);
			}
			parcel.writeString(rewardsModule.param1);
			parcel.writeInt(InjectionUtil.getField(int.class, Module.class, rewardsModule, "identityProviderId").intValue());
			Boolean showWaitListDetail = InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "showWaitListDetail");
			if (showWaitListDetail == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, Module.class, rewardsModule, "showWaitListDetail").booleanValue() ? 1 : 0);
			}
			parcel.writeString(rewardsModule.name);
			// Login settings are fetched by field name from Module and written with the shared
			// collection, in the slot read expects.
			LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, rewardsModule, "loginSettings"), parcel, flags, identityCollection);
			parcel.writeString(rewardsModule.layoutType);
			Long id = rewardsModule.id;
			if (id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(rewardsModule.id.longValue());
			}
		}
	}

    /**
     * Android calls this to rebuild the wrapper, each time with a new collection, so keys from
     * different parcels never mix.
     */
    public static final android.os.Parcelable.Creator<RewardsModule$$Parcelable> CREATOR = new Creator<RewardsModule$$Parcelable>()
    {

        public RewardsModule$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RewardsModule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RewardsModule$$Parcelable[] newArray(int size)
        {
            return new RewardsModule$$Parcelable[size];
        }

    };

}
