/*
 * An account with no stored credentials: it always reports none, returns null credentials, ignores
 * setCredentials and logout, and only supplies a localized logout button title from the app
 * instance.
 */
package com.albelix.accounts;

import android.content.Context;

import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

public class InterFitAccount implements Accounts {

    @Override
    public boolean hasCredentials() {
        return false;
    }

    @Override
    public AccountCredentials getCredentials() {
        return null;
    }

    @Override
    public void setCredentials(AccountCredentials credential) {

    }

    @Override
    public void logout(Context context) {

    }

    @Override
    public String logoutButtonTitle() {
        return App.instance().getString(R.string.inter_fit_log_out_button_title);
    }
}
