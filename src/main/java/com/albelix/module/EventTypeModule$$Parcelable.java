/*
 * Writes an EventTypeModule into an Android Parcel and rebuilds it. Public fields are read and set
 * directly. Private fields of EventTypeModule and of Module are reached through InjectionUtil by
 * field name as a string, so renaming such a field fails at runtime rather than at compile time.
 * The CREATOR and writeToParcel start a fresh IdentityCollection and delegate to the static write
 * and read. Nested Template and LoginSettings objects go through their own wrappers with the same
 * collection. read must consume values in exactly the order write produces them.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class EventTypeModule$$Parcelable
    implements Parcelable, ParcelWrapper<com.albelix.module.EventTypeModule>
{

    /**
     * The wrapped module, set only by the constructor and returned as is by getParcel.
     */
    private com.albelix.module.EventTypeModule EventTypeModule$$0;

    /**
     * Android calls this to rebuild a wrapper; each rebuild starts an empty IdentityCollection, so
     * keys from other parcels are never matched.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<com.albelix.module.EventTypeModule$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.module.EventTypeModule$$Parcelable>() {


        @Override
        public com.albelix.module.EventTypeModule$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.albelix.module.EventTypeModule$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.albelix.module.EventTypeModule$$Parcelable[] newArray(int size) {
            // The array starts with every slot null; Android fills it.
            return new com.albelix.module.EventTypeModule$$Parcelable[size] ;
        }
    };

    public EventTypeModule$$Parcelable(com.albelix.module.EventTypeModule EventTypeModule$$2) {
        EventTypeModule$$0 = EventTypeModule$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh collection per top-level write keeps key numbering in step with a read that also
        // starts empty.
        write(EventTypeModule$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Begins with an int key. A repeat instance writes only its existing key; a new one gets a new
     * key followed by every field in a fixed order. Values mix direct field access and reflective
     * access by name, but the order on the wire is all that read depends on.
     */
    public static void write(com.albelix.module.EventTypeModule EventTypeModule$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey( EventTypeModule$$1 );
        if ( identity$$0 != (-1) ) {
            parcel$$0 .writeInt( identity$$0 );
        }
        else {
            // The key is assigned before any field, so a nested writer reaching this instance
            // again writes only the key.
            parcel$$0 .writeInt( identityMap$$0 .put( EventTypeModule$$1 ) );
            parcel$$0 .writeString( EventTypeModule$$1 .timezone );
            com.albelix.eventTypeList.EventTypeLayoutOptions eventTypeLayoutOptions$$0 = EventTypeModule$$1 .defaultLayout;
            // Enums travel by constant name, and null travels as a null string.
            parcel$$0 .writeString(((eventTypeLayoutOptions$$0 == null)?null:eventTypeLayoutOptions$$0 .name()));
            // This is the private filters field declared on EventTypeModule. Later, a second
            // filters value comes from the field of the same name on Module, and both are carried
            // separately.
            parcel$$0 .writeString( InjectionUtil.getField(java.lang.String.class, com.albelix.module.EventTypeModule.class, EventTypeModule$$1 , "filters") );
            // The list is written as a count followed by one name per element. Null writes -1
            // alone, and an empty list writes 0, so read can tell null from empty. A list of two
            // layouts writes 2 and then the two names in iteration order.
            if (( EventTypeModule$$1 .supportedLayoutOptions == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( EventTypeModule$$1 .supportedLayoutOptions.size() );
                 for (  java.util.Iterator p$$0$$1 = EventTypeModule$$1 .supportedLayoutOptions.iterator(); p$$0$$1 .hasNext(); ) {
                    com.albelix.eventTypeList.EventTypeLayoutOptions eventTypeLayoutOptions$$1 = (com.albelix.eventTypeList.EventTypeLayoutOptions) p$$0$$1 .next();
                    parcel$$0 .writeString(((eventTypeLayoutOptions$$1 == null)?null:eventTypeLayoutOptions$$1 .name()));
                }
            }
            // untilMidnightDays is an int field on Module; getField returns it boxed, and intValue
            // unboxes it for writeInt.
            parcel$$0 .writeInt( InjectionUtil.getField(int.class, com.albelix.module.Module.class, EventTypeModule$$1 , "untilMidnightDays").intValue() );
            // A nullable Boolean is a flag and an optional value: null writes -1, otherwise 1 and
            // then 1 or 0. The field is fetched twice by name, once for the null test and once for
            // the value.
            if (( InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "showActivityDensity") == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( (InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "showActivityDensity")? 1 : 0) );
            }
            if (( InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "licenceCheckEnabled") == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( (InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "licenceCheckEnabled")? 1 : 0) );
            }
            // clubId is reached directly: null writes -1, while 7 writes 1 and then 7.
            if (( EventTypeModule$$1 .clubId == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( EventTypeModule$$1 .clubId );
            }
            parcel$$0 .writeString( InjectionUtil.getField(java.lang.String.class, com.albelix.module.Module.class, EventTypeModule$$1 , "helpUrl") );
            // The Facebook template is written inline with the same collection, so an instance
            // shared with another part of this parcel is written once.
            Template$$Parcelable .write(EventTypeModule$$1 .facebookTemplate, parcel$$0, flags, identityMap$$0);
            // A primitive boolean takes one int: 1 for true, 0 for false.
            parcel$$0 .writeInt( ((EventTypeModule$$1 .modulePartOfApp? 1 : 0)) );
            // The second filters value, this time from Module's own private field.
            parcel$$0 .writeString( InjectionUtil.getField(java.lang.String.class, com.albelix.module.Module.class, EventTypeModule$$1 , "filters") );
            com.albelix.module.Module.ModuleType moduleType$$0 = EventTypeModule$$1 .type;
            parcel$$0 .writeString(((moduleType$$0 == null)?null:moduleType$$0 .name()));
            if (( InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "hidePriceIfZero") == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( (InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "hidePriceIfZero")? 1 : 0) );
            }
            parcel$$0 .writeString( EventTypeModule$$1 .param1 );
            // identityProviderId is a primitive int on Module, so it has no null flag and always
            // takes exactly one int.
            parcel$$0 .writeInt( InjectionUtil.getField(int.class, com.albelix.module.Module.class, EventTypeModule$$1 , "identityProviderId").intValue() );
            if (( InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "showWaitListDetail") == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( (InjectionUtil.getField(java.lang.Boolean.class, com.albelix.module.Module.class, EventTypeModule$$1 , "showWaitListDetail")? 1 : 0) );
            }
            parcel$$0 .writeString( EventTypeModule$$1 .name );
            // loginSettings is private to Module, so it is fetched by name before the nested
            // writer runs with the shared collection.
            LoginSettings$$Parcelable .write(InjectionUtil.getField(com.albelix.module.LoginSettings.class, com.albelix.module.Module.class, EventTypeModule$$1 , "loginSettings"), parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeString( EventTypeModule$$1 .layoutType );
            // The Long id is the last value: -1 for null, otherwise 1 followed by a long.
            if (( EventTypeModule$$1 .id == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeLong( EventTypeModule$$1 .id );
            }
        }
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return  0 ;
    }

    @Override
    public com.albelix.module.EventTypeModule getParcel() {
        return EventTypeModule$$0;
    }

    /**
     * Reads the key first. A key already present returns the earlier instance, unless it is still
     * reserved, which means that instance is still being built; reading then stops with an
     * exception. Otherwise a new module is built and its fields are read in write's order.
     */
    public static com.albelix.module.EventTypeModule read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        // Stands in for true whenever an int read back equals 1.
        boolean bool$$0 = true ;
        int identity$$1 = parcel$$2 .readInt();
        if ( identityMap$$2 .containsKey( identity$$1 ) ) {
            if ( identityMap$$2 .isReserved( identity$$1 ) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (com.albelix.module.EventTypeModule) identityMap$$2 .get( identity$$1 );
            }
        }
        else {
            // The empty instance is registered under a reserved slot before any field is read. It
            // is stored under the parcel's key at the end, so later key-only entries resolve to
            // it.
            int reservation$$0 = identityMap$$2 .reserve();
            // This needs EventTypeModule's public no-argument constructor, whose field
            // initialisers run before the values below overwrite them.
            com.albelix.module.EventTypeModule EventTypeModule$$3 = new com.albelix.module.EventTypeModule();
            identityMap$$2 .put( reservation$$0 , EventTypeModule$$3 );
            EventTypeModule$$3 .timezone = parcel$$2 .readString();
            java.lang.String string$$0 = parcel$$2 .readString();
            // Enum.valueOf throws IllegalArgumentException when the stored name is not a constant
            // of the reading code's enum.
            EventTypeModule$$3 .defaultLayout = ((string$$0 == null)?null:Enum.valueOf(com.albelix.eventTypeList.EventTypeLayoutOptions.class, string$$0)) ;
            // Restores EventTypeModule's private filters; the Module copy is restored separately
            // further down.
            InjectionUtil.setField(com.albelix.module.EventTypeModule.class, EventTypeModule$$3, "filters", parcel$$2 .readString());
            int int$$0 = parcel$$2 .readInt();
            java.util.ArrayList arrayList$$0 = null;
            // A negative count restores null rather than an empty list. This replaces the list the
            // constructor created, so a written null stays null.
            if ( int$$0 < 0 ) {
                arrayList$$0 = null;
            }
            else {
                // The count both presizes the list and bounds the loop; a count of 0 yields an
                // empty list and reads no names.
                arrayList$$0 = new java.util.ArrayList(int$$0);
                for (  int index$$0 = 0; index$$0 < int$$0; index$$0++) {
                    java.lang.String string$$1 = parcel$$2 .readString();
                    arrayList$$0 .add( ((string$$1 == null)?null:Enum.valueOf(com.albelix.eventTypeList.EventTypeLayoutOptions.class, string$$1)) );
                }
            }
            EventTypeModule$$3 .supportedLayoutOptions = arrayList$$0;
            // The int is boxed for setField, which assigns Module's private untilMidnightDays by
            // name.
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "untilMidnightDays", java.lang.Integer.valueOf(parcel$$2 .readInt()));
            // A negative flag yields null and skips the value int. Otherwise only an exact 1
            // becomes true.
            int int$$1 = parcel$$2 .readInt();
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "showActivityDensity", ((int$$1 < 0)? null : (((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false)));
            int int$$2 = parcel$$2 .readInt();
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "licenceCheckEnabled", ((int$$2 < 0)? null : (((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false)));
            // The flag is read first on the left of the conditional, so the value int is read only
            // when the flag is not negative.
            EventTypeModule$$3 .clubId = ((( parcel$$2 .readInt()) < 0)? null : parcel$$2 .readInt());
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "helpUrl", parcel$$2 .readString());
            // The template is rebuilt with the same collection, so a key seen earlier in this
            // parcel returns the shared instance.
            EventTypeModule$$3 .facebookTemplate = Template$$Parcelable .read(parcel$$2, identityMap$$2);
            // Only an exact 1 becomes true.
            EventTypeModule$$3 .modulePartOfApp = ((( parcel$$2 .readInt()) == 1)?bool$$0 : false) ;
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "filters", parcel$$2 .readString());
            java.lang.String string$$2 = parcel$$2 .readString();
            EventTypeModule$$3 .type = ((string$$2 == null)?null:Enum.valueOf(com.albelix.module.Module.ModuleType.class, string$$2)) ;
            int int$$3 = parcel$$2 .readInt();
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "hidePriceIfZero", ((int$$3 < 0)? null : (((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false)));
            EventTypeModule$$3 .param1 = parcel$$2 .readString();
            // Primitive int with no flag, boxed for the reflective setter.
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "identityProviderId", java.lang.Integer.valueOf(parcel$$2 .readInt()));
            int int$$4 = parcel$$2 .readInt();
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "showWaitListDetail", ((int$$4 < 0)? null : (((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false)));
            EventTypeModule$$3 .name = parcel$$2 .readString();
            // Login settings are rebuilt with the shared collection, then assigned to Module's
            // private field by name.
            InjectionUtil.setField(com.albelix.module.Module.class, EventTypeModule$$3, "loginSettings", LoginSettings$$Parcelable .read(parcel$$2, identityMap$$2));
            EventTypeModule$$3 .layoutType = parcel$$2 .readString();
            // A flag of 1 is followed by a long, matching write's writeLong for the id.
            EventTypeModule$$3 .id = ((( parcel$$2 .readInt()) < 0)? null : parcel$$2 .readLong());
            identityMap$$2 .put( identity$$1 , EventTypeModule$$3 );
            return EventTypeModule$$3;
        }
    }

}
