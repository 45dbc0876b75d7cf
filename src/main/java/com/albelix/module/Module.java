/*
 * Holds the common settings of an app module; readIO fills them from a JSON object and plain
 * getters and setters expose them. readIO looks up each key separately and catches that key's
 * exception. So a missing key, a value of the wrong type or an unknown type name leaves that field
 * as it was: null, false or 0 on a fresh object. The nested loginSettings and facebookTemplate
 * objects are parsed by their own readIO. Subclasses that read more keys call this readIO first.
 */
package com.albelix.module;

import com.albelix.myfitapplib.model.JSONReadable;
import com.albelix.myfitapplib.model.Template;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Module implements JSONReadable {

    /**
     * These fields are package-private, so code in the same package can reach them without
     * accessors; facebookTemplate has no getter or setter at all.
     */
    Long id;
    String name;
    ModuleType type;
    Integer clubId;
    String param1;
    String layoutType;
    boolean modulePartOfApp = false;
    Template facebookTemplate;

    /**
     * untilMidnightDays and identityProviderId are ints, so an absent key reads as 0. The Boolean
     * fields stay null when their key is absent, so callers must check for null before unboxing
     * them.
     */
    private int untilMidnightDays;
    private Boolean showActivityDensity;
    private Boolean licenceCheckEnabled;
    private String helpUrl;
    private String filters;
    private Boolean hidePriceIfZero;
    private int identityProviderId;
    private Boolean showWaitListDetail;
    private LoginSettings loginSettings;

    public Module() {
    }

    /**
     * Sets only the type; every other field keeps its default.
     */
    public Module(ModuleType moduleType) {
        this.type = moduleType;
    }

    /**
     * Runs readIO; a null object reads nothing and leaves every field at its default.
     */
    public Module(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject != null) {
            // A missing or unreadable id leaves id unchanged, which is null on a fresh object.
            try{this.setId(jsonObject.getLong("id"));}catch(JSONException ex){}
            try{this.setName(jsonObject.getString("name"));}catch(JSONException ex){}
            // valueOf needs the exact constant name, such as "NEWS"; any other text throws
            // IllegalArgumentException, which is caught here, so type stays unchanged.
            try{this.setType(ModuleType.valueOf(jsonObject.getString("type")));}catch(JSONException | IllegalArgumentException ex){}
            try{this.setClubId(jsonObject.getInt("clubId"));}catch(JSONException ex){}
            try{this.setParam1(jsonObject.getString("param1"));}catch(JSONException ex){}
            try{this.setLayoutType(jsonObject.getString("layoutType"));}catch(JSONException ex){}
            try{this.setModulePartOfApp(jsonObject.getBoolean("modulePartOfApp"));}catch(JSONException ex){}
            try{this.setUntilMidnightDays(jsonObject.getInt("untilMidnightDays"));}catch(JSONException ex){}
            try{this.setShowActivityDensity(jsonObject.getBoolean("showActivityDensity"));}catch(JSONException ex){}
            try{this.setLicenceCheckEnabled(jsonObject.getBoolean("licenceCheckEnabled"));}catch(JSONException ex){}
            try{this.setHelpUrl(jsonObject.getString("helpUrl"));}catch(JSONException ex){}
            // the field itself: subclasses override setFilters and read their own filter keys
            try{this.filters = jsonObject.getString("filters");}catch(JSONException ex){}
            try{this.setHidePriceIfZero(jsonObject.getBoolean("hidePriceIfZero"));}catch(JSONException ex){}
            try{this.setShowWaitListDetail(jsonObject.getBoolean("showWaitListDetail"));}catch(JSONException ex){}
            try{this.setIdentityProviderId(jsonObject.getInt("identityProviderId"));}catch(JSONException ex){}
            // A missing or non-object loginSettings throws before construction, so the field keeps
            // its previous value instead of getting an empty LoginSettings.
            try{this.setLoginSettings(new LoginSettings(jsonObject.getJSONObject("loginSettings")));}catch(JSONException ex){}
            // Assigned to the field directly because there is no setter; a missing key behaves as
            // it does for loginSettings.
            try{this.facebookTemplate = new Template(jsonObject.getJSONObject("facebookTemplate"));}catch(JSONException ex){}
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModuleType getType() {
        return type;
    }

    public void setType(ModuleType type) {
        this.type = type;
    }

    public Integer getClubId() {
        return clubId;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isModulePartOfApp() {
        return modulePartOfApp;
    }

    public void setModulePartOfApp(boolean modulePartOfApp) {
        this.modulePartOfApp = modulePartOfApp;
    }

    public int getUntilMidnightDays() {
        return untilMidnightDays;
    }

    public void setUntilMidnightDays(int untilMidnightDays) {
        this.untilMidnightDays = untilMidnightDays;
    }

    public Boolean getShowActivityDensity() {
        return showActivityDensity;
    }

    public void setShowActivityDensity(Boolean showActivityDensity) {
        this.showActivityDensity = showActivityDensity;
    }

    /**
     * Returns null when licenceCheckEnabled was absent from the JSON.
     */
    public Boolean isLicenceCheckEnabled() {
        return licenceCheckEnabled;
    }

    public void setLicenceCheckEnabled(Boolean licenceCheckEnabled) {
        this.licenceCheckEnabled = licenceCheckEnabled;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public Boolean getHidePriceIfZero() {
        return hidePriceIfZero;
    }

    public void setHidePriceIfZero(Boolean hidePriceIfZero) {
        this.hidePriceIfZero = hidePriceIfZero;
    }

    public int getIdentityProviderId() {
        return identityProviderId;
    }

    public void setIdentityProviderId(int identityProviderId) {
        this.identityProviderId = identityProviderId;
    }

    public Boolean getShowWaitListDetail() {
        return showWaitListDetail;
    }

    public void setShowWaitListDetail(Boolean showWaitListDetail) {
        this.showWaitListDetail = showWaitListDetail;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }

    public void setLoginSettings(LoginSettings loginSettings) {
        this.loginSettings = loginSettings;
    }

    /**
     * The module kinds. The JSON "type" must match one of these names exactly, so readIO accepts a
     * new kind only after it is added here.
     */
    public enum ModuleType {
        BL, LEGEND, GS_ACTIVITY, ES_WEB, EVENT_TYPE, NATIVE_APP, SHOP_FRONT, CHECK_IN, INFO, NEWS,
        QR_CODE_SCANNER, REWARDS, SCREEN, AGREEMENTS
    }
}
