package com.albelix.utils;

import com.albelix.accounts.Accounts;
import com.albelix.accounts.ESAccount;
import com.albelix.accounts.InterFitAccount;
import com.albelix.accounts.SLLogoutUserApi;
import com.albelix.api.MFResponseError;
import com.albelix.aws.AWSConfig;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;

public class LogoutManager {

    public interface Listener {
        void onLogoutCompletionHandler(Boolean status, MFResponseError error);
    }

    /**
     * providerId null: full logout. The SL logout unbinds this installation and stores the new
     * anonymous "mf" user; then the external users and stored credentials are removed (the staff
     * login stays: it has its own logout). providerId set: only that provider's user is removed.
     * The listener (may be null) is called on the thread the answer arrives on.
     */
    public static void logout(String providerId, final Listener listener) {
        if (providerId != null) {
            AppUser.removeUserByProvider(providerId);
            if (listener != null) listener.onLogoutCompletionHandler(true, null);
            return;
        }

        new SLLogoutUserApi(new SLApiClient.ResultListener<Object>() {
            @Override
            public void onSuccessResponse(SLApiClient request, Object response) {
                // the stored "mf" user changed: drop the cached one
                Config.getInstance().clearUser();
                AWSConfig.getInstance().clearCredentials();
                removeExternalUsers();
                if (listener != null) listener.onLogoutCompletionHandler(true, null);
            }

            @Override
            public void onErrorResponse(SLApiClient request, MFResponseError error) {
                SLLogoutUserApi api = (SLLogoutUserApi) request;
                if (!error.hasErrorTitle()) error.setTitle(api.getErrorTitleFor(error.getCode()));
                if (!error.hasErrorDescription()) error.setDescription(api.getErrorMessageFor(error.getCode()));
                if (listener != null) listener.onLogoutCompletionHandler(false, error);
            }
        }).fire();
    }

    // getFirstExternalUserForCurrentAccount never returns the app's own user or the staff login
    private static void removeExternalUsers() {
        AppUser user;
        while ((user = AppUser.getFirstExternalUserForCurrentAccount()) != null && user.getProviderId() != null) {
            AppUser.removeUserByProvider(user.getProviderId());
        }

        Accounts[] accounts = {ESAccount.getInstance(), new InterFitAccount()};
        for (Accounts account : accounts) {
            if (account.hasCredentials()) account.logout(App.instance());
        }
    }
}
