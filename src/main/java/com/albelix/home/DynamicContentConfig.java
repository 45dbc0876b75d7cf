/*
 * Holds a content block's settings read from JSON and, when the rendering type is HTML, builds the
 * page that shows it. readIO pulls each field separately and ignores missing or unreadable ones,
 * so those fields keep their defaults; it then calls refreshHtml when isHtml is true. refreshHtml
 * starts from the template, swaps each content key for its text, and swaps each loader key for a
 * placeholder div built by loader. It then wraps the result in a full HTML document that carries a
 * populate script. The Parcelable wrapper copies the public fields directly.
 */
package com.albelix.home;

import com.albelix.myfitapplib.model.JSONReadable;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class DynamicContentConfig implements JSONReadable {

    public String renderingType;
    public String dataSet;
    public String source;
    public String templateId;
    /**
     * template and html start empty rather than null, so refreshHtml can run without a template.
     * isHtml starts false, so readIO's final check has a value when no renderingType is given.
     */
    public String template = "";
    public Boolean isHtml = false;
    public String html = "";

    public JSONObject params;
    public JSONObject content;
    public JSONObject fallbackContent;
    public JSONObject loaderConfig;
    public JSONObject resultContent;


    public DynamicContentConfig() {
    }

    /**
     * Fills the fields from json through readIO, and missing keys leave the defaults in place.
     */
    public DynamicContentConfig(JSONObject json) throws IOException, JSONException {
        readIO(json);
    }


    @Override
    public final void readIO(JSONObject json) throws IOException, JSONException {
        try {
            // Only an exact, case-sensitive "HTML" turns on HTML rendering. Without a readable
            // renderingType, isHtml keeps its previous value.
            renderingType = json.getString("renderingType");
            isHtml = renderingType.equals("HTML");
        } catch (Exception e) {

        }
        try {
            dataSet = json.getString("dataSet");
        } catch (Exception e) {

        }
        try {
            source = json.getString("source");
        } catch (Exception e) {

        }

        try {
            // The id is read as an int and kept as its decimal text, so 42 becomes "42". A value
            // that getInt cannot read leaves templateId unchanged.
            templateId = String.valueOf(json.getInt("templateId"));
        } catch (Exception e) {

        }
        try {
            template = json.getString("template");
        } catch (Exception e) {

        }

        try {
            params = json.getJSONObject("params");

        } catch (JSONException e) {
        }

        try {
            content = json.getJSONObject("content");

        } catch (JSONException e) {
        }

        try {
            fallbackContent = json.getJSONObject("fallbackContent");

        } catch (JSONException e) {
        }

        try {
            // Only the loader entry of the nested config object is kept. A missing config or
            // loader leaves loaderConfig unchanged.
            JSONObject json_config = json.getJSONObject("config");
            if (json_config != null) {
                loaderConfig = json_config.getJSONObject("loader");
            }

        } catch (JSONException e) {
        }

        // This runs after every field is read, because refreshHtml needs template, content and
        // loaderConfig.
        if (isHtml) {
            refreshHtml();
        }
    }

    // Builds the placeholder element for the given key; its ##...## tokens are filled from the loader config.
    public String loader(String key, JSONObject object) {
        // A type of "none" yields an empty div, and any other or missing type yields the animated
        // shimmer div. Each config entry then replaces its key everywhere in that string, so
        // {"##width##": "100%"} produces width: 100%. replaceAll treats the key as a regular
        // expression and the value as a replacement pattern, so characters such as $ or a
        // backslash are interpreted rather than copied.
        JSONObject config = new JSONObject();
        String type = "";

        try {
            type = object.getString("type");
        } catch (Exception e) {
        }

        try {
            config = object.getJSONObject("config");
        } catch (JSONException e) {
        }


        String base = "";
        switch (type) {
            case "none":
                // The key becomes the element id, which the page's populate script later looks up.
                base = "<div id='" + key + "' ></div>";
                break;
            case "default":
                base = "<div id='" + key + "' style='animation-duration: 1s; animation-fill-mode: forwards; animation-iteration-count: infinite; animation-name: placeholder; animation-timing-function: linear; background: ##bgColor##; background: linear-gradient(to right, ##bgColor## 8%, ##highLightColor## 18%, ##bgColor## 33%); background-size: 1200px 100px; min-height: ##minHeight##; width: ##width##; margin: 5px 0 5px 0; border-radius: 3px; ##customStyle##'></div>";
                break;
            default:
                base = "<div id='" + key + "' style='animation-duration: 1s; animation-fill-mode: forwards; animation-iteration-count: infinite; animation-name: placeholder; animation-timing-function: linear; background: ##bgColor##; background: linear-gradient(to right, ##bgColor## 8%, ##highLightColor## 18%, ##bgColor## 33%); background-size: 1200px 100px; min-height: ##minHeight##; width: ##width##; margin: 5px 0 5px 0; border-radius: 3px; ##customStyle##'></div>";
                break;
        }
        if (config != null) {

            Iterator<String> configList = config.keys();
            while (configList.hasNext()) {

                String configKey = configList.next();

                try {
                    String value = config.getString(configKey);
                    if (value instanceof String) {
                        base = base.replaceAll(configKey, value);
                    }
                } catch (Exception e) {

                }
            }
        }

        return base;

    }


    public void refreshHtml() {
        // html is rebuilt from the template on every call, so repeated calls do not stack
        // substitutions or page wrappers.
        this.html = template;

        if (content != null) {
            Iterator<String> contentList = content.keys();
            while (contentList.hasNext()) {
                String contentKey = contentList.next();
                try {
                    String value = content.getString(contentKey);
                    if (value instanceof String) {
                        // This is a plain text replacement: every occurrence of the key in the
                        // current html becomes the value.
                        this.html = html.replace(contentKey, value);
                    }
                } catch (Exception e) {

                }
            }
        }

        if (loaderConfig != null) {
            Iterator<String> loaderList = loaderConfig.keys();
            while (loaderList.hasNext()) {
                String loaderKey = loaderList.next();

                try {
                    // The catch skips entries that are not JSON objects. Each object entry is
                    // replaced by the placeholder div that loader builds for its key.
                    JSONObject loader = loaderConfig.getJSONObject(loaderKey);
                    if (loader instanceof JSONObject) {
                        String loaderText = loader(loaderKey, loader);
                        this.html = html.replace(loaderKey, loaderText);
                    }
                } catch (Exception e) {

                }

            }
        }

        // The page defines the placeholder keyframes that the shimmer div animates with. It also
        // defines populate(key, value), which sets the text of the parent of the element whose id
        // is key, so that placeholder is replaced by value as plain text.
        this.html = "<html>" +
                "<head>" +

                "<meta name='viewport' content='width=device-width, initial-scale=1.0, shrink-to-fit=no'>" +
                "<style> " +
                "* { margin: 0; padding: 0 } " +
                "body { background-color: transparent } " +
                "@keyframes placeholder { " +
                "0% { background-position: -600px 0 } " +
                "100% { background-position: 600px 0 } " +
                "} " +
                "</style>" +
                "<script language='javascript'> " +
                "function populate(key, value) { " +
                "document.getElementById(key).parentElement.innerText = value; " +
                "}" +
                "</script>" +
                "</head>" +
                "<body style='background-color: transparent'>" +
                this.html +
                "</body>" +
                "</html>";


    }
}
