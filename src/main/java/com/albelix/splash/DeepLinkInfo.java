package com.albelix.splash;

import android.net.Uri;

/** A link into the app or out of it, parsed from its URL. */
public class DeepLinkInfo {

    public Uri uri;
    public boolean isLicenceCheck = false;

    public DeepLinkInfo(String url) {
        this.uri = url == null ? null : Uri.parse(url);
    }
}
