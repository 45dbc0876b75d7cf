/*
 * Shows the accounts screen once the app's own user exists. If no user is stored, it signs one in
 * through the SL login request behind a progress wheel. On success it shows the accounts screen;
 * on failure it shows the error in a dialog. openAppLink hands a link's URL to whatever app can
 * view it.
 */
package com.albelix.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.albelix.accounts.AccountsListFragment;
import com.albelix.accounts.SLLoginUserApi;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActionBarUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.MFStyle;
import com.albelix.views.MFToolbar;

/** The launcher: the toolbar and the accounts screen, after the app's own ("mf") user is signed in. */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBarUtils.setActionBar(this, false);
        ((MFToolbar) findViewById(R.id.toolbar)).setItemColor(MFStyle.getInstance().getThemeContrastColor());

        // the fragment manager restores the accounts screen once it was shown
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.main_container) != null) return;

        // A stored current user means the sign-in already happened, so no request is sent.
        if (Config.getInstance().getCurrentUser() != null) {
            showAccounts();
        } else {
            signInAppUser();
        }
    }

    private void signInAppUser() {
        // The wheel covers the content and takes its touches until the login answers.
        showProgressWheel();
        new SLLoginUserApi(new SLApiClient.ResultListener<Object>() {
            @Override
            public void onSuccessResponse(SLApiClient request, Object response) {
                // Runs on the thread the answer arrives on, before the UI work is posted.
                SLLoginUserApi.afterLogin();
                // Login callbacks arrive off the main thread, so the view changes are posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressWheel(false);
                        showAccounts();
                    }
                });
            }

            @Override
            public void onErrorResponse(SLApiClient request, final MFResponseError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressWheel(false);
                        // On error no accounts screen is added, so only the toolbar remains behind
                        // the dialog.
                        showDialog(error.getTitle(), error.getDescription());
                    }
                });
            }
        }).fire();
    }

    private void showAccounts() {
        // The answer can arrive after the activity is finishing or has saved its state. A commit
        // after the state is saved throws IllegalStateException, so the screen is skipped instead.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        // replace keeps at most one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new AccountsListFragment())
                .commit();
    }

    /** Opens the link's URL with whatever handles it; extras (may be null) go with the intent. */
    public void openAppLink(DeepLinkInfo info, Bundle extras) {
        // A null link or a link whose URL was null opens nothing.
        if (info == null || info.uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, info.uri);
        if (extras != null) intent.putExtras(extras);
        // When no installed app handles the URL, the exception is printed and nothing else
        // happens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
