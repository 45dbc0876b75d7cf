/*
 * Base for the app's screens. It reports each resume to App and reads the screen's module lazily
 * from its intent. It builds event loggers tagged with that module and with the screen's log event
 * type. It keeps at most one progress wheel over the content and shows simple dialogs with an OK
 * button.
 */
package com.albelix.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.liveborders.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import org.parceler.Parcels;

public class BaseActivity extends AppCompatActivity {

    static final String MODULE_PARCEL_KEY = "Module_PARCEL_KEY";

    public boolean isAModalView = false;
    private Module module;
    /**
     * The wheel now on screen, or null; only one is shown at a time.
     */
    private MFProgressWheel progress;
    private ServerLogRequest.EventType logEventType;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the superclass resume on every return to the foreground.
        App.instance().appActivityResumed();
    }

    /** The module this screen shows: the intent extra "Module_PARCEL_KEY" (Parcels.wrap(module)), or null. */
    public Module getModule() {
        // A null result is not cached, so the intent is read again on the next call.
        if (module == null && getIntent() != null) {
            module = Parcels.unwrap(getIntent().getParcelableExtra(MODULE_PARCEL_KEY));
        }
        return module;
    }

    public void setLogEventType(ServerLogRequest.EventType logEventType) {
        this.logEventType = logEventType;
    }

    public KinesisEventLog getEventLogger() {
        // Each call builds a new logger: sourceTypeId is always NATURAL's value, while the module
        // and logEventType are added only when they are set.
        KinesisEventLog logger = new KinesisEventLog();
        logger.addHeaderParam("sourceTypeId", Integer.valueOf(EventSourceType.NATURAL.getValue()));
        if (getModule() != null) logger.setModule(getModule());
        if (logEventType != null) logger.addHeaderParam("logEventType", logEventType.name());
        return logger;
    }

    public void updateActionBar() {
        ActionBarUtils.setActionBar(this, true);
    }

    public ActionBar getActiveActionBar() {
        return getSupportActionBar();
    }

    public void showProgressWheel() {
        // Removes any wheel already shown, so repeated calls do not stack overlays.
        hideProgressWheel(false);
        ViewGroup content = findViewById(android.R.id.content);
        progress = new MFProgressWheel(this);
        // MATCH_PARENT over the content view covers the whole screen content, and the clickable
        // wheel takes every touch meant for the views below it.
        content.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideProgressWheel(boolean animated) {
        // The parent check allows calling this when the wheel is already gone or was never shown.
        if (progress != null && progress.getParent() != null) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
        // Clearing the field makes a second hide do nothing.
        progress = null;
    }

    public void showDialog(int titleRes, int messageRes) {
        showDialog(getString(titleRes), getString(messageRes));
    }

    public void showDialog(String title, String message) {
        // No dialog is built for an activity that is closing.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message);
        // A null button listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.create().show();
    }

    public void updateRefreshColor(SwipeRefreshLayout refreshLayout) {
        // The refresh spinner cycles through these three colours.
        refreshLayout.setColorSchemeResources(R.color.android_violet_dark,
                R.color.android_red, R.color.android_green_dark);
    }
}
