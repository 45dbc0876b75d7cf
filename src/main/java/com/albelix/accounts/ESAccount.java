/*
 * Stores and reads one set of login credentials through Android's AccountManager, under an account
 * type equal to the app's package name. setCredentials creates the account with its password and
 * tags it with a user-data marker. getCredentials scans accounts of that type and returns the
 * first one carrying the marker, and hasCredentials builds on that result. logout removes every
 * account of the type, or on older platforms only clears their passwords, so hasCredentials then
 * reports false.
 */
package com.albelix.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.albelix.esWeb.ESCredentials;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

public class ESAccount implements Accounts {


    private static final String USER_KEY = "ESAccount";
    private static final String ACCOUNT_TYPE = "es";
    private static ESAccount instance;


    /**
     * Created on the first call and then shared by all later callers.
     */
    public static ESAccount getInstance(){
        if(instance == null) {
            instance = new ESAccount();
        }

        return instance;
    }

    private String getAccountType() {
        return App.instance().getPackageName();
    }

    @Override
    public boolean hasCredentials() {
        ESCredentials credentials = getCredentials();
        if(credentials != null &&
                credentials.getPassword() != null &&
                credentials.getUsername() != null) return true;
        return false;
    }

    @Override
    public ESCredentials getCredentials() {


        try {
            AccountManager am = AccountManager.get(App.instance());
            Account[] accounts = am.getAccountsByType(getAccountType());
            if (accounts != null && accounts.length>0) {
                for (int count = 0; count < accounts.length; count++) {
                    Account item = accounts[count];
                    try {
                        ESCredentials credentials = new ESCredentials();
                        credentials.username = item.name;
                        credentials.password = am.getPassword(item);
                        // An account without the marker makes getUserData return null, so equals
                        // throws and the inner catch moves on to the next account; only marked
                        // accounts are returned, and any other failure ends in null.
                        String accountType = am.getUserData(item, USER_KEY);
                        if (accountType.equals(ACCOUNT_TYPE)) {
                            return credentials;
                        }
                    } catch (NullPointerException e) {

                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void setCredentials(AccountCredentials credential) {

        Log.d("AccountManager..","setCredentials");

        AccountManager am = AccountManager.get(App.instance());
        Account acc = new Account(credential.getUsername(),getAccountType() );
        // addAccountExplicitly adds nothing when an account with this name and type already
        // exists, so the following setPassword is what updates the stored password in that case.
        am.addAccountExplicitly(acc, credential.getPassword(), null);
        am.setPassword(acc, credential.getPassword());
        am.setUserData(acc,USER_KEY,ACCOUNT_TYPE);
        Log.d("AccountManager..",am.toString());
    }

    @Override
    public void logout(Context context) {

        AccountManager am = AccountManager.get(App.instance());
        Account[] accounts = am.getAccountsByType(getAccountType());
        for (int count = 0; count < accounts.length; count++) {
            Account item = accounts[count];

            // removeAccountExplicitly needs API 22; below that the account stays but its password
            // is cleared, which makes hasCredentials return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                am.removeAccountExplicitly(item);
            }else {
                am.setPassword(item, null);
            }
        }
    }

    @Override
    public String logoutButtonTitle() {
        return App.getLocaleContext().getString(R.string.es_logout);
    }
}
