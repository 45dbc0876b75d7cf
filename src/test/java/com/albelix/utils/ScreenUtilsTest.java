/*
 * Checks screen helpers of BaseActivity, FlashMessage and BaseFragment under Robolectric,
 * advancing the main looper's clock by hand with idleFor. The toolbar's up icon must follow the
 * saved language and the modal flag. The flash message is presented, clicked and hidden in timed
 * steps. A fragment added to MainActivity moves its progress wheel between containers, sets the
 * action bar title and shows a snack bar.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albelix.BackendTestCase;
import com.albelix.accounts.DeleteAccountConfirmationActivity;
import com.albelix.config.Config;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.views.MFToolbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ScreenUtilsTest extends BackendTestCase {

    /**
     * One shadow of the main looper serves all the timed steps; idleFor runs the tasks that fall
     * due within the given time.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /** The up icon's resource, after checking it is tinted with the theme's contrast colour. */
    private static int upIcon(BaseActivity screen) {
        // The filter must equal a new SRC_IN filter of the theme contrast colour, so another mode
        // or colour fails. getCreatedFromResId is Robolectric's record of the resource the
        // drawable was loaded from.
        Drawable icon = ((MFToolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon();
        assertEquals(new PorterDuffColorFilter(MFStyle.getInstance().getThemeContrastColor(), PorterDuff.Mode.SRC_IN),
                icon.getColorFilter());
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void upIconIsForwardInArabicAndCloseOnAModalScreen() {
        DeleteAccountConfirmationActivity screen = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class).setup().get();
        assertEquals(R.drawable.ic_arrow_back_white_24dp, upIcon(screen));

        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit()
                .putString(Config.KEY_SELECTED_LANGUAGE, "ar").commit();
        // A new screen is built after the language is saved, since the first one has already set
        // its icon.
        screen = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class).setup().get();
        assertEquals(R.drawable.ic_arrow_forward_black_24dp, upIcon(screen));

        // The flag takes effect only through updateActionBar. After that call the close icon must
        // replace the language's arrow.
        screen.isAModalView = true;
        screen.updateActionBar();
        assertEquals(R.drawable.ic_close_white_24dp, upIcon(screen));
    }

    @Test
    public void flashMessageRetriesAfterHalfASecondAndHides() {
        DeleteAccountConfirmationActivity screen = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class).setup().get();
        FlashMessage flash = new FlashMessage(screen);
        // -1 is MATCH_PARENT for both width and height.
        screen.addContentView(flash, new ViewGroup.LayoutParams(-1, -1));
        flash.setTitleText("Offline");
        flash.setSubTitleText("Check the network");
        flash.setReTryButtonText("Retry");
        List<FlashMessage> clicks = new ArrayList<>();
        flash.setOnButtonClickListener(clicks::add);
        flash.present();
        // After 600 ms the message must be fully opaque.
        looper.idleFor(Duration.ofMillis(600));
        assertEquals(1f, flash.getAlpha(), 0f);
        // The expected text is title, subtitle and button text, each followed by a newline.
        assertEquals("Offline\nCheck the network\nRetry\n", screenText(flash));
        assertEquals(View.VISIBLE, flash.findViewById(R.id.re_try_icon).getVisibility());
        flash.setIcon(R.drawable.ic_close_white_24dp);
        flash.setButtonIcon(R.drawable.ic_arrow_back_white_24dp);
        assertEquals(R.drawable.ic_close_white_24dp, shadowOf(((ImageView) flash.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_arrow_back_white_24dp, shadowOf(((ImageView) flash.findViewById(R.id.re_try_icon)).getDrawable()).getCreatedFromResId());

        // The click must reach the listener only after 500 ms: 499 ms pass with no call, and one
        // more millisecond delivers it.
        flash.findViewById(R.id.re_try).performClick();
        looper.idleFor(Duration.ofMillis(499));
        assertTrue(clicks.isEmpty());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(List.of(flash), clicks);

        // hide(true) first leaves the view visible; only after time passes is it invisible with
        // alpha 0. In contrast, hide(false) below does this at once.
        flash.hide(true);
        assertEquals(View.VISIBLE, flash.getVisibility());
        looper.idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, flash.getVisibility());
        assertEquals(0f, flash.getAlpha(), 0f);

        // an empty state: no button; hidden at once
        flash.hideButton();
        flash.present();
        looper.idleFor(Duration.ofMillis(600));
        // Once the button is hidden, its text is no longer part of the shown text.
        assertEquals("Offline\nCheck the network\n", screenText(flash));
        flash.hide(false);
        assertEquals(View.INVISIBLE, flash.getVisibility());
        assertEquals(0f, flash.getAlpha(), 0f);
    }

    @Test
    public void fragmentMovesItsWheelAndShowsSnackBarAndTitle() {
        // (its module from its arguments: ModulesTest)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Added by tag without a container, so the fragment gets no view of its own. rootView is
        // set by hand before the snack bar.
        BaseFragment fragment = new BaseFragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();

        FrameLayout first = new FrameLayout(main), second = new FrameLayout(main);
        // A second call moves the wheel, emptying the first container, so only one wheel is shown
        // at a time. hideProgressWheel(true) then removes it from the second container.
        fragment.showProgressWheel(first);
        assertTrue(first.getChildAt(0) instanceof MFProgressWheel);
        fragment.showProgressWheel(second);
        assertEquals(0, first.getChildCount());
        assertTrue(second.getChildAt(0) instanceof MFProgressWheel);
        fragment.hideProgressWheel(true);
        assertEquals(0, second.getChildCount());

        fragment.setTitle("My plans");
        assertEquals("My plans", main.getSupportActionBar().getTitle());
        fragment.rootView = main.findViewById(R.id.main_container);
        fragment.showSnackBar("Saved");
        // After 500 ms the snack bar's text must be somewhere in the window's decor view.
        looper.idleFor(Duration.ofMillis(500));
        assertTrue(screenText(main.getWindow().getDecorView()).contains("Saved"));
    }
}
