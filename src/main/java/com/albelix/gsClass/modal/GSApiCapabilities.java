package com.albelix.gsClass.modal;

public class GSApiCapabilities {

    private static GSApiCapabilities instance;

    // The GS booking API issues JWT tokens (GET /gs/token); requests use them when this is set,
    // otherwise they send the user's name and password.
    private boolean acceptsJWTToken = true;

    public static synchronized GSApiCapabilities getInstance() {
        if (instance == null) {
            instance = new GSApiCapabilities();
        }
        return instance;
    }

    public boolean isAcceptsJWTToken() {
        return acceptsJWTToken;
    }
}
