/*
 * Checks that ESAccount stores its credentials as an AccountManager account of the app's type. It
 * ignores accounts of that type that lack its marker, gives the credentials back, and removes them
 * on logout. InterFitAccount reports no credentials. Both use "Log out" as the button title.
 */
package com.albelix.accounts;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.albelix.esWeb.ESCredentials;
import com.albelix.myfitapplib.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredCredentialsTest {

    @Test
    public void esAccountKeepsItsCredentialsInTheAccountManagerInterFitHasNone() {
        ESAccount es = ESAccount.getInstance();
        AccountManager accounts = AccountManager.get(App.instance());
        // an account of the app's type without the ES marker is not the ES account
        accounts.addAccountExplicitly(new Account("other", App.instance().getPackageName()), "secret", null);
        assertFalse(es.hasCredentials());

        ESCredentials credentials = new ESCredentials();
        credentials.username = "sam.kerr";
        credentials.password = "hawick-301";
        es.setCredentials(credentials);
        assertTrue(es.hasCredentials());
        // The credentials come back with their username and password unchanged.
        assertEquals("sam.kerr/hawick-301", es.getCredentials().getUsername() + "/" + es.getCredentials().getPassword());

        // logout removes the account, so hasCredentials turns false and getCredentials returns
        // null.
        es.logout(App.instance());
        assertFalse(es.hasCredentials());
        assertNull(es.getCredentials());
        assertEquals("Log out", es.logoutButtonTitle());

        InterFitAccount interFit = new InterFitAccount();
        assertFalse(interFit.hasCredentials());
        assertEquals("Log out", interFit.logoutButtonTitle());
    }
}
