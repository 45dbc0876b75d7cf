/*
 * ES web username and password held as public mutable fields, which the AccountCredentials getters
 * return unchanged.
 */
package com.albelix.esWeb;

import com.albelix.accounts.AccountCredentials;

public class ESCredentials implements AccountCredentials {

    public String username;
    public String password;

    public ESCredentials() {
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
