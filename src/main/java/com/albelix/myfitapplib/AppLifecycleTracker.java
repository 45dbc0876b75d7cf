/*
 * Tracks whether any of the app's activities is visible by counting starts and stops. The
 * zero-to-one transition is treated as the app coming to the foreground, and one-to-zero as going
 * to the background. On entering, it resets the sync clients and conversation notifications,
 * restarts the message subscription, logs an open event, and refreshes the user, config and
 * locale. It also runs pending tasks if the app was away long enough. On leaving, it logs a close
 * event with the foreground duration and records the close time.
 */
package com.albelix.myfitapplib;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.config.Config;
import com.albelix.config.ConfigSync;
import com.albelix.utils.AppSyncClientFactory;
import com.albelix.utils.AppSyncConversationMessageProvider;
import com.albelix.utils.AppSyncDataProvider;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.NetworkUtils;
import com.albelix.utils.PendingTasksManager;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; zero means
     * no activity is visible.
     */
    private int numStarted = 0;
    private long userEnteredTime;
    private long lastPausedTime = 0;
    /**
     * In milliseconds, so the app must be away more than 10 seconds before pending tasks run on
     * return.
     */
    private int RE_ENTER_THRESHOLD_TIME=10000;
    @Override
    public void onActivityStarted(Activity activity) {

        // Only the first start after the background runs this setup; moving between activities
        // starts the new one before the old one stops, so the count goes 1, 2, 1 and nothing here
        // runs.
        if (numStarted == 0) {
            Log.d("AppLifecycleTracker","onActivityStarted");
            userEnteredTime = System.currentTimeMillis();

            // Here, we assume a new session has started when the app is used
            // after the background AND was not used from the foreground prior to this
            if(!App.instance().isAppOpenedImmediately()){
                Config.getInstance().setSessionGUID();
            }
            AppSyncClientFactory.clear();
            AppSyncDataProvider.getInstance().clear();
            Config.getInstance().clearAllConversationNotification();
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(237);
            AppSyncConversationMessageProvider.getInstance().restartSubscription();
            sendAppOpenEvent();
            App.instance().updateUser();
            syncAppConfig();
            App.updateAppLocaleContext();
            // lastPausedTime stays zero until the first pause, so the very first launch skips
            // pending tasks.
            if(lastPausedTime!=0) {
                // Time elapsed since the last activity pause
                long timeDiffPeriod = System.currentTimeMillis() - lastPausedTime;
                Log.d("AppLifecycleTracker", Long.toString(timeDiffPeriod));
                // For example, paused at 1,000 and started again at 12,000 gives 11,000, which
                // runs the tasks; a gap of exactly 10,000 does not.
                if (timeDiffPeriod > RE_ENTER_THRESHOLD_TIME) {
                    PendingTasksManager.getInstance().run(activity);
                }
            }

        }
        numStarted++;

    }
    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppLifecycleTracker","onActivityResumed");

    }
    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("AppLifecycleTracker","onActivityPaused");
        // Every pause overwrites this, including pauses between activities, so only the latest one
        // before the next foreground start counts.
        lastPausedTime = System.currentTimeMillis();
    }
    @Override
    public void onActivityStopped(Activity activity) {

        Log.d("AppLifecycleTracker","onActivityStopped");
        numStarted--;
        if (numStarted == 0) {
            // app went to background
            long totalUserTime = System.currentTimeMillis() - userEnteredTime;
            sendAppCloseEvent(totalUserTime);
            Config.getInstance().setAppCloseTime();
        }

    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppLifecycleTracker","onActivityDestroyed");

    }


    public void sendAppOpenEvent(){
        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("sourceTypeId", new Integer(EventSourceType.NATURAL.getValue()));
        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.APP_OPEN.getValue());
        log.save();
        // The open event is both saved and submitted right away.
        log.submit();
    }

    public void sendAppCloseEvent(long time){
        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("sourceTypeId", new Integer(EventSourceType.NATURAL.getValue()));
        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.APP_CLOSE.getValue());
        log.addHeaderParam("duration", time);
        // Unlike the open event, the close event is only saved here, not submitted.
        log.save();
    }


    public void syncAppConfig(){
        // Syncs only when the stored config has expired and a network is available.
        if(Config.getInstance().didExpireConfig() && NetworkUtils.isNetworkAvailable()){

            new ConfigSync(new BaseApiClient.Listener<Config>(){
                @Override
                public void onSuccessResponse(BaseApiClient client, Config config) {

                }

                @Override
                public void onErrorResponse(BaseApiClient client, MFResponseError e) {
                    // On failure, the last-sync time is still updated, but only if an active club
                    // is set.
                    if(Config.getInstance().getActiveClub()!=null) Config.getInstance().updateConfigLastSync();
                }
            }).fire();

        }
    }
}
