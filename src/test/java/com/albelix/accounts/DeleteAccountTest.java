/*
 * Tests deleting an account from the accounts screen. The cases cover the toolbar menu item that
 * the backend's delete setup turns on, the bottom sheet and its return after a recreate, the
 * confirm button that DeleteAccountConfirmationActivity enables only while its checkbox is
 * checked, the confirmation message chosen by language, and the events the backend receives on
 * success and failure. open, fragment and bind come from AccountsScreenTest through the static
 * import. The tests change the "deleteSetup" entry through setup() under the store's lock, so
 * screens opened afterwards pick the change up.
 */
package com.albelix.accounts;

import static com.albelix.accounts.AccountsScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;

import com.albelix.BackendTestCase;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.KinesisEventLog.ServerLogEventType;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class DeleteAccountTest extends BackendTestCase {

    /**
     * The English message; in these tests the confirmation screen also gets it for a language with
     * no message of its own, such as "de".
     */
    static final String EN = "<p>Deleting your account removes your profile and the memberships linked to it.</p>";

    /**
     * Reads the visibility of the delete_account item in the toolbar's menu.
     */
    static boolean menuShown(MainActivity a) { return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.delete_account).isVisible(); }

    // the message the confirmation screen gets in this language
    static String message(MainActivity activity, String language) {
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SELECTED_LANGUAGE, language).commit();
        // The click starts the confirmation activity for a result; its intent carries the message
        // chosen for the stored language under kMessageKey.
        fragment(activity).onDeleteAccountClicked();
        // getNextStartedActivityForResult consumes that start, so each call of message() reads the
        // start it caused itself.
        return shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(AccountsListFragment.kMessageKey);
    }

    /**
     * Returns the live object in the backend store, so callers that change it must hold the
     * store's lock.
     */
    JSONObject setup() { return backend.store().optJSONObject("deleteSetup").optJSONObject("liveborders"); }

    @Test
    public void deletesTheAccountAfterConfirmation() {
        open("inst-1001", true); // signs the app's user in
        // A second screen, built after open() has stored the signed-in user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> fragment(controller.get()).profile != null && fragment(controller.get()).accountDeleteSetup != null);
        assertTrue(menuShown(controller.get()));
        shadowOf(controller.get()).clickMenuItem(R.id.delete_account);
        // The bottom sheet is shown as a child fragment of the accounts fragment, so a non-empty
        // child list means it is open.
        await(() -> !fragment(controller.get()).getChildFragmentManager().getFragments().isEmpty());
        controller.recreate(); // the sheet comes back with the screen
        MainActivity activity = controller.get();
        await(() -> fragment(activity).accountDeleteSetup != null && !fragment(activity).getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is the sheet; its delete button starts the confirmation screen
        // for a result.
        fragment(activity).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.bottom_sheet_delete).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();

        // The confirmation screen is built from the exact intent the accounts screen started.
        DeleteAccountConfirmationActivity confirm = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class, started.intent).setup().get();
        // No language was stored, so the web view is loaded with the English message.
        assertEquals(EN, shadowOf(confirm.wvMessage).getLastLoadData().data);
        assertEquals("I understand that my account and its data will be deleted.", confirm.tvAckCheckBox.getText().toString());
        // The confirm button follows the checkbox: off, on, off again; the third click leaves it
        // on for the confirm.
        assertFalse(confirm.btnConfirm.isEnabled());
        confirm.checkBox.performClick();
        assertTrue(confirm.btnConfirm.isEnabled());
        confirm.checkBox.performClick();
        assertFalse(confirm.btnConfirm.isEnabled());
        confirm.checkBox.performClick();
        confirm.btnConfirm.performClick();
        // The backend records an opened-page event during the confirmation flow; the test waits
        // for it before passing the result back.
        await(() -> receivedEvents().contains(ServerLogEventType.DELETE_ACCOUNT_PAGE_OPENED.getValue()));

        // Passes the confirmation's result code and intent back to the accounts screen, as the
        // system would; this starts the deletion.
        shadowOf(activity).receiveResult(started.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        await(() -> dialogText().equals("Logged out\nYou have been logged out.\nOK\n"));
        assertTrue(receivedEvents().contains(ServerLogEventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue()));
        // After the logout dialog the member is gone from the backend store.
        assertFalse(backend.store().optJSONObject("members").has("m-1001"));
    }

    @Test
    public void menuMessageAndFailureBranches() throws Exception {
        bind(backend, "m-1002", "inst-1002");
        assertFalse(menuShown(open("inst-1002", true))); // nothing to delete

        MainActivity activity = open("inst-1001", true);
        // A language with its own entry in confirmationMessages gets that entry.
        assertEquals(setup().optJSONObject("confirmationMessages").optString("ar"), message(activity, "ar"));
        assertEquals(EN, message(activity, "de"));

        // Once defaultConfirmationMessages is set, the screen uses it even for "ar", which has its
        // own entry.
        synchronized (backend.store()) { setup().put("defaultConfirmationMessages", "<p>Default</p>"); }
        assertEquals("<p>Default</p>", message(open("inst-1001", true), "ar"));

        // canDeleteAccount false hides the menu item on screens opened after it.
        synchronized (backend.store()) { setup().put("canDeleteAccount", false); }
        activity = open("inst-1001", true);
        assertFalse(menuShown(activity));

        // a failed delete (the member is gone on the server) is logged and logs nothing out
        synchronized (backend.store()) { backend.store().optJSONObject("members").remove("m-1001"); }
        // The menu is hidden, so the confirmed step is called directly on the fragment.
        fragment(activity).accountDeletionConfirmed();
        await(() -> receivedEvents().contains(ServerLogEventType.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue()));
        // The failure leaves m-1001 signed in, and no dialog opens.
        assertEquals("m-1001", Config.getInstance().getCurrentUser().getMemberId());
        assertEquals("", dialogText());
    }
}
