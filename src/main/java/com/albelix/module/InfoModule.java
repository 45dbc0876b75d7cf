/*
 * Module subtype that carries the supported InfoLayoutOptions (an empty list by default) and a
 * default layout; it reads no JSON of its own.
 */
package com.albelix.module;

import com.albelix.info.InfoLayoutOptions;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class InfoModule extends Module {

    public List<InfoLayoutOptions> supportedLayoutOptions = new ArrayList<>();
    public InfoLayoutOptions defaultLayout;

    public InfoModule() {
    }
}
