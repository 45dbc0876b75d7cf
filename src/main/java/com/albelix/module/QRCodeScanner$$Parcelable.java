package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QRCodeScanner$$Parcelable
    implements Parcelable, ParcelWrapper<QRCodeScanner>
{

    public QRCodeScanner$$Parcelable(QRCodeScanner qRCodeScanner)
    {
        scanner = qRCodeScanner;
    }

    public int describeContents()
    {
        return 0;
    }

    public QRCodeScanner getParcel()
    {
        return scanner;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(scanner, parcel, i, new IdentityCollection());
    }

    private QRCodeScanner scanner;

	public static QRCodeScanner read(Parcel parcel, IdentityCollection identityCollection) {
		QRCodeScanner instance;
		int i = parcel.readInt();
		if (identityCollection.containsKey(i)) {
			if (identityCollection.isReserved(i)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (QRCodeScanner) identityCollection.get(i);
		} else {
			int i1 = identityCollection.reserve();
			instance = new QRCodeScanner();
			identityCollection.put(i1, instance);
			instance.setScanInstructions(parcel.readString());
			instance.setNfcEnabled(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setMoreInfoUrl(parcel.readString());
			instance.setUntilMidnightDays(parcel.readInt());
			instance.setLicenceCheckEnabled(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setShowActivityDensity(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setClubId(parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null);
			instance.setHelpUrl(parcel.readString());
			instance.setModulePartOfApp(parcel.readInt() == 1);
			instance.setFilters(parcel.readString());
			String readString = parcel.readString();
			instance.setType(readString == null ? null : Enum.valueOf(Module.ModuleType.class, readString));
			instance.setHidePriceIfZero(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setParam1(parcel.readString());
			instance.setIdentityProviderId(parcel.readInt());
			instance.setShowWaitListDetail(parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt() == 1) : null);
			instance.setName(parcel.readString());
			instance.setLoginSettings(LoginSettings$$Parcelable.read(parcel, identityCollection));
			instance.setLayoutType(parcel.readString());
			instance.setId(parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
			identityCollection.put(i, instance);
		}
		return instance;
	}

    public static void write(QRCodeScanner qRCodeScanner, Parcel parcel, int i, IdentityCollection identityCollection) {
		int i1 = identityCollection.getKey(qRCodeScanner);
		if (i1 != -1) {
			parcel.writeInt(i1);
		} else {
			parcel.writeInt(identityCollection.put(qRCodeScanner));
			parcel.writeString(qRCodeScanner.getScanInstructions());
			Boolean nfcEnabled = qRCodeScanner.getNfcEnabled();
			if (nfcEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.getNfcEnabled().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qRCodeScanner.getMoreInfoUrl());
			parcel.writeInt(qRCodeScanner.getUntilMidnightDays());
			Boolean licenceCheckEnabled = qRCodeScanner.isLicenceCheckEnabled();
			if (licenceCheckEnabled == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.isLicenceCheckEnabled().booleanValue() ? 1 : 0);
			}
			Boolean showActivityDensity = qRCodeScanner.getShowActivityDensity();
			if (showActivityDensity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.getShowActivityDensity().booleanValue() ? 1 : 0);
			}
			Integer clubId = qRCodeScanner.getClubId();
			if (clubId == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.getClubId());
			}
			parcel.writeString(qRCodeScanner.getHelpUrl());
			parcel.writeInt(qRCodeScanner.isModulePartOfApp() ? 1 : 0);
			parcel.writeString(qRCodeScanner.getFilters());
			Module.ModuleType type = qRCodeScanner.getType();
			parcel.writeString(type == null ? null : type.name());
			Boolean hidePriceIfZero = qRCodeScanner.getHidePriceIfZero();
			if (hidePriceIfZero == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.getHidePriceIfZero().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qRCodeScanner.getParam1());
			parcel.writeInt(qRCodeScanner.getIdentityProviderId());
			Boolean showWaitListDetail = qRCodeScanner.getShowWaitListDetail();
			if (showWaitListDetail == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(qRCodeScanner.getShowWaitListDetail().booleanValue() ? 1 : 0);
			}
			parcel.writeString(qRCodeScanner.getName());
			LoginSettings$$Parcelable.write(qRCodeScanner.getLoginSettings(), parcel, i, identityCollection);
			parcel.writeString(qRCodeScanner.getLayoutType());
			Long id = qRCodeScanner.getId();
			if (id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(qRCodeScanner.getId().longValue());
			}
		}
	}

    public static final android.os.Parcelable.Creator<QRCodeScanner$$Parcelable> CREATOR = new Creator<QRCodeScanner$$Parcelable>()
    {

        public QRCodeScanner$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QRCodeScanner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public QRCodeScanner$$Parcelable[] newArray(int i)
        {
            return new QRCodeScanner$$Parcelable[i];
        }

    };

}
