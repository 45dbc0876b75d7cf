/*
 * Lets a LoginViewButton travel in an Android Parcel through the Parceler library. Only an
 * identity key is written, never a field of the button. Reading therefore yields a new
 * LoginViewButton in its no-argument state, or the instance already read for the same key within
 * one IdentityCollection.
 */
package com.albelix.login;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginViewButton$$Parcelable
    implements Parcelable, ParcelWrapper<LoginViewButton>
{

    private LoginViewButton loginViewButton$$0;

    public final static Creator<LoginViewButton$$Parcelable> CREATOR = new Creator<LoginViewButton$$Parcelable>() {
        @Override
        public LoginViewButton$$Parcelable createFromParcel(Parcel in) {
            // Each top-level read starts a fresh IdentityCollection, so keys are matched only
            // within one parcel.
            return new LoginViewButton$$Parcelable(LoginViewButton$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public LoginViewButton$$Parcelable[] newArray(int size) {
            return new LoginViewButton$$Parcelable[size];
        }
    };

    public LoginViewButton$$Parcelable(LoginViewButton loginViewButton$$2) {
        loginViewButton$$0 = loginViewButton$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        LoginViewButton$$Parcelable.write(loginViewButton$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(LoginViewButton loginViewButton$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(loginViewButton$$1);
        // An instance already written in this collection is written again as its key alone.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            int key$$0 = identityMap$$0.put(loginViewButton$$1);
            parcel$$1 .writeInt(key$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LoginViewButton getParcel() {
        return loginViewButton$$0;
    }

    public static LoginViewButton read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A key that is known but still only reserved means its instance is being built, so
        // reading stops with ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LoginViewButton) identityMap$$1 .get(identity$$1));
        } else {
            // The new instance is stored under a freshly reserved key and then under the key read
            // from the parcel, so later occurrences of that key return this same object.
            int value$$1 = identityMap$$1 .reserve();
            LoginViewButton loginViewButton$$3 = new LoginViewButton();
            identityMap$$1 .put(value$$1, loginViewButton$$3);
            identityMap$$1 .put(identity$$1, loginViewButton$$3);
            return loginViewButton$$3;
        }
    }

}
