/*
 * Module subtype that carries the supported NewsLayoutOptions (an empty list by default) and a
 * default layout; it reads no JSON of its own.
 */
package com.albelix.module;

import com.albelix.news.NewsLayoutOptions;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NewsModule extends Module {

    public List<NewsLayoutOptions> supportedLayoutOptions = new ArrayList<>();
    public NewsLayoutOptions defaultLayout;

    public NewsModule() {
    }
}
