/*
 * A Module subclass holding six private check-in settings; none of its code here sets or reads
 * them.
 */
package com.albelix.module;

import org.parceler.Parcel;

@Parcel
public class CheckInModule extends Module {

    private String baseUrl;
    private String password;
    private String scanViewTitle;
    private String scanViewMessage;
    private String regUrl;
    private String username;

    public CheckInModule() {
    }
}
