package com.albelix.utils;

import androidx.core.content.ContextCompat;

import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

/** The app's theme colours (colors mf_theme_color and mf_theme_contrast_color). */
public class MFStyle {

    private static MFStyle instance;

    public static MFStyle getInstance() {
        if (instance == null) {
            instance = new MFStyle();
        }
        return instance;
    }

    public int getThemeColor() {
        return ContextCompat.getColor(App.instance(), R.color.mf_theme_color);
    }

    /** The colour of text and icons drawn on the theme colour. */
    public int getThemeContrastColor() {
        return ContextCompat.getColor(App.instance(), R.color.mf_theme_contrast_color);
    }
}
