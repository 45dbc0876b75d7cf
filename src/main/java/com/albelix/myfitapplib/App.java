/*
 * Sets up process-wide services when the app starts and hands them out through static accessors.
 * onCreate applies the saved language and starts crash reporting with a listener that turns each
 * crash into an event log plus attachments. It then configures the encrypted default Realm
 * database, runs migrations, starts the beacon manager and fonts, decides whether a new session
 * begins, logs an app start, and registers lifecycle, consent and connectivity hooks. Activities
 * call appActivityResumed so the user record is refreshed at most once per quiet 90-second window.
 * The static self reference, set at the top of onCreate, backs instance(), getBeaconManager() and
 * getLocaleContext().
 */
package com.albelix.myfitapplib;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.IAP.InAppHelper;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.beacon.MFBeaconManager;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.model.gs.GSConfig;
import com.albelix.utils.ClubsMigration;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.MFMigration;
import com.albelix.utils.MFRealmMigration;
import com.albelix.utils.PendingTasksManager;
import com.albelix.utils.UserConsent;
import com.albelix.utils.UserModal;
import com.albelix.utils.Utils;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONObject;

public class App extends Application{
    public static final String CONFIG = "CONFIG";
    /**
     * Assigned at the start of onCreate, so instance() returns null in anything that runs earlier,
     * such as attachBaseContext during normal startup.
     */
    private static App self = null;
    private static final String TAG = App.class.getName();
    static final int MSG_EXEC = 100;
    static final int MSG_CHECK = 200;
    static final int MSG_DISCONNECT = 300;


    private FontManager fontManager;

    private static Context localeContext;

    /**
     * Static and zero at process start, so the first elapsed check always passes: the current
     * epoch time in milliseconds minus zero is far above 90,000.
     */
    private static long updateUserLastCalled;
    /**
     * Held only in memory here, so it is null until setGsConfig is called and is lost when the
     * process ends.
     */
    private GSConfig gsConfig;

    public static App instance(){
        return self;
    }


    public static final Long  APP_EVENT_TYPE_MODULE_OPEN = Long.valueOf(1);

    private MFBeaconManager beaconManager;


    //region updateUser

    public void appActivityResumed() {
        // Every resume ends by restarting the timestamp, so a refresh happens only when at least
        // 90 seconds passed since the previous resume or successful refresh, not since the
        // previous refresh alone.
        if( updateUserTimeOutElapsed() ) {
            Log.d(TAG, ">>>> updateUserLastCalled MORE than 90 sec ago, making updateUser call  ----------");
            // Set before the request fires, so a second resume arriving while the request is still
            // in flight does not start another one.
            setUpdateUserLastCalled();

            updateUser();

        }else{
            Log.d(TAG, ">>>> updateUserLastCalled LESS than 90 sec ago, NOT making updateUser call");
        }

        // Runs on both branches, so frequent resumes keep pushing the next refresh further out.
        setUpdateUserLastCalled();
    }

    public static final int  UPDATE_USER_TIMEOUT=90; //seconds


    private boolean updateUserTimeOutElapsed() {
        // Despite the name, the difference is in milliseconds, which is why the comparison below
        // scales the timeout by 1000.
        long secSinceLastCalled = (System.currentTimeMillis() - updateUserLastCalled );

        // Example: last call at 1,000,000 ms, now 1,095,000 ms gives 95,000 > 90,000, so true; at
        // 1,060,000 ms it gives 60,000, so false.
        if( secSinceLastCalled > (UPDATE_USER_TIMEOUT*1000) ) { //convert timeout to milliseconds
            return true;
        }else{
            return false;
        }
    }

    private void setUpdateUserLastCalled() {
        updateUserLastCalled = System.currentTimeMillis();
    }


    //endregion updateUser


    public String getVersion() {
        // Returns an empty string rather than null when the package lookup fails.
        String vName = "";
        try {
            vName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        }
        return vName;
    }
    public String getVersionCode() {
        String versionCode = "";
        try {
            // The numeric version code is turned into a string; on lookup failure the result stays
            // empty.
            versionCode = Integer.toString(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getLocalTimeInUTC(){
        return  DateUtils.getLocalTimeUTCString();
    }
    public String getAppName(){
        String name = "";
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
            // loadLabel resolves the label from the manifest, falling back to the package name
            // when no label is set.
            name =  String.valueOf(applicationInfo.loadLabel(this.getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }



    @Override
    public void onCreate() {
        // Publishing self first lets the helpers called below reach the application through
        // App.instance(); the Realm key lookup in this method uses it.
        super.onCreate();

        self = this;

        // The locale is applied only when the user has picked a language; otherwise the system
        // locale stays in effect.
        if(Config.getInstance().getSelectedLanguage()!=null) {
            Config.getInstance().setLocale(this);
        }
        JodaTimeAndroid.init(this);

        // The listener is registered before AppCenter.start, so crashes from a previous run that
        // are sent during start-up already pass through it.
        Crashes.setListener(new AbstractCrashesListener(){
            @Override
            public void onBeforeSending(ErrorReport report) {
                // Each crash report about to be sent is also recorded as an APP_CRASH event log.
                handleUncaughtException(report);
            }
            @Override
            public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
                // Each field is put in order inside one try, so a failure in one lookup skips the
                // remaining fields but still attaches the JSON built so far.
                JSONObject appInfo = new JSONObject();
                try {
                    appInfo.put("bundleName" ,App.this.getPackageName());
                    appInfo.put("uuid" , Config.getUUID());
                    appInfo.put("appid" , Config.getAppId());
                    appInfo.put("app" ,Config.getAppIdentifier());
                    appInfo.put("appVer" , App.this.getVersionCode());
                    AppUser mfUser = AppUser.getMFUserForCurrentAccount();
                    String accountId = Config.getCurrentAccountId();
                    AppUser externalUser = AppUser.getFirstExternalUserForCurrentAccount();
                    String slAppInstallationId = Config.getSLAppInstallationId();
                    if(mfUser!=null) appInfo.put("userId",mfUser.getMemberId());
                    if(accountId!=null) appInfo.put("accountId",accountId);
                    if(externalUser!=null) appInfo.put("externalIdentityId",externalUser.getMemberId());
                    if(slAppInstallationId!=null) appInfo.put("slAppInstallationId",slAppInstallationId);
                    else appInfo.put("slAppInstallationId","");
                    // The club id is boxed explicitly; the Integer is what lands in the JSON.
                    appInfo.put("clubId",new Integer(Config.getInstance().getDefaultClubId()));
                    if(Config.getInstance().getAppInstallationId()!=null) appInfo.put("appInstallationId",Config.getInstance().getAppInstallationId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Two attachments are returned: the identifiers as a text file and the launcher
                // icon as a JPEG image.
                ErrorAttachmentLog deviceInfoAttachment = ErrorAttachmentLog.attachmentWithText(appInfo.toString(),"AppInfo.txt");

                Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.icon);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG at its largest size; the bytes go straight into the
                // binary attachment.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                ErrorAttachmentLog imageAttachment = ErrorAttachmentLog.attachmentWithBinary(stream.toByteArray(),"ic_launcher.jpeg","image/jpeg");

                return Arrays.asList(deviceInfoAttachment,imageAttachment);
            }
        });

        // Only the Crashes service is started, and the user id reported with crashes is the
        // package name.
        AppCenter.start(this, "YOUR_APPCENTER_APP_SECRET",
                Crashes.class);
        AppCenter.setUserId(getPackageName());

        // Realm must be initialised before any configuration is built or any instance opened.
        Realm.init(this);

        MFMigration.migrate();

        // Schema version 12 with MFRealmMigration means an older file on disk is migrated on open;
        // raising the schema requires matching steps in the migration. The file is encrypted with
        // a key from Utils.getKey, and writes on the UI thread are allowed.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(12)
                .migration(new MFRealmMigration())
                .name("com.myfitapp.realm")
                .encryptionKey(Utils.getKey(App.instance())) //ENCRYPTION
                .allowWritesOnUiThread(true)
                .build();

        // getRealmInstance returns instances of this configuration, so it must not be called
        // before this line.
        Realm.setDefaultConfiguration(realmConfiguration);

        ClubsMigration.migrate();

        InAppHelper.updatePendingTransactions();

        Preferences.updateAttempt(getApplicationContext());




        // register font cache
        fontManager = new FontManager(this);

        beaconManager = MFBeaconManager.getInstance();
        beaconManager.init();
        
        try {
            JSONObject  attachment = new JSONObject();
            try {
                attachment.put("bundleName" , this.getPackageName());
                attachment.put("uuid" , Config.getUUID());
                attachment.put("appid" , Config.getAppId());
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){

        }


        // A new session GUID is created only when the app was closed, or the GUID was last set,
        // more than 45 seconds ago; a quick reopen keeps the current session.
        if(!isAppOpenedImmediately()){
            Config.getInstance().setSessionGUID();
        }

        //Log App Start
        sendAppStartEvent();

        // Registered after the session decision and the start event, so the tracker sees
        // activities only after both have run.
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());


        // The Handler is created on the main thread here, so the check runs on the main looper ten
        // seconds after start-up, resending consent only if it is still marked dirty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Config.getInstance().getUserConsentDirty()){
                    new UserConsent(null).fire();
                }
            }
        },10000);

        // Create in app notifications
        createNotificationChannel();
        // The application context is used both to build the receiver and to register it, so the
        // registration is not tied to any activity.
        networkInfoReceiver = new NetworkInfoReceiver(getApplicationContext());
        getApplicationContext().registerReceiver(networkInfoReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


    }

    /**
     * The selected language is reapplied after every configuration change, because the change
     * could otherwise leave the system locale in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(Config.getInstance().getSelectedLanguage()!=null) {
            Config.getInstance().setLocale(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // During normal startup this runs before onCreate, so self is still null and the base
        // context is used unchanged; the locale wrapping applies only when an instance already
        // exists.
        if(instance() != null) {
            super.attachBaseContext(Config.getInstance().setLocale(base));
        }else{
            super.attachBaseContext(base);
        }
    }

    public String getAndroidVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads through the static self, so it needs onCreate to have run.
     */
    public static MFBeaconManager getBeaconManager(){
        return self.beaconManager;
    }

    public Typeface getFont(String name) {
        return fontManager.getFont(name);
    }

    public void updateUser(){
        new UserModal(new BaseApiClient.Listener<UserModal>(){
            @Override
            public void onSuccessResponse(BaseApiClient client, UserModal modal) {
                // The response callbacks switch to the UI thread before touching the timestamp and
                // writing the event log.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful refresh restarts the 90-second window here; a failure
                        // leaves the timestamp set when the call was made.
                        App.this.setUpdateUserLastCalled();

                        KinesisEventLog log = new KinesisEventLog();
                        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.USER_SESSION_UPDATE_SUCCESS.getValue());
                        log.save();
                        log.submit();
                    }
                });
            }

            @Override
            public void onErrorResponse(BaseApiClient client, MFResponseError e) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KinesisEventLog log = new KinesisEventLog();
                        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.USER_SESSION_UPDATE_FAILURE.getValue());
                        log.setApiError(e);
                        log.save();
                        log.submit();
                    }
                });
            }
        }).fire();
    }


    /**
     * Joins the default locale's language and country, e.g. "en_US"; with no country the result
     * ends in an underscore, as in "en_".
     */
    public String getLocale(){
        String languageIsoCode = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        return (languageIsoCode + "_" + countryCode);
    }


    @Override
    public void onLowMemory(){
        super.onLowMemory();
    }



    public  GSConfig getGsConfig() {
        return gsConfig;
    }

    public  void setGsConfig(GSConfig gsConfig) {
        this.gsConfig = gsConfig;
    }



    public static Realm getRealmInstance(){
        return Realm.getDefaultInstance();
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

    /**
     * The start event is saved but not submitted in this method, unlike the update and crash
     * events, which call submit right after save.
     */
    public void sendAppStartEvent() {

        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("sourceTypeId",new Integer(EventSourceType.NATURAL.getValue()));
        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.APP_START.getValue());
        log.addHeaderParam("sourceId",null);


        log.save();
    }


    public void handleUncaughtException(ErrorReport report){
        KinesisEventLog log = new KinesisEventLog();

        log.addHeaderParam("sourceTypeId", new Integer(EventSourceType.NATURAL.getValue()));
        log.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.APP_CRASH.getValue());

        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        // The full stack trace is written into a string so it can travel in the event body as
        // crashLog.
        report.getThrowable().printStackTrace(printWriter);

        log.addBodyParam("crashLog", result.toString());
        log.addBodyParam("crashId", report.getId());
        log.addBodyParam("appErrorTime", report.getAppErrorTime());
        log.save();
        log.submit();
    }

    private NetworkInfoReceiver networkInfoReceiver;
    /**
     * Runs pending tasks each time a connectivity broadcast arrives while a network is connected.
     */
    static class NetworkInfoReceiver extends BroadcastReceiver {

        private final ConnectivityManager connManager;

        public NetworkInfoReceiver(Context context) {
            connManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Other actions are ignored, even though only this action is registered.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isNetworkConnected = isNetworkConnected();
                if(isNetworkConnected){
                    PendingTasksManager.getInstance().run(context);
                }
                Log.d("NetworkInfoReceiver",Boolean.toString(isNetworkConnected));
            }
        }

        boolean isNetworkConnected() {
            final NetworkInfo info = connManager.getActiveNetworkInfo();
            // A null active network counts as offline.
            return info != null && info.isConnected();
        }
    }

    public boolean isAppOpenedImmediately(){
        Long lastClosed = Config.getInstance().getAppCloseTime();
        Long lastGUIDTime = Config.getInstance().getGUIDSetTime();
        // Both differences are in milliseconds against the 45,000 limit; e.g. closed 30,000 ms ago
        // gives true even if the GUID is older.
        Long timeDiff = (new Date().getTime() - lastClosed);
        Long timeDiffGUID = (new Date().getTime()- lastGUIDTime);
        if(timeDiff<=AppInBackgroundLimitTime || timeDiffGUID<=AppInBackgroundLimitTime) {
            return true;
        }
        else return false;
    }

    /**
     * Milliseconds, i.e. 45 seconds; public and mutable, so changing it alters the session-reuse
     * decision above.
     */
    public static Long  AppInBackgroundLimitTime = 45000L;

    /**
     * On API 26 and later, registers two high-importance channels with badges, with ids NEWS and
     * PERSONAL_COMM; older versions do nothing.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = getString(R.string.default_channel_name);
            String description = getString(R.string.default_channel_description);
            String id = "NEWS";
            int importance = NotificationManager.IMPORTANCE_HIGH;
           NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Create the NotificationChannel
            {
                CharSequence name = getString(R.string.personal_comm_channel_name);
                String description = getString(R.string.personal_comm_channel_description);
                String id = "PERSONAL_COMM";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                mChannel.setDescription(description);
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.

                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Falls back to the application itself until updateAppLocaleContext has stored a localized
     * context.
     */
    public static Context getLocaleContext() {
        if(localeContext!=null) return localeContext;
        else
        return instance();
    }

    /**
     * With no selected language the cached context is left as it was, so a previously stored one
     * keeps being returned.
     */
    public static void updateAppLocaleContext() {
        if(Config.getInstance().getSelectedLanguage()!=null) {
            localeContext = Config.getInstance().setLocale(instance());
        }
    }

}
