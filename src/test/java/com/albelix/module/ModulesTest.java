/*
 * Checks that module classes read their JSON fields, fall back to defaults, and survive Parceler
 * wrapping through a Parcel. fill() sets every instance field by reflection, using values derived
 * from each field's type and name. roundTrip() sends an object through marshalled Parcel bytes.
 * dump() prints com.albelix objects field by field and recursively, so two dumps are equal only
 * when every nested field matches. Each comparison is a dump of the original against a dump of the
 * copy.
 */
package com.albelix.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.albelix.eventTypeList.EventTypeLayoutOptions;
import com.albelix.home.DynamicContentConfig;
import com.albelix.utils.BaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Test
    public void moduleReadFromJsonReachesTheScreenThroughAParcel() throws Exception {
        // The key is supplied base64 encoded; getApiKey gives back the decoded "bl-key".
        String key = Base64.encodeToString("bl-key".getBytes(), Base64.NO_WRAP);
        BLModule module = new BLModule(new JSONObject("{id:5,name:'Peebles',type:'BL',clubId:3,baseUrl:'https://bl',blApiKey:'" + key
                + "',filters:{site:'peebles'},favouriteTemplate:{fav:1},loginSettings:{title:'Sign in'},facebookTemplate:{url:'https://fb'}}"));
        Bundle arguments = new Bundle();
        // This is the key under which the fragment's getModule finds the module.
        arguments.putParcelable("Module_PARCEL_KEY", Parcels.wrap(module));
        // Writing the bundle and reading it back makes the fragment unparcel a copy instead of
        // holding the same object.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(arguments);
        parcel.setDataPosition(0);
        BaseFragment fragment = new BaseFragment();
        fragment.setArguments(parcel.readBundle(getClass().getClassLoader()));
        BLModule shown = (BLModule) fragment.getModule();
        assertEquals("bl-key https://bl {\"site\":\"peebles\"} {\"fav\":1}",
                shown.getApiKey() + " " + shown.getBaseUrl() + " " + shown.getFilters() + " " + shown.getFavouriteFilters());
        // Every field, nested ones included, matches after the trip.
        assertEquals(dump(module), dump(shown));
    }

    @Test
    public void modulesReadTheirFieldsAndTolerateMissingOnes() throws Exception {
        // Layout names become enum values, and defaultLayout is kept as given.
        EventTypeModule events = new EventTypeModule(new JSONObject("{layouts:['GRID','LIST'],defaultLayout:'CARD',filter:{timezone:'Europe/London'}}"));
        assertEquals(List.of(EventTypeLayoutOptions.GRID, EventTypeLayoutOptions.LIST), events.supportedLayoutOptions);
        // getFilters gives the filter back as JSON text, with the slash escaped as "\/".
        assertEquals("CARD Europe/London {\"timezone\":\"Europe\\/London\"}", events.defaultLayout + " " + events.timezone + " " + events.getFilters());
        NativeAppModule app = new NativeAppModule(new JSONObject("{androidPackageName:'p',androidTargetUrl:'t',playStoreUrl:'s',friendlyName:'f',jwtSettingsId:42}"));
        app.setSsoExtraParams(new JSONObject("{a:'1',b:2}"));
        assertEquals("p t s f 42 {a=1, b=2}", app.getAndroidPackageName() + " " + app.getAndroidTargetUrl() + " " + app.getPlayStoreUrl()
                + " " + app.getFriendlyName() + " " + app.getSsoSettingsId() + " " + app.getSsoExtraParams());
        ShopFrontModule shop = new ShopFrontModule(new JSONObject("{shopfrontId:'s1',discoveryEnabled:true,workoutsEnabled:true,recentlyViewedEnabled:true,favouritesEnabled:true,tabdefault:'mylib'}"));
        // The lower-case 'mylib' tab still maps to MYLIB.
        assertEquals("s1 true true true true MYLIB", shop.shopFrontId + " " + shop.discoveryEnabled + " " + shop.completedWorkoutsEnabled
                + " " + shop.recentlyViewedEnabled + " " + shop.favouritesEnabled + " " + shop.tabDefault.name());
        GSActivityModule gs = new GSActivityModule(new JSONObject("{defaultGrouping:'SITE',expandMode:'NONE',tabDefault:'BOOKINGS',activityList:['yoga']}"));
        assertEquals("SITE NONE BOOKINGS [yoga]", gs.defaultGrouping + " " + gs.expandMode + " " + gs.tabDefault + " " + gs.activityList);
        ESWebModule es = new ESWebModule(new JSONObject("{authUrl:'a',webViewUrl:'w',webViewAllowBottomBar:true,ssoTemplate:{u:1}}"));
        assertEquals("a w true {\"u\":1}", es.getAuthUrl() + " " + es.getWebViewUrl() + " " + es.isWebViewAllowBottomBar() + " " + es.getSsoTemplateString());
        assertEquals("l", new LegendModule(new JSONObject("{baseUrl:'l'}")).getBaseUrl());
        Module base = new Module(new JSONObject("{id:1,name:'n',type:'NEWS',clubId:2,param1:'p',layoutType:'l',modulePartOfApp:true,"
                + "helpUrl:'h',hidePriceIfZero:true,identityProviderId:4,loginSettings:{message:'m'},facebookTemplate:{title:'t'}}"));
        assertEquals("1 n NEWS 2 p l true h true 4 m t", base.getId() + " " + base.getName() + " " + base.getType() + " " + base.getClubId() + " "
                + base.getParam1() + " " + base.getLayoutType() + " " + base.isModulePartOfApp() + " " + base.getHelpUrl() + " "
                + base.getHidePriceIfZero() + " " + base.getIdentityProviderId() + " " + base.getLoginSettings().message + " " + base.facebookTemplate.title);

        JSONObject none = new JSONObject();
        // The string 'null' gives a null defaultLayout, and absent layouts give an empty list.
        EventTypeModule noEvents = new EventTypeModule(new JSONObject("{defaultLayout:'null'}"));
        assertEquals("[] null null ", noEvents.supportedLayoutOptions + " " + noEvents.defaultLayout + " " + noEvents.timezone + " " + noEvents.getFilters());
        assertNull(new NativeAppModule(none).getSsoSettingsId());
        assertEquals(ShopFrontModule.Tab.LIST, new ShopFrontModule(none).tabDefault);
        // A null JSONObject is accepted too; the cast selects that constructor.
        assertEquals(ShopFrontModule.Tab.LIST, new ShopFrontModule((JSONObject) null).tabDefault);
        BLModule bl = new BLModule(none);
        // Missing filters print as empty strings, not null.
        assertEquals("null  ", bl.getApiKey() + " " + bl.getFilters() + " " + bl.getFavouriteFilters());
        GSActivityModule noGs = new GSActivityModule(new JSONObject("{defaultGrouping:'WEEK'}"));
        // The unknown grouping 'WEEK' falls back to DATE, and the absent fields take their
        // defaults.
        assertEquals("DATE ALL LIST []", noGs.defaultGrouping + " " + noGs.expandMode + " " + noGs.tabDefault + " " + noGs.activityList);
        // An unknown module type reads as null.
        assertNull(new Module(new JSONObject("{type:'SAUNA'}")).getType());
        // A module from empty JSON equals one from the no-argument constructor.
        assertEquals(dump(new Module()), dump(new Module(none)));
    }

    @Test
    public void everyWrapperGivesBackTheSameValues() throws Exception {
        Class<?>[] types = {AgreementsModule.class, BLModule.class, CheckInModule.class, ESWebModule.class, EventTypeModule.class,
                GSActivityModule.class, InfoModule.class, NativeAppModule.class, NewsModule.class, QRCodeScanner.class,
                RewardsModule.class, ScreenModule.class, ShopFrontModule.class};
        for (Class<?> type : types) {
            // Each class needs a no-argument constructor, both for the empty case and for fill().
            Module empty = (Module) type.getDeclaredConstructor().newInstance();
            assertEquals(type.getSimpleName(), dump(empty), dump(roundTrip(empty)));
            Module full = (Module) fill(type.getDeclaredConstructor().newInstance());
            if (type == QRCodeScanner.class || type == ESWebModule.class) full.facebookTemplate = null; // BEAN: not carried
            assertEquals(type.getSimpleName(), dump(full), dump(roundTrip(full)));
        }
        DynamicContentConfig config = new DynamicContentConfig(new JSONObject("{renderingType:'HTML',dataSet:'classes',template:'<b>##n##</b>',"
                + "content:{'##n##':'Spin'},config:{loader:{'##l##':{type:'none'}}}}"));
        // The config's generated HTML and loaders must also survive the trip.
        assertEquals(dump(config), dump(roundTrip(config)));
    }

    /**
     * Marshalling to bytes and unmarshalling into a second Parcel means the copy shares nothing
     * with the original, and assertNotSame checks that a new object came back.
     */
    private static Object roundTrip(Object object) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(object), 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Object back = Parcels.unwrap(parcel.readParcelable(ModulesTest.class.getClassLoader()));
        parcel.recycle();
        assertNotSame(object, back);
        return back;
    }

    private static Object fill(Object object) throws Exception {
        for (Field field : fields(object.getClass())) field.set(object, value(field.getType(), field.getGenericType(), field.getName()));
        return object;
    }

    /**
     * Values derive from the field: a String named "name" gets "name-v", an int "id" gets 2, a
     * long "id" gets 102, an enum its last constant, and a map two entries. A List gets two
     * elements built for its element type, using the field name and "x". Any other type is built
     * with a no-argument constructor and filled recursively.
     */
    private static Object value(Class<?> type, Type generic, String name) throws Exception {
        if (type == String.class) return name + "-v";
        if (type == boolean.class || type == Boolean.class) return true;
        if (type == int.class || type == Integer.class) return name.length();
        if (type == long.class || type == Long.class) return 100L + name.length();
        if (type.isEnum()) return type.getEnumConstants()[type.getEnumConstants().length - 1];
        if (Map.class.isAssignableFrom(type)) return new HashMap<>(Map.of(name, "v", "k", "w"));
        if (List.class.isAssignableFrom(type)) {
            // Assumes the list field is declared with a plain class as its type argument.
            Class<?> element = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            return new ArrayList<>(List.of(value(element, element, name), value(element, element, "x")));
        }
        return fill(type.getDeclaredConstructor().newInstance());
    }

    private static String dump(Object object) throws Exception {
        if (object instanceof Collection) {
            StringBuilder text = new StringBuilder("[");
            for (Object element : (Collection<?>) object) text.append(dump(element)).append(',');
            return text.append(']').toString();
        }
        // Null, enums and classes outside com.albelix print through String.valueOf, so JSON and
        // library values compare by their text.
        if (object == null || object instanceof Enum || !object.getClass().getName().startsWith("com.albelix")) return String.valueOf(object);
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        for (Field field : fields(object.getClass())) text.append(field.getName()).append('=').append(dump(field.get(object))).append(' ');
        return text.append('}').toString();
    }

    /**
     * Walks from the class up to Object, skipping static and synthetic fields, and opens private
     * ones so that fill() and dump() can reach inherited fields too.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
