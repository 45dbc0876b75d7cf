/*
 * Tests the accounts list that MainActivity puts in its main container, using the backend that
 * BackendTestCase starts. The cases cover the rows built from the fetched profile, the master
 * identity switch and a locally stored staff user, then logout, staff logout and master login, and
 * answers that arrive after the screen was recreated or destroyed. open() drops any stored user,
 * picks the installation that decides which member signs in, and waits until both the profile and
 * the delete setup are in. The static helpers are shared with DeleteAccountTest. Holding the lock
 * on backend.store() keeps the backend's answers back until the block ends, so a test can change
 * or close the screen before an answer lands.
 */
package com.albelix.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.BackendTestCase;
import com.albelix.config.Config;
import com.albelix.esWeb.ESCredentials;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.stub.StubBackend;
import com.albelix.trainer.model.Trainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * RecyclerView creates views only for rows that fit on screen, so without the tall screen rows()
 * and lastRowAction would miss rows near the end.
 */
@org.robolectric.annotation.Config(qualifiers = "h1000dp") // room for every row
public class AccountsScreenTest extends BackendTestCase {

    /**
     * The single row shown while the master identity switch is on and no club identity is signed
     * in; each line is one text view of the row.
     */
    static final String NO_MASTER = "You have not signed in with your club identity yet.\nLog in\n";
    /**
     * The row storeTrainer's user produces; it comes last in the list, after the profile rows.
     */
    static final String STAFF = "Staff account\nJo Coach\njo@club.example\nLog out\n";

    // the screen signed in on the installation, with the master identity switch, once profile and delete setup are in
    static MainActivity open(String installation, boolean masterSwitch) {
        Config config = Config.getInstance();
        // Dropping the stored app user and the Config user makes the new screen sign in again on
        // the given installation instead of reusing an earlier test's member.
        AppUser.removeUserByProvider("mf-liveborders");
        config.clearUser();
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SL_APP_INSTALLATION_ID, installation).commit();
        config.setEnabledMasterIdentity(masterSwitch);
        config.updateConfigLastSync(); // no config sync overrides the switch
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile and the delete setup are fetched separately and answer asynchronously; the
        // fragment is also null until it is attached, hence the null check first.
        await(() -> fragment(activity) != null && fragment(activity).profile != null && fragment(activity).accountDeleteSetup != null);
        return activity;
    }

    /**
     * Casts whatever fragment sits in main_container; returns null before MainActivity has added
     * it.
     */
    static AccountsListFragment fragment(MainActivity a) { return (AccountsListFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_container); }

    /**
     * Only the list's text, so toolbar and dialog text never enter the row assertions.
     */
    static String rows(MainActivity activity) { return screenText(activity.findViewById(R.id.recycler_view)); }

    static void bind(StubBackend backend, String member, String installation) {
        // Adds the installation to the member's "installations" array in the backend store, under
        // the store's lock, so a later sign-in on that installation resolves to this member.
        synchronized (backend.store()) { backend.store().optJSONObject("members").optJSONObject(member).optJSONArray("installations").put(installation); }
    }

    static boolean logoutShown(MainActivity activity) { return activity.findViewById(R.id.logout).getVisibility() == View.VISIBLE; }

    /**
     * An AppUser with Trainer's provider id is what the screen shows as the staff row; save()
     * stores it locally before the screen is opened.
     */
    private static void storeTrainer() {
        AppUser trainer = new AppUser();
        trainer.setProviderId(Trainer.PROVIDER_ID);
        trainer.setFullName("Jo Coach");
        trainer.setEmail("jo@club.example");
        trainer.save();
    }

    // the action button of the last row
    private static View lastRowAction(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The last attached child is the last row only because the tall screen lays out every row;
        // its accounts_item_action is that row's button.
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.accounts_item_action);
    }

    private static boolean loading(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // While a call runs the screen adds an MFProgressWheel as the last child of the content
        // view; any other last child means no call is showing progress.
        return content.getChildAt(content.getChildCount() - 1) instanceof MFProgressWheel;
    }

    @Test
    public void showsTheProfileRows() {
        // Stored before the screen opens, so the staff row is part of the first list built.
        storeTrainer();
        MainActivity activity = open("inst-1001", true);
        assertEquals("Live Borders ID\nAlex Reid\nalex.reid@example.com\nPeebles bookings\nAlex Reid\nMember 55012\n"
                + "Galashiels bookings\nA. Reid\nMember 7781\n" + STAFF, rows(activity));
        assertTrue(logoutShown(activity));
    }

    @Test
    public void returningMemberOpensTheScreenAndRecreatesIt() {
        signIn("m-1001"); // stored by an earlier launch: the screen shows at once
        // Only create() and start() at first, so the test can check that the profile answer
        // arrives before the window is made visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        await(() -> fragment(controller.get()).profile != null); // answered before the window shows
        controller.postCreate(null).resume().visible();
        // Pass 0 checks the first screen and pass 1 the one made by recreate(); both must show the
        // profile rows and the delete menu, with no progress wheel left over.
        for (int open = 0; open < 2; open++) {
            if (open == 1) controller.recreate();
            MainActivity activity = controller.get();
            await(() -> fragment(activity).profile != null && fragment(activity).accountDeleteSetup != null);
            assertTrue(rows(activity).startsWith("Live Borders ID\nAlex Reid\n"));
            assertTrue(DeleteAccountTest.menuShown(activity));
            assertFalse(loading(activity));
        }
    }

    @Test
    public void firstLaunchRecreatedDuringSignInShowsTheAccounts() {
        // No member is stored here, so the screen signs in while it launches.
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
        ActivityController<MainActivity> controller;
        synchronized (backend.store()) { // the sign-in answers after the recreate
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.recreate();
        }
        // controller.get() returns the recreated activity, which must receive the answer meant for
        // the first one.
        await(() -> fragment(controller.get()) != null && fragment(controller.get()).profile != null);
        assertTrue(rows(controller.get()).startsWith("Live Borders ID\nAlex Reid\n"));
    }

    @Test
    public void answersThatComeAfterTheScreenIsGoneChangeNoScreen() throws Exception {
        signIn("m-gone"); // its profile fetch fails
        synchronized (backend.store()) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        settle();
        // An empty dialogText means no dialog opened, although the profile fetch failed after the
        // screen was destroyed.
        assertEquals("", dialogText());

        for (int left = 0; left < 2; left++) { // a logout, then a deletion
            signIn("m-1001");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> fragment(controller.get()).profile != null);
            AccountsListFragment fragment = fragment(controller.get());
            synchronized (backend.store()) {
                // Pass 0 logs out and pass 1 deletes the account; in both the screen is destroyed
                // before the backend answers.
                if (left == 0) fragment.clickOnLogoutAction(); else fragment.accountDeletionConfirmed();
                controller.pause().stop().destroy();
            }
            settle();
            // The fragment must clear its loading flag even though its view is gone.
            assertFalse(fragment.isLoading);
            // The answer still takes effect: the stored user is no longer m-1001.
            assertNotEquals("m-1001", Config.getInstance().getCurrentUser().getMemberId()); // logged out
        }
        // The deletion from pass 1 reached the server and removed the member.
        assertFalse(backend.store().optJSONObject("members").has("m-1001"));
    }

    @Test
    public void rowsFollowTheProfileAndTheMasterIdentitySwitch() {
        // Binding the two installations makes open() sign in as m-1002 or m-1003 respectively.
        bind(backend, "m-1002", "inst-1002");
        bind(backend, "m-1003", "inst-1003");
        MainActivity activity = open("inst-1002", true);
        // With the switch on and no club identity, only the log-in row shows and there is no
        // logout button.
        assertEquals(NO_MASTER, rows(activity));
        assertFalse(logoutShown(activity));
        activity = open("inst-1002", false);
        // With the switch off and nothing linked, the list shows its empty message instead of
        // rows.
        assertEquals("Accounts\nNo accounts are linked to this app.\n", rows(activity));
        assertFalse(logoutShown(activity));
        activity = open("inst-1003", false);
        // m-1003 has one linked account, so its row shows and logout becomes visible.
        assertEquals("Hawick classes\nSam Kerr\nMember 301\n", rows(activity));
        assertTrue(logoutShown(activity));
    }

    @Test
    public void logOutReportsFailureThenLogsOutAndFetchesTheProfileAgain() {
        // ES credentials, a provider-"11" user and a staff user are stored so the successful
        // logout can be checked to clear the first two.
        ESCredentials credentials = new ESCredentials();
        credentials.username = credentials.password = "alex";
        ESAccount.getInstance().setCredentials(credentials);
        AppUser external = new AppUser();
        external.setProviderId("11");
        external.save();
        storeTrainer();
        MainActivity activity = open("inst-1001", true);
        String sl = Preferences.getSLApiUrl(App.instance());
        SharedPreferences settings = App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0);

        // An unknown path makes the logout call fail with a "Not found" dialog, and the signed-in
        // member must stay m-1001.
        settings.edit().putString(Preferences.KEY_SL_API_URL, sl + "unknown/").commit();
        activity.findViewById(R.id.logout).performClick();
        await(() -> dialogText().startsWith("Not found"));
        assertEquals("m-1001", Config.getInstance().getCurrentUser().getMemberId());

        // With the real URL the logout succeeds; the backend then signs the app in as a different
        // member, m-2001.
        settings.edit().putString(Preferences.KEY_SL_API_URL, sl).commit();
        activity.findViewById(R.id.logout).performClick();
        await(() -> dialogText().equals("Logged out\nYou have been logged out.\nOK\n"));
        assertEquals("m-2001", Config.getInstance().getCurrentUser().getMemberId());
        assertFalse(ESAccount.getInstance().hasCredentials());
        assertNull(AppUser.getUserByProviderId("11"));

        // button1 is the dialog's positive button; pressing OK makes the screen fetch the profile
        // again.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> rows(activity).startsWith(NO_MASTER));
        // The staff row survives the app logout, because only the staff action removes it.
        assertEquals(NO_MASTER + STAFF, rows(activity));
        assertFalse(logoutShown(activity));
    }

    @Test
    public void staffLogOutRemovesTheStaffRow() {
        storeTrainer();
        MainActivity activity = open("inst-1001", true);
        // The last row is the staff row, and its action logs the staff user out.
        lastRowAction(activity).performClick();
        await(() -> !rows(activity).contains("Staff account"));
        assertNull(Trainer.getTrainerFromLocalStore());
        assertEquals("Logged out\nThe staff account has been logged out.\nOK\n", dialogText());
    }

    @Test
    public void masterLoginIsRefusedByTheLicenceCheck() {
        MainActivity activity = open("inst-new", true); // a new, anonymous member
        // The last and only row is the log-in row, so this presses its "Log in" button.
        lastRowAction(activity).performClick();
        // The progress wheel shows as soon as the licence check starts.
        assertTrue(loading(activity));
        await(() -> !dialogText().isEmpty());
        assertEquals("Not licensed\nThis app has no licence for this feature.\nOK\n", dialogText());
        assertFalse(loading(activity));
        // The refusal starts no activity, and the log-in row stays as it was.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(NO_MASTER, rows(activity));
    }
}
