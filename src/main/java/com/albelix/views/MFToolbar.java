/*
 * A Toolbar that recolours its text and icons with a single colour, applying a colour filter to
 * each icon through tint, which skips null drawables.
 */
package com.albelix.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

public class MFToolbar extends Toolbar {

    public MFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tints the title, subtitle, navigation and overflow icons and the menu icons shown now. */
    public void setItemColor(int color) {
        setTitleTextColor(color);
        setSubtitleTextColor(color);
        tint(getNavigationIcon(), color);
        tint(getOverflowIcon(), color);
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not recolour other
            // places that share the same drawable resource. SRC_IN keeps the icon's alpha shape
            // and replaces its colour.
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
