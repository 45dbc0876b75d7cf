/*
 * Writes an ESWebModule into an Android Parcel and rebuilds it field by field through the module's
 * getters and setters. The CREATOR and writeToParcel each start a fresh IdentityCollection and
 * pass it to the static write and read methods. Other wrappers can call those two methods directly
 * with a shared collection, so an instance reached twice is stored once. read must consume values
 * in exactly the order write produced them, so any change to one needs the same change in the
 * other. Nested login settings go through LoginSettings$$Parcelable with the same collection.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ESWebModule$$Parcelable
    implements Parcelable, ParcelWrapper<com.albelix.module.ESWebModule>
{

    /**
     * The wrapped module, set only by the constructor and handed back as is by getParcel.
     */
    private com.albelix.module.ESWebModule ESWebModule$$0;

    /**
     * Android calls this to rebuild a wrapper from a parcel; each rebuild starts an empty
     * IdentityCollection, so keys from other parcels are never matched.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<com.albelix.module.ESWebModule$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.module.ESWebModule$$Parcelable>() {


        @Override
        public com.albelix.module.ESWebModule$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.albelix.module.ESWebModule$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.albelix.module.ESWebModule$$Parcelable[] newArray(int size) {
            // The array starts with every slot null; Android fills it.
            return new com.albelix.module.ESWebModule$$Parcelable[size] ;
        }
    };

    public ESWebModule$$Parcelable(com.albelix.module.ESWebModule ESWebModule$$2) {
        ESWebModule$$0 = ESWebModule$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A top-level write gets its own collection, so keys numbered in it only make sense to a
        // read that also starts empty.
        write(ESWebModule$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Every object begins with an int key. If the collection already holds this instance, only
     * that key is written. Otherwise a new key is written, followed by all fields in a fixed order
     * that read mirrors one for one.
     */
    public static void write(com.albelix.module.ESWebModule ESWebModule$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey( ESWebModule$$1 );
        if ( identity$$0 != (-1) ) {
            parcel$$0 .writeInt( identity$$0 );
        }
        else {
            // The key is assigned before the fields are written, so a nested writer that meets
            // this same instance again writes only the key.
            parcel$$0 .writeInt( identityMap$$0 .put( ESWebModule$$1 ) );
            parcel$$0 .writeString( ESWebModule$$1 .getAuthUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getRegisterUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getResetPwUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getRegisterMessageTemplate() );
            parcel$$0 .writeString( ESWebModule$$1 .getTitle() );
            parcel$$0 .writeString( ESWebModule$$1 .getWebViewAnonymousUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getInjectCssParamsString() );
            parcel$$0 .writeString( ESWebModule$$1 .getInjectJsParamsString() );
            parcel$$0 .writeString( ESWebModule$$1 .getWebViewUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getSsoTemplateString() );
            parcel$$0 .writeString( ESWebModule$$1 .getInjectJsUrl() );
            parcel$$0 .writeString( ESWebModule$$1 .getInjectCssUrl() );
            // A primitive boolean takes one int: 1 for true, 0 for false.
            parcel$$0 .writeInt( ((ESWebModule$$1 .isWebViewAllowBottomBar()? 1 : 0)) );
            parcel$$0 .writeInt( ESWebModule$$1 .getUntilMidnightDays() );
            // A nullable Boolean is a flag and an optional value: null writes just -1, while FALSE
            // writes 1 and then 0. read relies on the -1 to skip the second int.
            if (( ESWebModule$$1 .isLicenceCheckEnabled() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( ((ESWebModule$$1 .isLicenceCheckEnabled()? 1 : 0)) );
            }
            if (( ESWebModule$$1 .getShowActivityDensity() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( ((ESWebModule$$1 .getShowActivityDensity()? 1 : 0)) );
            }
            // The Integer club id uses the same flag, so null writes -1 and 42 writes 1 and then
            // 42.
            if (( ESWebModule$$1 .getClubId() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( ESWebModule$$1 .getClubId() );
            }
            parcel$$0 .writeString( ESWebModule$$1 .getHelpUrl() );
            parcel$$0 .writeInt( ((ESWebModule$$1 .isModulePartOfApp()? 1 : 0)) );
            parcel$$0 .writeString( ESWebModule$$1 .getFilters() );
            // Enums travel as their constant name, and a null type travels as a null string.
            com.albelix.module.Module.ModuleType moduleType$$0 = ESWebModule$$1 .getType();
            parcel$$0 .writeString(((moduleType$$0 == null)?null:moduleType$$0 .name()));
            if (( ESWebModule$$1 .getHidePriceIfZero() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( ((ESWebModule$$1 .getHidePriceIfZero()? 1 : 0)) );
            }
            parcel$$0 .writeString( ESWebModule$$1 .getParam1() );
            parcel$$0 .writeInt( ESWebModule$$1 .getIdentityProviderId() );
            if (( ESWebModule$$1 .getShowWaitListDetail() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeInt( ((ESWebModule$$1 .getShowWaitListDetail()? 1 : 0)) );
            }
            parcel$$0 .writeString( ESWebModule$$1 .getName() );
            // The login settings are written inline with the same flags and collection, so an
            // instance already written elsewhere in this parcel is stored as just its key.
            LoginSettings$$Parcelable .write(ESWebModule$$1 .getLoginSettings(), parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeString( ESWebModule$$1 .getLayoutType() );
            // The Long id is the last value: -1 for null, otherwise 1 followed by a long.
            if (( ESWebModule$$1 .getId() == null )) {
                parcel$$0 .writeInt( -1 );
            }
            else {
                parcel$$0 .writeInt( 1 );
                parcel$$0 .writeLong( ESWebModule$$1 .getId() );
            }
        }
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return  0 ;
    }

    @Override
    public com.albelix.module.ESWebModule getParcel() {
        return ESWebModule$$0;
    }

    /**
     * Reads the leading key first. A key already present and not reserved returns the instance
     * built earlier. A present key that is still reserved means that instance is still being
     * built, and reading stops with an exception.
     */
    public static com.albelix.module.ESWebModule read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        // Stands in for true whenever an int read back equals 1.
        boolean bool$$0 = true ;
        int identity$$1 = parcel$$2 .readInt();
        if ( identityMap$$2 .containsKey( identity$$1 ) ) {
            if ( identityMap$$2 .isReserved( identity$$1 ) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (com.albelix.module.ESWebModule) identityMap$$2 .get( identity$$1 );
            }
        }
        else {
            // A slot is reserved and the empty instance registered under it before any field is
            // read. The setters then fill it, and at the end it is stored under the parcel's key
            // too, so later references to that key resolve to it.
            int reservation$$0 = identityMap$$2 .reserve();
            com.albelix.module.ESWebModule ESWebModule$$3 = new com.albelix.module.ESWebModule();
            identityMap$$2 .put( reservation$$0 , ESWebModule$$3 );
            ESWebModule$$3 .setAuthUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setRegisterUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setResetPwUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setRegisterMessageTemplate( parcel$$2 .readString() );
            ESWebModule$$3 .setTitle( parcel$$2 .readString() );
            ESWebModule$$3 .setWebViewAnonymousUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setInjectCssParamsString( parcel$$2 .readString() );
            ESWebModule$$3 .setInjectJsParamsString( parcel$$2 .readString() );
            ESWebModule$$3 .setWebViewUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setSsoTemplateString( parcel$$2 .readString() );
            ESWebModule$$3 .setInjectJsUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setInjectCssUrl( parcel$$2 .readString() );
            // Only an exact 1 becomes true; 0 or any other int becomes false.
            ESWebModule$$3 .setWebViewAllowBottomBar( ((( parcel$$2 .readInt()) == 1)?bool$$0 : false) );
            ESWebModule$$3 .setUntilMidnightDays( parcel$$2 .readInt() );
            // The flag is read first. A negative flag yields null and leaves the value int unread,
            // keeping the position in step with write.
            int int$$0 = parcel$$2 .readInt();
            ESWebModule$$3 .setLicenceCheckEnabled( ((int$$0 < 0)? null : (((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false)) );
            // For flag and value inline, the left read is the flag and is evaluated first, so the
            // second read happens only when the flag is not negative.
            ESWebModule$$3 .setShowActivityDensity( ((( parcel$$2 .readInt()) < 0)? null : ((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false) );
            // Flag 1 then 42 yields the Integer 42, and flag -1 yields null.
            ESWebModule$$3 .setClubId( ((( parcel$$2 .readInt()) < 0)? null : parcel$$2 .readInt()) );
            ESWebModule$$3 .setHelpUrl( parcel$$2 .readString() );
            ESWebModule$$3 .setModulePartOfApp( ((( parcel$$2 .readInt()) == 1)?bool$$0 : false) );
            ESWebModule$$3 .setFilters( parcel$$2 .readString() );
            java.lang.String string$$0 = parcel$$2 .readString();
            // Enum.valueOf throws IllegalArgumentException when the stored name is not a constant
            // of ModuleType in the reading code.
            ESWebModule$$3 .setType( ((string$$0 == null)?null:Enum.valueOf(com.albelix.module.Module.ModuleType.class, string$$0)) );
            ESWebModule$$3 .setHidePriceIfZero( ((( parcel$$2 .readInt()) < 0)? null : ((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false) );
            ESWebModule$$3 .setParam1( parcel$$2 .readString() );
            ESWebModule$$3 .setIdentityProviderId( parcel$$2 .readInt() );
            ESWebModule$$3 .setShowWaitListDetail( ((( parcel$$2 .readInt()) < 0)? null : ((( parcel$$2 .readInt()) == 1)?bool$$0 : false)? true : false) );
            ESWebModule$$3 .setName( parcel$$2 .readString() );
            // Reads the nested settings with the same collection, so a key seen earlier in this
            // parcel returns the shared instance.
            ESWebModule$$3 .setLoginSettings(LoginSettings$$Parcelable .read(parcel$$2, identityMap$$2));
            ESWebModule$$3 .setLayoutType( parcel$$2 .readString() );
            // A flag of 1 is followed by a long, so the id is read with readLong rather than
            // readInt.
            ESWebModule$$3 .setId( ((( parcel$$2 .readInt()) < 0)? null : parcel$$2 .readLong()) );
            // Maps the key the writer assigned to this instance, so a later key-only entry with
            // that number returns it.
            identityMap$$2 .put( identity$$1 , ESWebModule$$3 );
            return ESWebModule$$3;
        }
    }

}
