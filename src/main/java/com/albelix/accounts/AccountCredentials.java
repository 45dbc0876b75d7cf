/*
 * A username and password pair for an external account's sign-in.
 */
package com.albelix.accounts;

public interface AccountCredentials {

    String getUsername();

    String getPassword();
}
