/*
 * An empty Parceler-parcelable type with only a no-argument constructor.
 */
package com.albelix.login;

import org.parceler.Parcel;

@Parcel
public class LoginViewButton {

    public LoginViewButton() {
    }
}
