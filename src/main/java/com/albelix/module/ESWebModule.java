/*
 * Holds a module's web page settings: several URL and template strings, a bottom bar flag, and
 * three JSON object parameters kept as text. readIO first lets Module read its fields, then
 * applies each key through its setter on its own, so one missing or mistyped key never stops the
 * rest. Parceler's BEAN mode copies this class through its getter and setter pairs, so renaming or
 * dropping a pair changes what travels in a Parcel.
 */
package com.albelix.module;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ESWebModule extends Module {

    private String authUrl;
    private String registerUrl;
    private String resetPwUrl;
    private String registerMessageTemplate;
    private String title;
    private String webViewUrl;
    private String webViewAnonymousUrl;
    private boolean webViewAllowBottomBar = false;
    private String ssoTemplateString;
    private String injectJsUrl;
    private String injectJsParamsString;
    private String injectCssUrl;
    private String injectCssParamsString;

    public ESWebModule() {
    }

    /**
     * Same as the no-argument constructor followed by readIO.
     */
    public ESWebModule(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        super.readIO(jsonObject);
        // A key that is absent or of the wrong type is skipped without a reset, so calling readIO
        // again on an existing module keeps earlier values for keys the new JSON lacks.
        if (jsonObject != null) {
            // getString also accepts a number or boolean and stores its text form.
            try{this.setAuthUrl(jsonObject.getString("authUrl"));}catch(JSONException ex){}
            try{this.setRegisterUrl(jsonObject.getString("registerUrl"));}catch(JSONException ex){}
            try{this.setResetPwUrl(jsonObject.getString("resetPwUrl"));}catch(JSONException ex){}
            try{this.setRegisterMessageTemplate(jsonObject.getString("registerMessageTemplate"));}catch(JSONException ex){}
            try{this.setTitle(jsonObject.getString("title"));}catch(JSONException ex){}
            try{this.setWebViewUrl(jsonObject.getString("webViewUrl"));}catch(JSONException ex){}
            try{this.setWebViewAnonymousUrl(jsonObject.getString("webViewAnonymousUrl"));}catch(JSONException ex){}
            // getBoolean accepts true or false, including the strings "true" and "false"; any
            // other value leaves the flag as it was.
            try{this.setWebViewAllowBottomBar(jsonObject.getBoolean("webViewAllowBottomBar"));}catch(JSONException ex){}
            // The object is stored as compact JSON text; for example, an ssoTemplate of {"a": 1}
            // is kept as {"a":1}. A missing key or a non-object value leaves the string unchanged.
            try{this.setSsoTemplateString(jsonObject.getJSONObject("ssoTemplate").toString());}catch(JSONException | NullPointerException ex){}
            try{this.setInjectJsUrl(jsonObject.getString("injectJsUrl"));}catch(JSONException ex){}
            try{this.setInjectJsParamsString(jsonObject.getJSONObject("injectJsParams").toString());}catch(JSONException | NullPointerException ex){}
            try{this.setInjectCssUrl(jsonObject.getString("injectCssUrl"));}catch(JSONException ex){}
            try{this.setInjectCssParamsString(jsonObject.getJSONObject("injectCssParams").toString());}catch(JSONException | NullPointerException ex){}
        }
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getResetPwUrl() {
        return resetPwUrl;
    }

    public void setResetPwUrl(String resetPwUrl) {
        this.resetPwUrl = resetPwUrl;
    }

    public String getRegisterMessageTemplate() {
        return registerMessageTemplate;
    }

    public void setRegisterMessageTemplate(String registerMessageTemplate) {
        this.registerMessageTemplate = registerMessageTemplate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getWebViewAnonymousUrl() {
        return webViewAnonymousUrl;
    }

    public void setWebViewAnonymousUrl(String webViewAnonymousUrl) {
        this.webViewAnonymousUrl = webViewAnonymousUrl;
    }

    /**
     * False unless readIO or the setter has set it.
     */
    public boolean isWebViewAllowBottomBar() {
        return webViewAllowBottomBar;
    }

    public void setWebViewAllowBottomBar(boolean webViewAllowBottomBar) {
        this.webViewAllowBottomBar = webViewAllowBottomBar;
    }

    /**
     * Returns the ssoTemplate object's JSON text as stored by readIO, or null when none was read
     * or set.
     */
    public String getSsoTemplateString() {
        return ssoTemplateString;
    }

    public void setSsoTemplateString(String ssoTemplateString) {
        this.ssoTemplateString = ssoTemplateString;
    }

    public String getInjectJsUrl() {
        return injectJsUrl;
    }

    public void setInjectJsUrl(String injectJsUrl) {
        this.injectJsUrl = injectJsUrl;
    }

    /**
     * Same form as the SSO string: the injectJsParams object's JSON text, or null.
     */
    public String getInjectJsParamsString() {
        return injectJsParamsString;
    }

    public void setInjectJsParamsString(String injectJsParamsString) {
        this.injectJsParamsString = injectJsParamsString;
    }

    public String getInjectCssUrl() {
        return injectCssUrl;
    }

    public void setInjectCssUrl(String injectCssUrl) {
        this.injectCssUrl = injectCssUrl;
    }

    public String getInjectCssParamsString() {
        return injectCssParamsString;
    }

    public void setInjectCssParamsString(String injectCssParamsString) {
        this.injectCssParamsString = injectCssParamsString;
    }
}
