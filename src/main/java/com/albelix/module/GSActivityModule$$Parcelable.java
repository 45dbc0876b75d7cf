/*
 * Wraps a GSActivityModule so Android can pass it through a Parcel, using the Parceler runtime's
 * identity tracking. write flattens the object into a fixed sequence of ints, longs and strings.
 * It covers the module's own enum settings and string lists first, then the fields it inherits
 * from Module, several of which are reached by field name through InjectionUtil. read consumes
 * exactly that sequence in the same order to build a new instance. One IdentityCollection is
 * threaded through each pass and handed to the nested Template and LoginSettings readers and
 * writers, so a module met again in the same pass is written as its key alone.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds a single GSActivityModule reference; getParcel returns it as stored, whether it was
 * wrapped by the constructor or produced by CREATOR.
 */
public class GSActivityModule$$Parcelable
    implements Parcelable, ParcelWrapper<GSActivityModule>
{

    private GSActivityModule gsActivityModule$$0;
    /**
     * Android finds this static field by name when rebuilding the wrapper. Each createFromParcel
     * call starts an empty IdentityCollection, so identity keys never carry over from one unparcel
     * to the next.
     */
    public final static Parcelable.Creator<GSActivityModule$$Parcelable> CREATOR = new Creator<GSActivityModule$$Parcelable>() {


        public GSActivityModule$$Parcelable createFromParcel(Parcel parcel) {
            return new GSActivityModule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GSActivityModule$$Parcelable[] newArray(int size) {
            return new GSActivityModule$$Parcelable[size] ;
        }

    }
    ;

    public GSActivityModule$$Parcelable(GSActivityModule gsActivityModule$$2) {
        gsActivityModule$$0 = gsActivityModule$$2;
    }

    /**
     * Top-level write entry point; it uses a fresh collection, matching the fresh one CREATOR
     * uses, so the writer and the reader start numbering identities from the same state.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(gsActivityModule$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The write order here is the wire format: read must mirror every step one for one, and
     * inserting, removing or reordering a field on only one side shifts every later value. flags
     * is not inspected here; it is only forwarded to the nested writers.
     */
    public static void write(GSActivityModule gsActivityModule$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection) {
        // A module already recorded in this pass gets only its existing key written and none of
        // its fields, which is what lets read return the earlier instance for repeated references.
        int identity = identityCollection.getKey(gsActivityModule$$1);
        if (identity!=-1) {
            parcel$$1 .writeInt(identity);
        } else {
            // put registers the object and returns its new key, and that key must precede the
            // fields so read can see it first and decide between a back-reference and a full
            // object.
            parcel$$1 .writeInt(identityCollection.put(gsActivityModule$$1));
            // Enums travel as their constant name, with null written as a null string. Renaming a
            // constant therefore breaks restoring any parcel that holds the old name, because
            // valueOf on the read side rejects it.
            parcel$$1 .writeString(gsActivityModule$$1 .defaultGrouping == null?null:gsActivityModule$$1 .defaultGrouping.name());
            parcel$$1 .writeString(gsActivityModule$$1 .expandMode == null?null:gsActivityModule$$1 .expandMode.name());
            // Each string list is written as a count followed by its elements, with -1 standing
            // for a null list. For example, ["a","b"] becomes 2,"a","b", an empty list becomes 0,
            // and null becomes -1, so read can tell null apart from empty.
            if (gsActivityModule$$1 .activityBlacklist == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .activityBlacklist.size());
                for (String string$$0 : gsActivityModule$$1 .activityBlacklist) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            if (gsActivityModule$$1 .activityTabs == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .activityTabs.size());
                for (String string$$1 : gsActivityModule$$1 .activityTabs) {
                    parcel$$1 .writeString(string$$1);
                }
            }
            parcel$$1 .writeString(gsActivityModule$$1 .tabDefault == null?null:gsActivityModule$$1 .tabDefault.name());
            if (gsActivityModule$$1 .activityTypeFilters == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .activityTypeFilters.size());
                for (String string$$2 : gsActivityModule$$1 .activityTypeFilters) {
                    parcel$$1 .writeString(string$$2);
                }
            }
            if (gsActivityModule$$1 .defaultFilteredSites == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .defaultFilteredSites.size());
                for (String string$$3 : gsActivityModule$$1 .defaultFilteredSites) {
                    parcel$$1 .writeString(string$$3);
                }
            }
            if (gsActivityModule$$1 .activitySiteFilters == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .activitySiteFilters.size());
                for (String string$$4 : gsActivityModule$$1 .activitySiteFilters) {
                    parcel$$1 .writeString(string$$4);
                }
            }
            if (gsActivityModule$$1 .activityList == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(gsActivityModule$$1 .activityList.size());
                for (String string$$5 : gsActivityModule$$1 .activityList) {
                    parcel$$1 .writeString(string$$5);
                }
            }
            // Inherited Module fields such as this one are read by name through InjectionUtil, so
            // renaming the field in Module fails at run time rather than at compile time.
            // untilMidnightDays is an int and is written without a null marker.
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, Module.class, gsActivityModule$$1, "untilMidnightDays"));
            // A nullable Boolean is encoded as -1 for null, or 1 followed by 1 or 0 for the value.
            // For example, TRUE gives 1,1, FALSE gives 1,0, and null gives -1 alone.
            if (InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "showActivityDensity") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "showActivityDensity")? 1 : 0));
            }
            if (InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "licenceCheckEnabled") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "licenceCheckEnabled")? 1 : 0));
            }
            // Integer clubId follows the same marker scheme: -1 for null, otherwise 1 and then the
            // int itself.
            if (gsActivityModule$$1 .clubId == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(gsActivityModule$$1 .clubId);
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, Module.class, gsActivityModule$$1, "helpUrl"));
            // The template is delegated to its own writer together with the same identity
            // collection, so its bytes sit inline at this position in the sequence.
            Template$$Parcelable.write(gsActivityModule$$1 .facebookTemplate, parcel$$1, flags, identityCollection);
            // modulePartOfApp is a primitive boolean, so it takes a single int with no null
            // marker.
            parcel$$1 .writeInt((gsActivityModule$$1 .modulePartOfApp? 1 : 0));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, Module.class, gsActivityModule$$1, "filters"));
            parcel$$1 .writeString(gsActivityModule$$1 .type == null?null:gsActivityModule$$1 .type.name());
            if (InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "hidePriceIfZero") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "hidePriceIfZero")? 1 : 0));
            }
            parcel$$1 .writeString(gsActivityModule$$1 .param1);
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, Module.class, gsActivityModule$$1, "identityProviderId"));
            if (InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "showWaitListDetail") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(Boolean.class, Module.class, gsActivityModule$$1, "showWaitListDetail")? 1 : 0));
            }
            parcel$$1 .writeString(gsActivityModule$$1 .name);
            // LoginSettings is a Module field fetched by reflection and then written by its own
            // writer inline, sharing this pass's identity collection.
            LoginSettings$$Parcelable.write(InjectionUtil.getField(LoginSettings.class, Module.class, gsActivityModule$$1, "loginSettings"), parcel$$1, flags, identityCollection);
            parcel$$1 .writeString(gsActivityModule$$1 .layoutType);
            // The Long id comes last: -1 for null, otherwise the int 1 followed by a long.
            if (gsActivityModule$$1 .id == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(gsActivityModule$$1 .id);
            }
        }
    }

    public GSActivityModule getParcel() {
        return gsActivityModule$$0;
    }

    /**
     * Returns either a previously built instance, when the leading int is a known key, or a new
     * GSActivityModule filled in the same field order that write uses.
     */
    public static GSActivityModule read(Parcel parcel$$2, IdentityCollection identityCollection$$0) {
        int identity$$0 = parcel$$2 .readInt();
        GSActivityModule gsActivityModule$$3;
        // A known key that is still only reserved means the object's own fields refer back to it
        // before it has finished building. That case aborts with an exception; a completed key
        // returns the shared instance instead.
        if (identityCollection$$0 .containsKey(identity$$0)) {
            if (identityCollection$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GSActivityModule) identityCollection$$0 .get(identity$$0));
        } else {
            // The new instance is registered under a reserved temporary key before any field is
            // read, so nested readers that receive this collection can see it while it is still
            // being filled.
            int tempIdentity$$0 = identityCollection$$0 .reserve();
            gsActivityModule$$3 = new GSActivityModule();
            identityCollection$$0 .put(tempIdentity$$0, gsActivityModule$$3);
            String enumName$$0 = parcel$$2 .readString();
            // A null name restores a null field. A non-null name that matches no ListGrouping
            // constant makes valueOf throw IllegalArgumentException.
            gsActivityModule$$3 .defaultGrouping = (enumName$$0 == null?null:GSActivityModule.ListGrouping.valueOf(enumName$$0));
            String enumName$$1 = parcel$$2 .readString();
            gsActivityModule$$3 .expandMode = (enumName$$1 == null?null:GSActivityModule.ExpandMode.valueOf(enumName$$1));
            // Any negative count, not only -1, yields a null list. Otherwise the ArrayList is
            // presized to the count and exactly that many strings are read into it.
            int int$$0 = parcel$$2 .readInt();
            ArrayList<String> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<String> (int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .activityBlacklist = list$$0;
            int int$$2 = parcel$$2 .readInt();
            ArrayList<String> list$$1;
            if (int$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<String> (int$$2);
                for (int int$$3 = 0; (int$$3 <int$$2); int$$3 ++) {
                    list$$1 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .activityTabs = list$$1;
            String enumName$$2 = parcel$$2 .readString();
            gsActivityModule$$3 .tabDefault = (enumName$$2 == null?null:GSActivityModule.Tab.valueOf(enumName$$2));
            int int$$4 = parcel$$2 .readInt();
            ArrayList<String> list$$2;
            if (int$$4 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new ArrayList<String> (int$$4);
                for (int int$$5 = 0; (int$$5 <int$$4); int$$5 ++) {
                    list$$2 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .activityTypeFilters = list$$2;
            int int$$6 = parcel$$2 .readInt();
            ArrayList<String> list$$3;
            if (int$$6 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new ArrayList<String> (int$$6);
                for (int int$$7 = 0; (int$$7 <int$$6); int$$7 ++) {
                    list$$3 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .defaultFilteredSites = list$$3;
            int int$$8 = parcel$$2 .readInt();
            ArrayList<String> list$$4;
            if (int$$8 < 0) {
                list$$4 = null;
            } else {
                list$$4 = new ArrayList<String> (int$$8);
                for (int int$$9 = 0; (int$$9 <int$$8); int$$9 ++) {
                    list$$4 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .activitySiteFilters = list$$4;
            int int$$10 = parcel$$2 .readInt();
            ArrayList<String> list$$5;
            if (int$$10 < 0) {
                list$$5 = null;
            } else {
                list$$5 = new ArrayList<String> (int$$10);
                for (int int$$11 = 0; (int$$11 <int$$10); int$$11 ++) {
                    list$$5 .add(((String) parcel$$2 .readString()));
                }
            }
            gsActivityModule$$3 .activityList = list$$5;
            // Values are pushed into Module's fields by name, which mirrors the getField calls in
            // write. The read call runs as an argument here, so the parcel advances in the same
            // order.
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "untilMidnightDays", parcel$$2 .readInt());
            Boolean boolean$$0;
            // The second readInt runs only when the marker is non-negative. Any value other than 1
            // reads as false, so 1,1 gives true and 1,0 gives false.
            if (parcel$$2 .readInt() <0) {
                boolean$$0 = null;
            } else {
                boolean$$0 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "showActivityDensity", boolean$$0);
            Boolean boolean$$1;
            if (parcel$$2 .readInt() <0) {
                boolean$$1 = null;
            } else {
                boolean$$1 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "licenceCheckEnabled", boolean$$1);
            // Within the ternary the marker is read first, and the value int is consumed only when
            // the marker is non-negative.
            gsActivityModule$$3 .clubId = ((parcel$$2 .readInt() <0?null:parcel$$2 .readInt()));
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "helpUrl", parcel$$2 .readString());
            gsActivityModule$$3 .facebookTemplate = (Template$$Parcelable.read(parcel$$2, identityCollection$$0));
            // Only the exact value 1 restores true; any other int, including 0, restores false.
            gsActivityModule$$3 .modulePartOfApp = ((parcel$$2 .readInt() == 1));
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "filters", parcel$$2 .readString());
            String enumName$$3 = parcel$$2 .readString();
            gsActivityModule$$3 .type = (enumName$$3 == null?null:Module.ModuleType.valueOf(enumName$$3));
            Boolean boolean$$2;
            if (parcel$$2 .readInt() <0) {
                boolean$$2 = null;
            } else {
                boolean$$2 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "hidePriceIfZero", boolean$$2);
            gsActivityModule$$3 .param1 = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "identityProviderId", parcel$$2 .readInt());
            Boolean boolean$$3;
            if (parcel$$2 .readInt() <0) {
                boolean$$3 = null;
            } else {
                boolean$$3 = ((parcel$$2 .readInt() == 1));
            }
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "showWaitListDetail", boolean$$3);
            gsActivityModule$$3 .name = parcel$$2 .readString();
            InjectionUtil.setField(Module.class, gsActivityModule$$3, "loginSettings", LoginSettings$$Parcelable.read(parcel$$2, identityCollection$$0));
            gsActivityModule$$3 .layoutType = parcel$$2 .readString();
            // The marker is read as an int, but the value is read as a long, which matches
            // writeLong on the write side.
            gsActivityModule$$3 .id = ((parcel$$2 .readInt() <0?null:parcel$$2 .readLong()));
            // After all fields are read, the instance is also stored under the key taken from the
            // parcel, so later back-references to that key resolve to this object.
            identityCollection$$0 .put(identity$$0, gsActivityModule$$3);
        }
        return gsActivityModule$$3;
    }

    /**
     * 0 tells Android that the parcel content carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return  0;
    }

}
