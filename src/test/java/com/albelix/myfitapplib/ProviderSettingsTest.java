/*
 * Runs GetAccountProviderSettings for an account code through the test case's answer helper. The
 * result is either the module class chosen by identityProviderTypeId, carrying the provider id and
 * the name from its settings, or an MFResponseError. Extra entries are added to the backend's
 * providerSettings to cover a type without its own module and an entry without settings.
 */
package com.albelix.myfitapplib;

import static org.junit.Assert.assertEquals;

import com.albelix.BackendTestCase;
import com.albelix.api.MFResponseError;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;

import org.json.JSONObject;
import org.junit.Test;

public class ProviderSettingsTest extends BackendTestCase {

    /**
     * Returns Object because the answer is either a module or an MFResponseError.
     */
    private Object fetch(String accountCode) throws Exception {
        return answer(new GetAccountProviderSettings(accountCode, mf));
    }

    @Test
    public void accountCodeGivesItsProviderModule() throws Exception {
        BLModule module = (BLModule) fetch("BL-PEEBLES");
        assertEquals(11, module.getIdentityProviderId());
        assertEquals("Peebles bookings", module.getName());
        assertEquals("{\"site\":\"peebles\"}", module.getFilters());
    }

    @Test
    public void eachProviderTypeHasItsModuleAndNoProviderGivesTheUnknownError() throws Exception {
        JSONObject providers = backend.store().getJSONObject("providerSettings");
        // Type 5 has no module class of its own in the cases below and must give a plain Module.
        // The second entry has no settings object at all.
        providers.put("OTHER-DUNS", new JSONObject("{identityProviderTypeId:5,identityProviderId:15,settings:{name:'Duns'}}"));
        providers.put("BL-NO-SETTINGS", new JSONObject("{identityProviderTypeId:1,identityProviderId:16}"));
        Object[][] cases = {{"LEGEND-GALA", LegendModule.class, 12, "Galashiels bookings"},
                {"GS-HAWICK", GSActivityModule.class, 13, "Hawick classes"},
                {"ES-KELSO", ESWebModule.class, 14, "Kelso web account"},
                {"OTHER-DUNS", Module.class, 15, "Duns"}}; // another type: a plain Module
        for (Object[] c : cases) {
            Object module = fetch((String) c[0]);
            // Compares the exact class, so a subclass would fail. The message names the code and
            // the module.
            assertEquals(c[0] + ": " + module, c[1], module.getClass());
            assertEquals(c[2], ((Module) module).getIdentityProviderId());
            assertEquals(c[3], ((Module) module).getName());
        }
        // Three cases must give the default unknown-error texts: an unknown code (the backend
        // answers type 0), a type without settings, and a stopped backend. The backend stays down
        // for the rest of the test, so that case runs last.
        for (String code : new String[] {"NO-SUCH-CLUB", "BL-NO-SETTINGS", "BL-PEEBLES"}) {
            if (code.equals("BL-PEEBLES")) backend.stop(); // no connection (1002): the same texts
            MFResponseError error = (MFResponseError) fetch(code);
            assertEquals(App.instance().getString(R.string.default_unknown_error_title), error.getTitle());
            assertEquals(App.instance().getString(R.string.default_unknown_error_message), error.getDescription());
        }
    }
}
