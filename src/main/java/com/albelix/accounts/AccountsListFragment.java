/*
 * Shows the signed-in user's profile as a list of rows and drives staff logout, full logout and
 * account deletion from that list. onViewCreated starts two requests, the profile fetch and the
 * delete-setup fetch, and they can finish in either order. Each response is applied on the UI
 * thread, and the rows are rebuilt only once a profile exists, so whichever response arrives
 * second decides whether the delete menu item shows. Deletion runs from the bottom sheet to
 * onDeleteAccountClicked, then to the confirmation activity for a result, onActivityResult,
 * accountDeletionConfirmed, the delete request, and finally logout.
 */
package com.albelix.accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.albelix.api.AccountDeleteSetupRequest;
import com.albelix.api.BaseApiClient;
import com.albelix.api.DeleteAccountRequest;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.modal.MFAccountDeleteSetup;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LicenceCheckManager;
import com.albelix.utils.LicenceResponse;
import com.albelix.utils.LogoutManager;

import java.util.ArrayList;
import java.util.Map;

public class AccountsListFragment extends BaseFragment implements AccountsListAdapter.OnActionClickListener {
    RecyclerView listView;
    Button logoutButton;
    AccountsListAdapter adapter;

    /**
     * Container passed to onCreateView; used as the host for the progress wheel during logout and
     * deletion.
     */
    private ViewGroup parentView = null;
    /**
     * True while a logout is in flight. It is cleared on completion, on failure, or when the
     * callback finds the fragment detached.
     */
    public boolean isLoading = false;
    UserProfile profile = null;
    MFAccountDeleteSetup accountDeleteSetup = null;
    /**
     * Single list shared with the adapter from construction on. prepareDataToLoad clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<AccountListItem> rows = new ArrayList<>();

    /**
     * Matched in onActivityResult to recognise the result of DeleteAccountConfirmationActivity.
     */
    final int kRequestCode = 1080;
    /**
     * Intent extra keys read back by DeleteAccountConfirmationActivity when it shows the message
     * and acknowledgement text.
     */
    static final String kMessageKey = "confirm_message";
    static final String kAckMessageKey = "confirm_Ack_message";
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Row model for the adapter; type decides which fields are filled. ACCOUNT and STAFF_LOGIN
     * carry account, MASTER_IDENTITY carries profile, and SECTION_HEADER carries title.
     * NO_MASTER_IDENTITY and NO_ACCOUNT carry nothing.
     */
    class AccountListItem {
        public static final int ACCOUNT = 1;
        public static final int NO_MASTER_IDENTITY = 2;
        public static final int NO_ACCOUNT = 3;
        public static final int STAFF_LOGIN = 4;
        public static final int SECTION_HEADER = 5;
        public static final int MASTER_IDENTITY = 6;
        public static final int SETTINGS = 7;


        /**
         * Left at 0 until prepareDataToLoad assigns one of the constants above.
         */
        public int type = 0;
        public String title = null;
        public String subTitle = null;
        public String header = null;
        public UserProfile profile = null;
        public UserProfileAccount account = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs; that is where the menu reference used to toggle the
        // delete item is captured.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        parentView = container;
        return inflater.inflate(R.layout.simple_list_frament, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);

        // The adapter starts with the empty rows list; it fills when the profile response arrives.
        adapter = new AccountsListAdapter(getActivity(), this, rows);

        listView.setAdapter(adapter);

        logoutButton = view.findViewById(R.id.logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnLogoutAction();
            }
        });

        // Both requests fire without waiting on each other; prepareDataToLoad tolerates either
        // finishing first.
        fetchProfile();
        getAccountDeleteSetup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirmation activity's OK result is acted on. That activity sets "confirmed"
        // to true only from its confirm button, so leaving it any other way deletes nothing.
        if (requestCode == kRequestCode && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("confirmed", false)) accountDeletionConfirmed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The item is reachable only after configureDeleteAccountMenu(true) has made it visible;
        // the call still falls through to super for the return value.
        if (item.getItemId() == R.id.delete_account) {
            deleteAccountButtonPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchProfile() {

        // Assumes the host activity is MainActivity; the progress wheel shown here is hidden by
        // either callback below.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.showProgressWheel();

        GetUserProfileApi userProfileApi = new GetUserProfileApi(new SLApiClient.ResultListener<UserProfile>() {
            @Override
            public void onSuccessResponse(SLApiClient request, UserProfile response) {
                // Response callbacks are moved to the UI thread, so rows, the adapter and the
                // views are only touched there.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        profile = response;
                        prepareDataToLoad();
                        // The fragment may have detached while the request ran, so the host is
                        // checked before hiding the wheel.
                        if (getActivity() != null && isAdded())
                            ((MainActivity)getActivity()).hideProgressWheel(true);
                    }
                });

            }

            @Override
            public void onErrorResponse(SLApiClient request, MFResponseError error) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && isAdded()) {
                            ((MainActivity)getActivity()).hideProgressWheel(true);
                            ((MainActivity)getActivity()).showDialog(error.getTitle(), error.getDescription());
                        }
                    }
                });

            }
        });

        userProfileApi.fire();

    }

    /**
     * Rebuilds rows in a fixed order. First comes the master identity row, or a no-master-identity
     * row when that feature is enabled. Next comes a header plus a placeholder, but only when
     * neither of those was added and there are no accounts. Then one row per account, then a staff
     * row if a trainer is stored. Example: no identity, feature off, 0 accounts and a stored
     * trainer gives SECTION_HEADER, NO_ACCOUNT, STAFF_LOGIN.
     */
    private void prepareDataToLoad() {
        // Cleared first because this runs many times: on the profile response, the delete-setup
        // response, menu creation and trainer logout.
        rows.clear();

        boolean isAdded = false;

        if (profile.getMasterIdentity() != null) {
            AccountListItem item = new AccountListItem();
            item.type = AccountListItem.MASTER_IDENTITY;
            item.profile = profile;
            rows.add(item);
            isAdded = true;

        } else if (Config.getInstance().isEnabledMasterIdentity()) {
            AccountListItem header = new AccountListItem();
            header.type = AccountListItem.NO_MASTER_IDENTITY;
            rows.add(header);
            isAdded = true;
        }

        // The placeholder appears only when no identity row was added above.
        if (!isAdded && profile.getAccounts().size() == 0) {
            AccountListItem header = new AccountListItem();
            header.type = AccountListItem.SECTION_HEADER;
            header.title = getString(R.string.SET_ACCOUNTS_SECTION_TITLE);

            rows.add(header);
            AccountListItem item = new AccountListItem();
            item.type = AccountListItem.NO_ACCOUNT;

            rows.add(item);
        }

        for (UserProfileAccount _acc : profile.getAccounts()) {
            AccountListItem item = new AccountListItem();
            item.type = AccountListItem.ACCOUNT;
            item.account = _acc;
            rows.add(item);
        }


        // The staff row wraps the stored trainer in a UserProfileAccount so the adapter can render
        // it with account fields.
        AppUser storedAppUser = Trainer.getTrainerFromLocalStore();
        if (storedAppUser != null) {

            UserProfileAccount account = new UserProfileAccount();
            account.setHeader(getActivity().getString(R.string.staff_account));
            account.setPrimary(storedAppUser.getFullName());
            account.setSecondary(storedAppUser.getEmail());

            AccountListItem item = new AccountListItem();
            item.type = AccountListItem.STAFF_LOGIN;


            item.account = account;
            rows.add(item);
        }

        reloadData();

        // Hidden first, then shown again below only when a user is logged in and deletion is
        // allowed.
        configureDeleteAccountMenu(false);

        // The logout button shows when there is a master identity or at least one account.
        if(profile.getMasterIdentity() != null || profile.accounts.size() > 0) {
            logoutButton.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) logoutButton.getLayoutParams();
            // Margin in dp: 16 by default, or 4 when the delete item is shown. Converted to pixels
            // by screen density, so 16 dp at density 2.0 becomes 32 px.
            var margin = 16;

            // accountDeleteSetup is still null until its request succeeds. The item then stays
            // hidden until that response reruns this method.
            if (accountDeleteSetup != null && accountDeleteSetup.getCanDeleteAccount()) {
                configureDeleteAccountMenu(true);
                margin = 4;
            }

            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());

        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    public void reloadData() {
        adapter.reloadData(rows);
    }

    /**
     * Returns storedProvider when some element equals it, otherwise null, which includes an empty
     * list.
     */
    private String findFromGLLProviderGroup(ArrayList<String> allProviders, String storedProvider) {
        for (String provider : allProviders) {
            if (provider.equals(storedProvider)) {
                return storedProvider;
            }
        }
        return null;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Cleared before inflating so repeated calls do not duplicate the menu items.
        menu.clear();
        inflater.inflate(R.menu.account_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        setTitle(getString(R.string.SET_ACCOUNTS_SECTION_TITLE));

        // Kept for configureDeleteAccountMenu. If the profile is already loaded, rebuilding
        // reapplies the delete item's visibility to this new menu.
        this.menu = menu;
        if (profile != null) prepareDataToLoad();
    }

    private Menu menu;

    public void clickOnLogoutAction() {
        // Ignores repeated taps while a logout is already running.
        if (isLoading) return;

        isLoading = true;

        showProgressWheel(parentView);

        LogoutManager.logout(null, new LogoutManager.Listener() {
            @Override
            public void onLogoutCompletionHandler(final Boolean status, final MFResponseError error) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once detached, only the flag is reset; no dialogs are built without an
                        // activity.
                        if (!isAdded()) {
                            isLoading = false;
                            return;
                        }
                        reloadData();
                        if (!status) {
                            logoutFailed(error);
                        } else {
                            logoutcompleted();
                        }
                    }
                });
            }
        });

    }

    /**
     * Clears the stored trainer and rebuilds the rows at once, with no network call, then confirms
     * with a dialog whose OK button only dismisses.
     */
    public void logoutTrainer() {
        Trainer.remove();

        prepareDataToLoad();

        hideProgressWheel(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.mf_trainer_logout_success_message)).setTitle(getString(R.string.mf_trainer_logout_success_title));
        builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Picks the event type from the stored user's provider type with exact, case-sensitive
     * matches: "legend", "gs" and "bl" in lower case, and "ES" in upper case. A null or unmatched
     * type keeps MANUAL_LOGOUT. The event is then saved and submitted.
     */
    public void logoutKinesisEvent(AppUser storedAppUser) {
        KinesisEventLog eventLog = new KinesisEventLog();

        eventLog.addHeaderParam("sourceTypeId", EventSourceType.NATURAL.getValue());
        eventLog.addHeaderParam("sourceId", null);

        KinesisEventLog.ServerLogEventType logEventType = KinesisEventLog.ServerLogEventType.MANUAL_LOGOUT;
        if (storedAppUser.getProviderType() != null) {
            if (storedAppUser.getProviderType().equals("legend")) {
                logEventType = KinesisEventLog.ServerLogEventType.LEGEND_MANUAL_LOGOUT;
            } else if (storedAppUser.getProviderType().equals("gs")) {
                logEventType = KinesisEventLog.ServerLogEventType.GS_MANUAL_LOGOUT;
            } else if (storedAppUser.getProviderType().equals("bl")) {
                logEventType = KinesisEventLog.ServerLogEventType.BL_MANUAL_LOGOUT;
            } else if (storedAppUser.getProviderType().equals("ES")) {
                logEventType = KinesisEventLog.ServerLogEventType.ES_MANUAL_LOGOUT;
            }

        }

        eventLog.addHeaderParam("eventType", logEventType.getValue());

        eventLog.save();
        eventLog.submit();
    }

    /**
     * Clears the loading state and reports success; OK fetches the profile again so the list
     * reflects the logged-out state.
     */
    public void logoutcompleted() {
        isLoading = false;
        hideProgressWheel(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.BOOKING_LOGOUT_MSG)).setTitle(getString(R.string.BOOKING_LOGOUT_MSG_TITLE));
        builder.setPositiveButton(R.string.BOOKING_LOGOUT_MSG_OK_BTN, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                fetchProfile();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the error's title and description; OK only dismisses, and the list stays as it was.
     */
    public void logoutFailed(MFResponseError error) {
        isLoading = false;
        hideProgressWheel(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(error.getDescription()).setTitle(error.getTitle());
        {
            builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Staff logout is handled locally. Any other action type goes through the licence check for
     * "master.login".
     */
    @Override
    public void onActionClick(int type) {

        if (type == AccountsListAdapter.ACTION_STAFF_LOGOUT) {
            logoutTrainer();
        } else {
            // Outcomes: a granted licence refetches the profile, a deep link is opened through
            // MainActivity flagged as a licence check, and cancel or paywall do nothing.
            LicenceCheckManager.getInstance().licenceCheck(getActivity(), "master.login", null, null, new LicenceCheckManager.LicenceListener() {
                @Override
                public void onGrantActionSuccess(LicenceResponse licence) {
                    fetchProfile();
                }

                @Override
                public void onGrantAction(String deepLinkUrl) {
                    DeepLinkInfo deepLinkInfo = new DeepLinkInfo(deepLinkUrl);
                    deepLinkInfo.isLicenceCheck = true;
                    ((MainActivity) getActivity()).openAppLink(deepLinkInfo, null);
                }

                @Override
                public void onLicenceCancel() {
                }

                @Override
                public void showUserMessage(String title, String message) {
                    ((MainActivity) getActivity()).showDialog(title, message);
                }

                @Override
                public void showLoader(boolean show) {
                    if (show) ((MainActivity) getActivity()).showProgressWheel();
                    else ((MainActivity) getActivity()).hideProgressWheel(true);
                }

                @Override
                public void openPayWall(String paywallLink) {

                }
            });
        }
    }

    /**
     * Loads the delete setup for the current account id. If it arrives after the profile, it
     * rebuilds the rows; otherwise the profile response will read it.
     */
    private void getAccountDeleteSetup() {
        new AccountDeleteSetupRequest(new BaseApiClient.Listener<MFAccountDeleteSetup>() {
            @Override
            public void onSuccessResponse(BaseApiClient request, MFAccountDeleteSetup response) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        accountDeleteSetup = response;
                        // Without a profile there is nothing to rebuild yet; fetchProfile's
                        // success handler will use the stored setup.
                        if (profile != null) prepareDataToLoad();
                    }
                });
            }

            @Override
            public void onErrorResponse(BaseApiClient request, MFResponseError error) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }, Config.getCurrentAccountId()).fire();
    }

    /**
     * A default confirmation message wins. Otherwise the per-language map is used, but only when
     * it has an "en" entry. Example: with language "fr" and a map holding en and de, the en text
     * is shown. If no message is found, nothing opens.
     */
    void onDeleteAccountClicked() {
        if (this.accountDeleteSetup.getDefaultConfirmationMessages() != null) {
            this.showDeleteConfirmation(this.accountDeleteSetup.getDefaultConfirmationMessages(), this.accountDeleteSetup.getAcknowledgementMessage());
        } else {
            String languageKey = Config.getInstance().getSelectedLanguage();
            if (this.accountDeleteSetup != null && this.accountDeleteSetup.getConfirmationMessages() != null && this.accountDeleteSetup.getConfirmationMessages().get("en") != null) {
                Map<String, String> confirmationMessages = this.accountDeleteSetup.getConfirmationMessages();
                var deleteMessage = confirmationMessages.get(languageKey);
                if (deleteMessage == null) deleteMessage = confirmationMessages.get("en");
                this.showDeleteConfirmation(deleteMessage, this.accountDeleteSetup.getAcknowledgementMessage());
            }
        }
    }

    void showDeleteConfirmation(String message, String acknowledgementMessage) {
        Intent intent = new Intent(getActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra(kMessageKey, message);
        intent.putExtra(kAckMessageKey, acknowledgementMessage);
        startActivityForResult(intent, kRequestCode);
    }

    /**
     * User and provider ids are read once, before the request, so both callbacks log the same
     * values that were sent.
     */
    void accountDeletionConfirmed() {
        AppUser currentUser = Config.getInstance().getCurrentUser();
        String userId = currentUser.getMemberId();
        String providerId = currentUser.getProviderId();

        showProgressWheel(parentView);
        DeleteAccountRequest deleteAccountRequest = new DeleteAccountRequest(userId, providerId, new SLApiClient.ResultListener<Object>() {
            @Override
            public void onSuccessResponse(SLApiClient request, Object response) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KinesisEventLog evlog;
                        // The host's event logger is used when attached; otherwise a fresh logger
                        // is created so the event is still recorded.
                        if (getActivity() == null) evlog = new KinesisEventLog();
                        else evlog=((BaseActivity) getActivity()).getEventLogger();

                        evlog.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue());
                        evlog.setSLApiDetails(request, true);
                        evlog.addBodyParam("providerId", providerId);
                        evlog.addBodyParam("userId", userId);
                        evlog.save();
                        evlog.submit();
                        hideProgressWheel(false);

                        if (getActivity() == null) LogoutManager.logout(null, null); // the screen is gone: log out without it
                        else clickOnLogoutAction();
                    }
                });
            }

            @Override
            public void onErrorResponse(SLApiClient request, MFResponseError error) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KinesisEventLog evlog;
                        if (getActivity() == null) evlog = new KinesisEventLog();
                        else evlog=((BaseActivity) getActivity()).getEventLogger();
                        // On failure the event is logged and the wheel hidden; the user stays
                        // logged in and the list is unchanged.
                        evlog.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue());
                        evlog.setApiError(error);
                        evlog.setSLApiDetails(request, false);
                        evlog.addBodyParam("providerId", providerId);
                        evlog.addBodyParam("userId", userId);
                        evlog.save();
                        evlog.submit();
                        hideProgressWheel(false);
                    }
                });
            }
        });

        deleteAccountRequest.fire();
    }

    /**
     * Shows or hides the delete_account item, which must exist in account_menu.
     */
    void configureDeleteAccountMenu(Boolean visible) {
        if (menu == null) return; // set again when the menu is created
        MenuItem deleteAccountItem = menu.findItem(R.id.delete_account);

        deleteAccountItem.setVisible(visible);

    }

    void deleteAccountButtonPressed() {
        // The lambda is lost if the sheet is recreated; the sheet then falls back to its parent
        // fragment.
        DeleteAccountBottomSheet deleteAccountBottomSheet = new DeleteAccountBottomSheet(view -> onDeleteAccountClicked());
        deleteAccountBottomSheet.show(getChildFragmentManager(), deleteAccountBottomSheet.getTag());
    }
}
