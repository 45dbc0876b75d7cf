/*
 * Holds a module's base URL, API key, filter JSON and favourite-filter template, filled from a
 * JSON object after the parent Module has read its own part.
 */
package com.albelix.module;

import com.albelix.login.LoginViewButton;
import com.albelix.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class BLModule extends Module{


  public BLModule(){

  }

  public BLModule(JSONObject jsonObject) throws IOException, JSONException {
    // Field initializers have already run, so readIO sees the empty filter defaults rather than
    // null.
    readIO(jsonObject);
  }

  public ArrayList<LoginViewButton> buttons = new ArrayList<>();

  @Override
  public final void readIO(JSONObject jsonObject) throws IOException, JSONException {
    super.readIO(jsonObject);
    // A null object leaves every field at its default.
    if (jsonObject != null) {
      // Each key is read in its own try, so a missing or mistyped key keeps that field's current
      // value without skipping the rest.
      try{this.setBaseUrl(jsonObject.getString("baseUrl") );}catch(JSONException ex){}
      // The stored key is the result of Utils.getThakkolFrom on "blApiKey", not the raw string.
      try{this.setApiKey(Utils.getThakkolFrom(jsonObject.getString("blApiKey")) );}catch(JSONException ex){}
      // Nested objects are kept as their JSON text.
      try{this.setFilters(jsonObject.getJSONObject("filters").toString());}catch (JSONException | NullPointerException e){}
      try{this.setFavouriteFilters(jsonObject.getJSONObject("favouriteTemplate").toString());}catch (JSONException | NullPointerException e){}
    }
  }


  private String baseUrl;
  private String apiKey;
  /**
   * Empty-string defaults mean the getters return "" rather than null when the keys are absent.
   */
  private String filters = "";
  private String favouriteFilters = "";

  public BLModule(ModuleType moduleType){
    super(moduleType);
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }



  @Override
  public String getFilters() {
    return filters;
  }

  @Override
  public void setFilters(String filters) {
    this.filters = filters;
  }
  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public void setFavouriteFilters(String favouriteFilters) {
    this.favouriteFilters = favouriteFilters;
  }

  public String getFavouriteFilters() {
    return favouriteFilters;
  }


  private String loginViewTitle = null;
}
