/*
 * Base class for GS API requests, which decides how each request authenticates before sending it.
 * fire checks the stored access token for providerId and sends it as a Bearer header while it has
 * more than JWTOffset seconds left. When the server accepts JWTs and no valid token exists, fire
 * first runs a GSGetToken request, whose success callback calls fire again. Otherwise it falls
 * back to user and password headers. Responses with HTTP 200 whose document type is ERROR_RESPONSE
 * are turned into error details, and helper methods build event logs from a request's URL, timing,
 * auth type and parameters.
 */
package com.albelix.gsClass.api;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.config.Config;
import com.albelix.gsClass.modal.GSApiCapabilities;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LogoutManager;
import com.albelix.utils.MFResponseFactory;
import com.albelix.utils.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GSBaseRequest extends BaseApiClient {

    /**
     * Values for isRequiredCredentials; any value other than not-required makes fire send user and
     * password headers when no JWT is used.
     */
    public static final int AUTHENTICATION_NOT_REQUIRED = 0;
    public static final int AUTHENTICATION_REQUIRED = 1;
    public static final int AUTHENTICATION_REQUIRED_IF_AVAILABLE = 2;
    public String providerId = null;
    protected int isRequiredCredentials = AUTHENTICATION_NOT_REQUIRED;
    public String kGSAuthTypePrivateToken = "GSPrivateToken";
    public String kGSAuthTypePassword = "GSUserPassword";
    public String kGSAuthTypeNone = "GSAnonymous";
    public String authType = kGSAuthTypeNone;
    /**
     * Counts fetchPublicToken attempts on this request; fetchPublicToken refuses once it exceeds
     * 1.
     */
    public int tokenRetryCount = 0;
    public Long tokenExpireTime;
    /**
     * Seconds before expiry at which a token is already treated as expired; with exp 1000 and a
     * current time of 950, 940 > 950 is false, so the token is not used.
     */
    public static int JWTOffset = 60;


    public GSBaseRequest(String url, BaseApiClient.Listener listener) {
        super(url, listener);
    }

    @Override
    public void fire() {

        String privateToken = null;
        // The token request is excluded because otherwise its own fire would start another token
        // fetch for itself.
        if(!(this instanceof GSGetToken) && providerId != null) {
            AppUser user = AppUser.getUserByProviderId(providerId);
            if(user != null) {

                if(user.getAccessToken() != null) {
                    try {
                        // The result of Utils.decoded is parsed as JSON and its exp field is
                        // compared with the current epoch seconds; any parse failure leaves
                        // privateToken null.
                        String json = Utils.decoded(user.getAccessToken());
                        JSONObject obj = new JSONObject(json);
                        Long exp  = obj.getLong("exp");
                        Date d1 = new Date();
                        Long dateInSeconds  = (d1.getTime()/1000);
                        if((exp - JWTOffset) > dateInSeconds) {
                            privateToken = user.getAccessToken();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // The request is not sent now; the token request's success callback calls fire
                // again, and this check is repeated then.
                if(GSApiCapabilities.getInstance().isAcceptsJWTToken() && privateToken == null) {
                    //Fetch GSPublicToken
                    this.fetchPublicToken();
                    return;
                }
            }
        }

        // When authentication is required and there is no user for providerId, the request fails
        // with code 1007 and is never sent.
        if(this.isRequiredCredentials == AUTHENTICATION_REQUIRED && AppUser.getUserByProviderId(providerId) == null) {
            getError().setCode(1007);
            this.handleErrorResponse(getError());
            return;
        }

        // A valid JWT takes priority over password headers; authType records which method was used
        // so it can be logged.
        if(GSApiCapabilities.getInstance().isAcceptsJWTToken() && privateToken != null) {
            addHeader("Authorisation","Bearer "+ privateToken);
            authType = kGSAuthTypePrivateToken;
        } else if(isRequiredCredentials != AUTHENTICATION_NOT_REQUIRED) {
            AppUser user = AppUser.getUserByProviderId(providerId);
            if (user != null) {
                this.addHeader("user", user.getUserName());
                this.addHeader("pw", user.getPassword());
            }
            // authType is set to password even when no user was found and no credential headers
            // were added.
            authType = kGSAuthTypePassword;
        }
        super.fire();

    }
    @Override
    public void willSendRequest() {
        super.willSendRequest();
        // Added on every request just before sending, together with the device locale.
        addHeader("AuthenticationKey", Config.getInstance().getGSApiKey());
        addParam("locale",Locale.getDefault().toString());
    }
    @Override
    public void didReceiveErrorResponse(IOException e, Response response) {
        super.didReceiveErrorResponse(e, response);
            handleErrorResponse(getError());
    }
    public String apiVer;

    /**
     * apiVer is read first, so a response without apiVer throws here and the ERROR_RESPONSE check
     * is skipped; a missing errorCode likewise stops error mapping.
     */
    @Override
    public void handleSuccessResponse(JSONObject response) {
       //Any special parsing or error condition for here
        try {
            apiVer = response.getString("apiVer");
            String docType = response.getString("responseDocType");
            if (docType.equals("ERROR_RESPONSE")) {
                String errorCode = response.getString("errorCode");
                getError().setServerSideErrorCode(errorCode);
                // An invalid login logs the user out and removes the stored user, so later
                // requests for this provider find no user.
                if (errorCode.equals("INVALID_LOGIN")) {
                    getError().setCode(1007);
                    LogoutManager.logout(providerId, null);
                    AppUser.removeUserByProvider(providerId);
                } else {
                    getError().setCode(1004);
                }
                getError().setHttpStatusCode(200);
                getError().setResponseBody(response.toString());
                getError().setTitle(response.optString("errorTitle"));
                getError().setDescription(response.optString("errorDescription"));
            }
        } catch (JSONException e) {
        } catch (NullPointerException npe) {
        }
    }


    /**
     * Allows two token fetches per request: counts 0 and 1 fetch and increment, and count 2 fails
     * with code 1012.
     */
    public void fetchPublicToken() {
         if(tokenRetryCount > 1) {
             getError().setCode(1012);
             getError().setTitle(App.instance().getResources().getString(R.string.default_error_title_unknown));
             getError().setDescription(App.instance().getResources().getString(R.string.default_error_description_unknown));
             getError().setErrorDescriptionClient("Token Retry Count Exceeded");
             this.handleErrorResponse(getError());
             return;
         }

         tokenRetryCount++;
         GSGetToken getToken = new GSGetToken( new BaseApiClient.Listener<GSGetToken>() {
             @Override
             public void onSuccessResponse(BaseApiClient request, GSGetToken response) {
                 // fire runs again and rereads the access token from the user stored for
                 // providerId; the outcome is logged afterwards.
                 fire();
                 KinesisEventLog logger = getEventLoggerForRequest((GSBaseRequest)request);
                 logger.addHeaderParam("eventType",KinesisEventLog.ServerLogEventType.GS_TOKEN_SUCCESS.getValue());
                 logger.addHeaderParam("sourceId",null);
                 logger.addApiParam("success",true);
                 logger.addApiParam("httpStatus",200);
                 logger.save();
                 logger.submit();
             }


             @Override
             public void onErrorResponse(BaseApiClient request, MFResponseError error) {
                 // A token failure is reported as this request's failure.
                 handleErrorResponse(error);
                 KinesisEventLog logger = getEventLoggerForRequest((GSBaseRequest) request);
                 logger.addHeaderParam("eventType",KinesisEventLog.ServerLogEventType.GS_TOKEN_FAILURE.getValue());
                 logger.addHeaderParam("sourceId",null);
                 logger.setApiError(error);
                 logger.save();
                 logger.submit();
             }
         });
         // The token is requested for the same provider, so it lands on the user that this request
         // reads.
         getToken.providerId = providerId;
         getToken.fire();
        }
    /**
     * Passes both response outcomes to triggerServerLog, with null standing for success.
     */
    public MFResponseFactory.GSResponseServerLog serverLogCallback = new MFResponseFactory.GSResponseServerLog() {
        @Override
        public void logSuccessResponse() {
            triggerServerLog(null);
        }

        @Override
        public void logErrorResponse(MFResponseFactory.GSResponseError requestError) {
            triggerServerLog(requestError);
        }

    };

    private void triggerServerLog(MFResponseFactory.GSResponseError requestError){
    }

    /**
     * Adds request details to a base logger. When the request method equals 1 the post params are
     * logged as body, otherwise as params; the token expiry in seconds is converted to
     * milliseconds and written as ISO 8601.
     */
    public KinesisEventLog getEventLoggerForRequest(GSBaseRequest request) {
        KinesisEventLog logger = getEventLogger();
        if(request != null) {
            logger.addApiParam("url",request.getUrl());
            logger.addApiParam("duration",request.getExecutionTime());
            logger.addHeaderParam("authType",request.authType);
            if(request.tokenExpireTime != null) {
                Date d = new Date(request.tokenExpireTime*1000);
                String expDate = DateUtils.getISO8601StringFromDate(d);
                logger.addHeaderParam("tokenExpiry",expDate);
            }

            if(request.getRequestMethod() == 1) {
                logger.addApiParam("body",request.postParams);
                logger.addApiParam("params",null);
            } else {
                logger.addApiParam("body",null);
                logger.addApiParam("params",request.postParams);
            }
            logger.addApiParam("apiVer",request.apiVer);
        }
        return logger;
    }

    /**
     * The user's member id fills both externalIdentityId and memberId; the provider id is added
     * only when a module is set.
     */
    public KinesisEventLog getEventLogger() {
        KinesisEventLog logger = new KinesisEventLog();
        logger.addHeaderParam("sourceTypeId",new Integer(EventSourceType.NATURAL.getValue()));
        AppUser user = AppUser.getUserByProviderId(providerId);
        if(user != null) {
            logger.addHeaderParam("externalIdentityId",user.getMemberId());
            logger.addHeaderParam("memberId",user.getMemberId());
        }
        if(module != null) {
            logger.setModule(module);
            logger.addHeaderParam("externalIdentityProvider",providerId);
        }
        return logger;
    }

    protected Module module;

}
