/*
 * Module subtype that adds a private screenId string with no accessors.
 */
package com.albelix.module;

import org.parceler.Parcel;

@Parcel
public class ScreenModule extends Module {

    private String screenId;

    public ScreenModule() {
    }
}
