package com.albelix.myfitapplib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

// Font cache: a font is loaded once, from the app's assets ("fonts/<name>") when it ships one,
// else the system font family of that name.
public class FontManager {

    private final Context context;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    public FontManager(Context context) {
        this.context = context;
    }

    public synchronized Typeface getFont(String name) {
        Typeface font = fonts.get(name);
        if (font == null) {
            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                font = Typeface.create(name, Typeface.NORMAL);
            }
            fonts.put(name, font);
        }
        return font;
    }
}
