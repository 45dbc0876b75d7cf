/*
 * Carries a ShopFrontModule across Android Parcel boundaries by writing and reading its fields in
 * one fixed sequence. write and read must stay in the same order, field by field. An
 * IdentityCollection records every instance already handled, so a repeated reference is sent as
 * just its integer key and comes back as the same object. Nullable wrapper fields are preceded by
 * a presence marker of -1 for null or 1 for present. Fields reached through InjectionUtil are read
 * and set by reflection on Module rather than through accessors.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShopFrontModule$$Parcelable implements Parcelable, ParcelWrapper<ShopFrontModule> {

	/**
	 * The wrapped instance; writeToParcel serialises it and getParcel hands it back.
	 */
	private ShopFrontModule shopFrontModule$$0;

	public static final Creator<ShopFrontModule$$Parcelable> CREATOR = new Creator<ShopFrontModule$$Parcelable>() {

		@Override
		public ShopFrontModule$$Parcelable createFromParcel(Parcel parcel){
			// Each top-level unparcel starts an empty IdentityCollection, so keys only resolve
			// within the parcel being read.
			return new ShopFrontModule$$Parcelable(ShopFrontModule$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public ShopFrontModule$$Parcelable[] newArray(int size) {
			return new ShopFrontModule$$Parcelable[size];
		}

	};

	public ShopFrontModule$$Parcelable(ShopFrontModule shopfront$$0) {
		shopFrontModule$$0 = shopfront$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags){
		// A fresh collection per top-level write, which the nested Template and LoginSettings
		// writers then share.
		write(shopFrontModule$$0, parcel$$2, flags, new IdentityCollection());
	}

	public static void write(ShopFrontModule shopFrontModule$$1, Parcel parcel$$3, int flags, IdentityCollection identityCollection$$0){
		// getKey yields -1 when this instance has not been written yet in this parcel.
		int identity = identityCollection$$0.getKey(shopFrontModule$$1);

		if (identity != -1){
			// Already written, so only its key goes out, and read returns the object it built
			// earlier for that key.
			parcel$$3.writeInt(identity);
		} else {
			// The new key is written before any field so that read can take it first and register
			// the object under it.
			parcel$$3.writeInt(identityCollection$$0.put(shopFrontModule$$1));
			parcel$$3.writeString(shopFrontModule$$1.getShopFrontId());
			parcel$$3.writeInt(shopFrontModule$$1.completedWorkoutsEnabled?1:0);
			parcel$$3.writeInt(shopFrontModule$$1.discoveryEnabled?1:0);
			parcel$$3.writeInt(shopFrontModule$$1.recentlyViewedEnabled?1:0);
			parcel$$3.writeInt(shopFrontModule$$1.favouritesEnabled?1:0);
			// Enums travel by constant name, with null written as a null string; read turns the
			// name back with Enum.valueOf, which throws on an unknown name.
			parcel$$3.writeString(shopFrontModule$$1.getTabDefault()==null?null:shopFrontModule$$1.getTabDefault().name());
			parcel$$3.writeString(shopFrontModule$$1.getUrl());
			parcel$$3.writeInt(InjectionUtil.getField(int.class, Module.class, shopFrontModule$$1, "untilMidnightDays"));
			// Nullable Boolean encoding, for example TRUE writes 1 then 1, FALSE writes 1 then 0,
			// and null writes only -1.
			if (InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "showActivityDensity") == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeInt(InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "showActivityDensity").booleanValue()?1:0);
			}
			if (InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "licenceCheckEnabled") == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeInt(InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "licenceCheckEnabled").booleanValue()?1:0);
			}
			if (shopFrontModule$$1.clubId == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				// clubId is auto-unboxed here, which the null check above makes possible.
				parcel$$3.writeInt(shopFrontModule$$1.clubId);
			}
			parcel$$3.writeString(InjectionUtil.getField(String.class, Module.class, shopFrontModule$$1, "helpUrl"));
			// The nested writer shares the identity collection, so a template reached elsewhere in
			// the graph is written only once.
			Template$$Parcelable.write(shopFrontModule$$1.facebookTemplate, parcel$$3, flags, identityCollection$$0);
			parcel$$3.writeInt(shopFrontModule$$1.modulePartOfApp?1:0);
			parcel$$3.writeString(InjectionUtil.getField(String.class, Module.class, shopFrontModule$$1, "filters"));
			parcel$$3.writeString(shopFrontModule$$1.type == null?null:shopFrontModule$$1.type.name());
			if (InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "hidePriceIfZero") == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeInt(InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "hidePriceIfZero").booleanValue()?1:0);
			}
			parcel$$3.writeString(shopFrontModule$$1.param1);
			parcel$$3.writeInt(InjectionUtil.getField(int.class, Module.class, shopFrontModule$$1, "identityProviderId"));
			if (InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "showWaitListDetail") == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeInt(InjectionUtil.getField(Boolean.class, Module.class, shopFrontModule$$1, "showWaitListDetail").booleanValue()?1:0);
			}
			parcel$$3.writeString(shopFrontModule$$1.name);
			LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, shopFrontModule$$1, "loginSettings"), parcel$$3, flags, identityCollection$$0);
			parcel$$3.writeString(shopFrontModule$$1.layoutType);
			if (shopFrontModule$$1.id == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				// The id goes out as a long, and read must use readLong to stay aligned.
				parcel$$3.writeLong(shopFrontModule$$1.id);
			}
		}
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public ShopFrontModule getParcel() {
		return shopFrontModule$$0;
	}

	public static ShopFrontModule read(Parcel parcel$$4, IdentityCollection identityCollection$$1){
		int identity$$1 = parcel$$4.readInt();

		// The key was seen earlier in this parcel, so the object already exists or is being built.
		if (identityCollection$$1.containsKey(identity$$1)){
			// A reserved slot has no object yet, so reaching it again means a reference loop that
			// cannot be resolved.
			if (identityCollection$$1.isReserved(identity$$1)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
					"  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ShopFrontModule)identityCollection$$1.get(identity$$1);
		} else {
			// The slot is reserved and then immediately filled with the new, empty instance.
			// Nested reads that point back to this module therefore get this object rather than
			// hitting the loop error.
			int key = identityCollection$$1.reserve();
			ShopFrontModule shopFrontModule$$2 = new ShopFrontModule();
			identityCollection$$1.put(key, shopFrontModule$$2);
			shopFrontModule$$2.setShopFrontId(parcel$$4.readString());

			shopFrontModule$$2.completedWorkoutsEnabled = parcel$$4.readInt() == 1;
			shopFrontModule$$2.discoveryEnabled = parcel$$4.readInt() == 1;
			shopFrontModule$$2.recentlyViewedEnabled = parcel$$4.readInt() == 1;
			shopFrontModule$$2.favouritesEnabled = parcel$$4.readInt() == 1;

			String string$$18 = parcel$$4.readString();
			shopFrontModule$$2.setTabDefault(string$$18 == null?null:Enum.valueOf(ShopFrontModule.Tab.class, string$$18));
			shopFrontModule$$2.setUrl(parcel$$4.readString());
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "untilMidnightDays", parcel$$4.readInt());  

			// The left operand consumes the marker, and only a non-negative marker triggers a
			// second readInt for the value. For example, -1 gives null, and 1 followed by 0 gives
			// FALSE.
			Boolean showActivityDensity$$1 = parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1;
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "showActivityDensity", showActivityDensity$$1);
			Boolean licenceCheckEnabled$$1 = parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1;
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "licenceCheckEnabled", licenceCheckEnabled$$1);
			// Same marker scheme as the Booleans; a present value is read as an int and boxed.
			shopFrontModule$$2.clubId =parcel$$4.readInt() < 0?null:parcel$$4.readInt();
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "helpUrl", parcel$$4.readString());
			// The nested reader uses the same collection, so a template shared with other objects
			// is restored as one instance.
			shopFrontModule$$2.facebookTemplate = Template$$Parcelable.read(parcel$$4, identityCollection$$1);
			shopFrontModule$$2.modulePartOfApp = parcel$$4.readInt() == 1;
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "filters", parcel$$4.readString());
			String string$$19 = parcel$$4.readString();
			// Must mirror the name written for type; a null string restores null.
			shopFrontModule$$2.type = string$$19 == null?null:Enum.valueOf(Module.ModuleType.class, string$$19);
			Boolean hidePriceIfZero$$1 = parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1;  
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "hidePriceIfZero", hidePriceIfZero$$1);
			shopFrontModule$$2.param1 = parcel$$4.readString();
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "identityProviderId", parcel$$4.readInt());  

			Boolean showWaitListDetail$$1 = parcel$$4.readInt() < 0 ? null : parcel$$4.readInt() == 1;  
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "showWaitListDetail", showWaitListDetail$$1);
			shopFrontModule$$2.name = parcel$$4.readString();
			// The field is set by reflection with whatever the nested reader returns, including a
			// previously built instance.
			InjectionUtil.setField(Module.class, shopFrontModule$$2, "loginSettings", LoginSettings$$Parcelable.read(parcel$$4, identityCollection$$1));  
			shopFrontModule$$2.layoutType = parcel$$4.readString();
			// The marker is followed by a long, matching writeLong on the write side.
			shopFrontModule$$2.id =parcel$$4.readInt() < 0?null:parcel$$4.readLong();
			// The instance is also stored under the key taken from the parcel, so later
			// back-references carrying that key resolve to this object.
			identityCollection$$1.put(identity$$1, shopFrontModule$$2);
			return shopFrontModule$$2;
		}
	}

}
