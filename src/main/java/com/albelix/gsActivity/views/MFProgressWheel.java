package com.albelix.gsActivity.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinning wheel over the view it is added to; it takes the touches while shown. */
public class MFProgressWheel extends FrameLayout {

    public MFProgressWheel(Context context) {
        super(context);
        setClickable(true);
        ProgressBar wheel = new ProgressBar(context);
        wheel.setIndeterminate(true);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
