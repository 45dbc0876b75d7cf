/*
 * Holds the three display strings of one profile row. Any of them may be null, because
 * UserProfile.readAccount sets null for a field that is missing or JSON null, and nothing here
 * checks them.
 */
package com.albelix.accounts;

/** One row of the profile: the master identity or a linked account. */
public class UserProfileAccount {

    private String header;
    private String primary;
    private String secondary;

    public UserProfileAccount() {
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
