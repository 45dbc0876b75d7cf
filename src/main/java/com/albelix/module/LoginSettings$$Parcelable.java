/*
 * Android Parcelable wrapper that carries a LoginSettings through a Parcel. write() and read()
 * share an IdentityCollection: an instance is written in full the first time, and any later
 * occurrence is written as just its int key. read() returns the same object for each repeated key.
 * The four strings travel in a fixed order (title, message, registerUrl, resetPasswordUrl), and
 * write() and read() must keep that order identical.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginSettings$$Parcelable
    implements Parcelable, ParcelWrapper<LoginSettings>
{

    private LoginSettings loginSettings$$0;

    /**
     * CREATOR is the field Android looks up to rebuild the wrapper; each top-level read starts
     * with a new IdentityCollection.
     */
    public final static Creator<LoginSettings$$Parcelable> CREATOR = new Creator<LoginSettings$$Parcelable>() {
        @Override
        public LoginSettings$$Parcelable createFromParcel(Parcel in) {
            return new LoginSettings$$Parcelable(LoginSettings$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public LoginSettings$$Parcelable[] newArray(int size) {
            return new LoginSettings$$Parcelable[size];
        }
    };

    public LoginSettings$$Parcelable(LoginSettings loginSettings$$2) {
        loginSettings$$0 = loginSettings$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write gets a new IdentityCollection, so keys repeat only within this one
        // parcel.
        LoginSettings$$Parcelable.write(loginSettings$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(LoginSettings loginSettings$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written; for any other instance only the
        // earlier key is written, with no fields.
        int identity$$0 = identityMap$$0.getKey(loginSettings$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The key goes before the fields so that read() can tell a first occurrence from a
            // back-reference.
            int key$$0 = identityMap$$0.put(loginSettings$$1);
            parcel$$1 .writeInt(key$$0);
            parcel$$1 .writeString(loginSettings$$1 .title);
            parcel$$1 .writeString(loginSettings$$1 .message);
            parcel$$1 .writeString(loginSettings$$1 .registerUrl);
            parcel$$1 .writeString(loginSettings$$1 .resetPasswordUrl);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public LoginSettings getParcel() {
        return loginSettings$$0;
    }

    public static LoginSettings read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A key already in the map is a back-reference to an object that has been read.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key belongs to an object that is still being built; meeting it again
            // means a loop that can't be resolved, so reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LoginSettings) identityMap$$1 .get(identity$$1));
        } else {
            // The slot is reserved before the fields are read, so a loop that runs back through it
            // is detected.
            int value$$1 = identityMap$$1 .reserve();
            LoginSettings loginSettings$$3 = new LoginSettings();
            identityMap$$1 .put(value$$1, loginSettings$$3);
            loginSettings$$3 .title = parcel$$2 .readString();
            loginSettings$$3 .message = parcel$$2 .readString();
            loginSettings$$3 .registerUrl = parcel$$2 .readString();
            loginSettings$$3 .resetPasswordUrl = parcel$$2 .readString();
            // Registers the object under the key taken from the parcel, so later back-references
            // return this same object.
            identityMap$$1 .put(identity$$1, loginSettings$$3);
            return loginSettings$$3;
        }
    }

}
