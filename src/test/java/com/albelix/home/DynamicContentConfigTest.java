/*
 * Builds DynamicContentConfig from JSON and checks the HTML page it makes. body() asserts that the
 * page starts with the html, head and viewport prefix, then cuts out the text between the
 * transparent body tag and the closing tags, so each test compares only the filled-in template.
 * html() writes the JSON from a template, a content object and a loader map.
 */
package com.albelix.home;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicContentConfigTest {

    private static final String BODY = "<body style='background-color: transparent'>";

    private static String body(DynamicContentConfig config) {
        // The page itself is the failure message; the check is that the prefix starts at index 0.
        assertEquals(config.html, config.html.indexOf("<html><head><meta name='viewport'"), 0);
        return config.html.substring(config.html.indexOf(BODY) + BODY.length(), config.html.lastIndexOf("</body></html>"));
    }

    private static DynamicContentConfig html(String template, String content, String loaders) throws Exception {
        return new DynamicContentConfig(new JSONObject("{renderingType:'HTML',template:\"" + template + "\",content:" + content
                + ",config:{loader:" + loaders + "}}"));
    }

    @Test
    public void htmlPageIsBuiltFromTheTemplate() throws Exception {
        DynamicContentConfig config = new DynamicContentConfig(new JSONObject("{renderingType:'HTML',templateId:3,dataSet:'classes',source:'gs',"
                + "template:'<p>##name##</p>##slots##',content:{'##name##':'Yoga'},fallbackContent:{'##name##':'-'},params:{day:1},"
                + "config:{loader:{'##slots##':{type:'none'}}}}"));
        // The other keys are kept as given; fallbackContent and params print as JSON.
        assertEquals("3 classes gs {\"##name##\":\"-\"} {\"day\":1}", config.templateId + " " + config.dataSet + " " + config.source
                + " " + config.fallbackContent + " " + config.params);
        // The content value wins over the fallback, and a loader of type 'none' becomes an empty
        // div with the token as its id.
        assertEquals("<p>Yoga</p><div id='##slots##' ></div>", body(config));
    }

    @Test
    public void contentAndLoadersAreSubstituted() throws Exception {
        // every occurrence, and values taken literally
        assertEquals("Spin, Spin: $5 off \\o/", body(html("##n##, ##n##: ##price## ##face##", "{'##n##':'Spin','##price##':'$5 off','##face##':'\\\\o/'}", "{}")));
        // a loader's config tokens are filled; any type but 'none' gets the animated block
        String loader = "{config:{'##bgColor##':'#eee','##highLightColor##':'#fff','##minHeight##':'20px','##width##':'50%','##customStyle##':'color: red'}}";
        String block = body(html("##slots##", "{}", "{'##slots##':" + loader + "}"));
        // A loader with no type and one of type 'default' give the same block.
        assertEquals(block, body(html("##slots##", "{}", "{'##slots##':" + loader.replace("{config", "{type:'default',config") + "}")));
        // Each loader config token is filled in the style: the background colours go into the
        // gradient, followed by min-height, width and the custom style.
        assertEquals("<div id='##slots##' style='animation-duration: 1s; animation-fill-mode: forwards; animation-iteration-count: infinite; "
                + "animation-name: placeholder; animation-timing-function: linear; background: #eee; background: linear-gradient(to right, #eee 8%, "
                + "#fff 18%, #eee 33%); background-size: 1200px 100px; min-height: 20px; width: 50%; margin: 5px 0 5px 0; border-radius: 3px; "
                + "color: red'></div>", block);
        // other rendering types build no HTML
        DynamicContentConfig text = new DynamicContentConfig(new JSONObject("{renderingType:'TEXT',template:'##n##',content:{'##n##':'x'}}"));
        // TEXT rendering leaves isHtml false and html empty.
        assertEquals("false ", text.isHtml + " " + text.html);
        // An HTML config with no template still builds the page frame, with an empty body.
        assertEquals("", body(new DynamicContentConfig(new JSONObject("{renderingType:'HTML'}"))));
    }
}
