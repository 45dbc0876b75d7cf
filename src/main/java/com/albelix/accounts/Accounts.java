package com.albelix.accounts;

import android.content.Context;

/** A set of credentials the app keeps for an external account (ES web, InterFit). */
public interface Accounts {

    boolean hasCredentials();

    AccountCredentials getCredentials();

    void setCredentials(AccountCredentials credential);

    void logout(Context context);

    String logoutButtonTitle();
}
