/*
 * Flattens a QRCodeScanner into an Android Parcel and rebuilds it from one, so the scanner can be
 * passed as a Parcelable. The wrapper holds a single scanner. writeToParcel and CREATOR each start
 * a fresh IdentityCollection and pass it to the static write and read methods. Those methods walk
 * the scanner's getters and setters in one fixed order. The collection maps each object to an
 * integer key, so an object met again, here or inside the nested LoginSettings, is written as its
 * key alone and read back as the same instance.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QRCodeScanner$$Parcelable
    implements Parcelable, ParcelWrapper<QRCodeScanner>
{

    /**
     * Wraps the given scanner; getParcel later returns this same reference.
     */
    public QRCodeScanner$$Parcelable(QRCodeScanner qrCodeScanner)
    {
        scanner = qrCodeScanner;
    }

    public int describeContents()
    {
        return 0;
    }

    public QRCodeScanner getParcel()
    {
        return scanner;
    }

    /**
     * Each top-level write starts its own IdentityCollection, matching the fresh one CREATOR uses
     * when reading, so keys on both sides are counted within this one parcel only.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(scanner, parcel, flags, new IdentityCollection());
    }

    /**
     * The wrapped scanner; the constructor sets it and this class never reassigns it.
     */
    private QRCodeScanner scanner;

	/**
	 * Rebuilds a scanner by consuming values in exactly the order write produced them; adding,
	 * moving or dropping a field on one side only shifts every later read onto the wrong value.
	 */
	public static QRCodeScanner read(Parcel parcel, IdentityCollection identityCollection) {
		QRCodeScanner instance;
		// The leading int is the key that write emitted; a key already in the collection means
		// this scanner was fully read earlier in the parcel and only its key follows.
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			// A key that is present but still only reserved belongs to an object whose own fields
			// are still being read, so a reference back to it cannot be resolved.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (QRCodeScanner) identityCollection.get(identity);
		} else {
			// The new instance is registered under a reserved key before any field is read, so
			// nested reads such as LoginSettings find it already known while it is being filled.
			int reservation = identityCollection.reserve();
			instance = new QRCodeScanner();
			identityCollection.put(reservation, instance);
			instance.setScanInstructions(parcel.readString());
			// Nullable values carry a flag first: -1 means null with nothing after it, and 1 is
			// followed by the value. For example, true is stored as 1,1: readInt() gives 1, which
			// is >= 0, and the next readInt()==1 gives TRUE. A null is just -1.
			instance.setNfcEnabled(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setMoreInfoUrl(parcel.readString());
			// Primitive ints such as this one have no flag and take a single int.
			instance.setUntilMidnightDays(parcel.readInt());
			instance.setLicenceCheckEnabled(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setShowActivityDensity(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setClubId(parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null);
			instance.setHelpUrl(parcel.readString());
			// Stored as 1 or 0; any value other than 1 reads back as false.
			instance.setModulePartOfApp(parcel.readInt() == 1);
			instance.setFilters(parcel.readString());
			String typeName = parcel.readString();
			// The enum is stored by its constant name; Enum.valueOf throws
			// IllegalArgumentException if the name is not a ModuleType constant.
			instance.setType(typeName == null ? null : Enum.valueOf(Module.ModuleType.class, typeName));
			instance.setHidePriceIfZero(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setParam1(parcel.readString());
			instance.setIdentityProviderId(parcel.readInt());
			instance.setShowWaitListDetail(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setName(parcel.readString());
			// Passes the same collection down, so an object shared between this scanner and its
			// login settings stays a single instance after reading.
			instance.setLoginSettings(LoginSettings$$Parcelable.read(parcel, identityCollection));
			instance.setLayoutType(parcel.readString());
			// The id's flag is an int but the value after it is a long, so reader and writer must
			// both use the long calls here.
			instance.setId(parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
			// Files the finished instance under the key read from the parcel, so a later
			// occurrence of that key returns it.
			identityCollection.put(identity, instance);
		}
		return instance;
	}

    /**
     * Writes the scanner's key and then, only the first time this collection sees it, every field
     * in the order read expects.
     */
    public static void write(QRCodeScanner qrCodeScanner, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(qrCodeScanner);
		// getKey gives -1 for an object not yet in the collection; any other value means it was
		// already written, so its key alone is enough.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put registers the scanner and returns its new key, which goes out before the fields
			// so read can register the instance under it.
			parcel.writeInt(identityCollection.put(qrCodeScanner));
			parcel.writeString(qrCodeScanner.getScanInstructions());
			Boolean nfcEnabled = qrCodeScanner.getNfcEnabled();
			// A null is written as the flag -1 alone; a value is written as 1 followed by the
			// value, so false becomes 1,0.
			if (nfcEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.getNfcEnabled().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qrCodeScanner.getMoreInfoUrl());
			parcel.writeInt(qrCodeScanner.getUntilMidnightDays());
			Boolean licenceCheckEnabled = qrCodeScanner.isLicenceCheckEnabled();
			if (licenceCheckEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.isLicenceCheckEnabled().booleanValue() ? 1 : 0);
			}
			Boolean showActivityDensity = qrCodeScanner.getShowActivityDensity();
			if (showActivityDensity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.getShowActivityDensity().booleanValue() ? 1 : 0);
			}
			Integer clubId = qrCodeScanner.getClubId();
			if (clubId == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.getClubId());
			}
			parcel.writeString(qrCodeScanner.getHelpUrl());
			parcel.writeInt(qrCodeScanner.isModulePartOfApp() ? 1 : 0);
			parcel.writeString(qrCodeScanner.getFilters());
			Module.ModuleType type = qrCodeScanner.getType();
			parcel.writeString(type == null ? null : type.name());
			Boolean hidePriceIfZero = qrCodeScanner.getHidePriceIfZero();
			if (hidePriceIfZero == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.getHidePriceIfZero().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qrCodeScanner.getParam1());
			parcel.writeInt(qrCodeScanner.getIdentityProviderId());
			Boolean showWaitListDetail = qrCodeScanner.getShowWaitListDetail();
			if (showWaitListDetail == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qrCodeScanner.getShowWaitListDetail().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qrCodeScanner.getName());
			// The settings are written inline with the shared collection, so read must call
			// LoginSettings$$Parcelable.read at exactly this point in the sequence.
			LoginSettings$$Parcelable.write(qrCodeScanner.getLoginSettings(), parcel, flags, identityCollection);
			parcel.writeString(qrCodeScanner.getLayoutType());
			Long id = qrCodeScanner.getId();
			if (id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(qrCodeScanner.getId().longValue());
			}
		}
	}

    /**
     * Android calls this to rebuild the wrapper; each call reads with a new collection, so keys
     * from one parcel never resolve against another.
     */
    public static final android.os.Parcelable.Creator<QRCodeScanner$$Parcelable> CREATOR = new Creator<QRCodeScanner$$Parcelable>()
    {

        public QRCodeScanner$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QRCodeScanner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public QRCodeScanner$$Parcelable[] newArray(int size)
        {
            return new QRCodeScanner$$Parcelable[size];
        }

    };

}
