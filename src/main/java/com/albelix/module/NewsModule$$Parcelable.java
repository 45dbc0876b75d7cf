/*
 * Moves a NewsModule into and out of an Android Parcel with the Parceler runtime. writeToParcel
 * and the CREATOR's createFromParcel delegate to the static write and read, each with a new
 * IdentityCollection that gives every object an integer id for that one pass. write first emits
 * the news layout fields and then those declared in Module. read consumes the same values in the
 * same order, since the Parcel holds only values and markers, not names. Template and
 * LoginSettings values are written through their own wrappers with the same identity map.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;
import com.albelix.news.NewsLayoutOptions;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewsModule$$Parcelable
    implements Parcelable, ParcelWrapper<com.albelix.module.NewsModule>
{

    /**
     * The module carried by this wrapper and returned by getParcel.
     */
    private com.albelix.module.NewsModule newsModule$$0;
    /**
     * The static CREATOR is how Android rebuilds the wrapper; a fresh IdentityCollection per
     * parcel keeps ids local to it.
     */
    public final static Parcelable.Creator<com.albelix.module.NewsModule$$Parcelable> CREATOR = new Creator<com.albelix.module.NewsModule$$Parcelable>() {


        public com.albelix.module.NewsModule$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.albelix.module.NewsModule$$Parcelable(com.albelix.module.NewsModule$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public com.albelix.module.NewsModule$$Parcelable[] newArray(int size) {
            return new com.albelix.module.NewsModule$$Parcelable[size] ;
        }

    }
    ;

    public NewsModule$$Parcelable(com.albelix.module.NewsModule newsModule$$2) {
        newsModule$$0 = newsModule$$2;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(newsModule$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * Writes the module's id, followed by its fields only if this is the first time it is met in
     * the pass. For an unseen object getKey returns -1, and put then assigns the id that is
     * written. A module met again is written as that id alone, and read maps it back to the same
     * instance.
     */
    public static void write(com.albelix.module.NewsModule newsModule$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(newsModule$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(newsModule$$3));
            // The default layout enum is stored by name(), with a null string for null; read
            // rebuilds it with Enum.valueOf.
            parcel$$2 .writeString(((newsModule$$3 .defaultLayout == null)?null : newsModule$$3 .defaultLayout.name()));
            // A null list is written as a size of -1. Otherwise the size is followed by one name
            // per entry, and a null entry becomes a null string. For example, two options give 2
            // and then their two names.
            if (newsModule$$3 .supportedLayoutOptions == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(newsModule$$3 .supportedLayoutOptions.size());
                for (com.albelix.news.NewsLayoutOptions newsLayoutOptions : newsModule$$3 .supportedLayoutOptions) {
                    parcel$$2 .writeString(((newsLayoutOptions == null)?null : newsLayoutOptions.name()));
                }
            }
            // The fields from here on are declared in Module and read by reflection on
            // Module.class, so the name strings must match those fields.
            parcel$$2 .writeInt(InjectionUtil.getField(int.class, com.albelix.module.Module.class, newsModule$$3, "untilMidnightDays"));
            // A nullable Boolean is written as -1 for null, or 1 followed by 1 for true or 0 for
            // false. read relies on this pairing.
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "showActivityDensity") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "showActivityDensity")).booleanValue() ? 1 : 0));
            }
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "licenceCheckEnabled") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "licenceCheckEnabled")).booleanValue() ? 1 : 0));
            }
            // clubId follows the same marker scheme, with its Integer unboxed for writeInt.
            if (newsModule$$3 .clubId == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(newsModule$$3 .clubId);
            }
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.Module.class, newsModule$$3, "helpUrl"));
            // The template shares the identity map, so one already written in this pass is written
            // as its id only.
            Template$$Parcelable.write(newsModule$$3 .facebookTemplate, parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeInt(((newsModule$$3 .modulePartOfApp)?1 : 0));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.albelix.module.Module.class, newsModule$$3, "filters"));
            // Stored by name, so read needs a ModuleType constant with the same name.
            parcel$$2 .writeString(((newsModule$$3 .type == null)?null : newsModule$$3 .type.name()));
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "hidePriceIfZero") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "hidePriceIfZero")).booleanValue() ? 1 : 0));
            }
            parcel$$2 .writeString(newsModule$$3 .param1);
            // identityProviderId is a primitive int, so it needs no null marker.
            parcel$$2 .writeInt(InjectionUtil.getField(int.class, com.albelix.module.Module.class, newsModule$$3, "identityProviderId"));
            if (InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "showWaitListDetail") == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, com.albelix.module.Module.class, newsModule$$3, "showWaitListDetail")).booleanValue() ? 1 : 0));
            }
            parcel$$2 .writeString(newsModule$$3 .name);
            // LoginSettings is written through its own wrapper with the same identity map.
            LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, com.albelix.module.Module.class, newsModule$$3, "loginSettings"), parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeString(newsModule$$3 .layoutType);
            // The Long id comes last as a marker plus writeLong, and read takes it last.
            if (newsModule$$3 .id == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeLong(newsModule$$3 .id);
            }
        }
    }

    /**
     * Returns the module; after createFromParcel this is the instance read rebuilt.
     */
    public com.albelix.module.NewsModule getParcel() {
        return newsModule$$0;
    }

    /**
     * Rebuilds a module from the stream written by write. A known id returns the instance already
     * built in this pass, so shared references stay shared. An id that is only reserved signals an
     * instance loop, and ParcelerRuntimeException is thrown.
     */
    public static com.albelix.module.NewsModule read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.module.NewsModule) identityMap$$1 .get(identity$$1));
        } else {
            // The empty module is stored in a reserved slot before any field is read, so nested
            // reads in this pass find it in the map.
            int stub$$0 = identityMap$$1 .reserve();
            com.albelix.module.NewsModule newsModule$$1 = new com.albelix.module.NewsModule();
            identityMap$$1 .put(stub$$0, newsModule$$1);
            // A null string restores a null defaultLayout; any other name must match a
            // NewsLayoutOptions constant, or Enum.valueOf throws IllegalArgumentException.
            String string$$0 = parcel$$3 .readString();
            newsModule$$1 .defaultLayout = ((string$$0 == null)?null : (com.albelix.news.NewsLayoutOptions) Enum.valueOf(com.albelix.news.NewsLayoutOptions.class, string$$0));
            // A negative count restores a null list. Otherwise the ArrayList is created with
            // exactly that capacity and filled in the written order.
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<com.albelix.news.NewsLayoutOptions> list$$1;
            if (int$$0 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<com.albelix.news.NewsLayoutOptions>(int$$0);
                for (int i$$0 = 0; i$$0 < int$$0; i$$0 ++) {
                    String string$$1 = parcel$$3 .readString();
                    // A null name gives a null list entry, so nulls written by write survive the
                    // round trip.
                    list$$1 .add(((string$$1 == null)?null : (com.albelix.news.NewsLayoutOptions) Enum.valueOf(com.albelix.news.NewsLayoutOptions.class, string$$1)));
                }
            }
            newsModule$$1 .supportedLayoutOptions = list$$1;
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "untilMidnightDays", parcel$$3 .readInt());
            // The marker int is read first; the value int is read and compared to 1 only when the
            // marker is not negative.
            Boolean boolean$$0 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "showActivityDensity", boolean$$0);
            Boolean boolean$$1 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "licenceCheckEnabled", boolean$$1);
            // Same marker scheme, boxing the second int into the Integer clubId.
            newsModule$$1 .clubId = ((parcel$$3 .readInt() <0)?null : parcel$$3 .readInt());
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "helpUrl", parcel$$3 .readString());
            newsModule$$1 .facebookTemplate = Template$$Parcelable.read(parcel$$3, identityMap$$1);
            newsModule$$1 .modulePartOfApp = (parcel$$3 .readInt()==1);
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "filters", parcel$$3 .readString());
            String string$$2 = parcel$$3 .readString();
            // Turns the stored name back into a ModuleType, or null when a null string was
            // written.
            newsModule$$1 .type = ((string$$2 == null)?null : (com.albelix.module.Module.ModuleType) Enum.valueOf(com.albelix.module.Module.ModuleType.class, string$$2));
            Boolean boolean$$2 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "hidePriceIfZero", boolean$$2);
            newsModule$$1 .param1 = parcel$$3 .readString();
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "identityProviderId", parcel$$3 .readInt());
            Boolean boolean$$3 = ((parcel$$3 .readInt() <0)?null : (parcel$$3 .readInt()==1));
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "showWaitListDetail", boolean$$3);
            newsModule$$1 .name = parcel$$3 .readString();
            InjectionUtil.setField(com.albelix.module.Module.class, newsModule$$1, "loginSettings", LoginSettings$$Parcelable.read(parcel$$3, identityMap$$1));
            newsModule$$1 .layoutType = parcel$$3 .readString();
            java.lang.Long long$$0;
            // The marker decides whether a long follows, matching the final step of write.
            if (parcel$$3 .readInt() < 0) {
                long$$0 = null;
            } else {
                long$$0 = parcel$$3 .readLong();
            }
            newsModule$$1 .id = long$$0;
            // Stores the finished module under the id read from the stream, so later references to
            // that id resolve to it.
            identityMap$$1 .put(identity$$1, newsModule$$1);
            return newsModule$$1;
        }
    }

}
