package com.albelix.login;

import org.parceler.Parcel;

@Parcel
public class LoginViewButton {

    public String title;
    public String url;

    public LoginViewButton() {
    }
}
