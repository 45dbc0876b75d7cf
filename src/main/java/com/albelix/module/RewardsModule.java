/*
 * Module subtype that adds a private programId string with no accessors.
 */
package com.albelix.module;

import org.parceler.Parcel;

@Parcel
public class RewardsModule extends Module {

    private String programId;

    public RewardsModule() {
    }
}
