package com.albelix.trainer.model;

import com.albelix.modal.AppUser;

// The staff (trainer) login is stored as an AppUser with the provider id "trainer".
public class Trainer {

    public static final String PROVIDER_ID = "trainer";

    public static AppUser getTrainerFromLocalStore() {
        return AppUser.getUserByProviderId(PROVIDER_ID);
    }

    public static void remove() {
        AppUser.removeUserByProvider(PROVIDER_ID);
    }
}
