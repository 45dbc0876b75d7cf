/*
 * Sets the activity's toolbar as its support action bar and, when asked, shows a tinted back or
 * close icon as the home-as-up button. The icon depends on the selected language and the
 * activity's modal flag, and the theme contrast color tints both the icon and the toolbar items.
 */
package com.albelix.utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.views.MFToolbar;

public class ActionBarUtils {

    public static void setActionBar(AppCompatActivity activity, Boolean homeAsUp) {

        View view = activity.findViewById(R.id.toolbar);
        MFToolbar toolbar;
        // If there is no view with that id, the method returns before touching the action bar, so
        // an activity without a toolbar is left as it is.
        if (view != null ) {
            toolbar = (MFToolbar) view;
            activity.setSupportActionBar(toolbar);
        }else{
            return;
        }

        ActionBar bar = activity.getSupportActionBar();

        if (homeAsUp) {

            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);

            Drawable upArrow;
            String lang = Config.getInstance().getSelectedLanguage();
            int homeIconResource = R.drawable.ic_arrow_back_white_24dp;
            if (lang != null && "ar".equals(lang))
                homeIconResource = R.drawable.ic_arrow_forward_black_24dp;


            // This check runs after the language check, so a modal view gets the close icon even
            // when the language is "ar".
            if (activity instanceof BaseActivity && ((BaseActivity) activity).isAModalView)
                homeIconResource = R.drawable.ic_close_white_24dp;


            // Set the color to the drawable
            upArrow = ResourcesCompat.getDrawable(activity.getResources(), homeIconResource, null);
            // SRC_IN takes the icon's shape from its alpha and paints it fully in the contrast
            // color.
            upArrow.setColorFilter(
                    new PorterDuffColorFilter(
                            MFStyle.getInstance().getThemeContrastColor(),
                            PorterDuff.Mode.SRC_IN
                    )
            );
            // set the home as up indicator
            bar.setHomeAsUpIndicator(upArrow);
            toolbar.setItemColor(MFStyle.getInstance().getThemeContrastColor());
        }

    }
}
