/*
 * Checks that a Flutter activity base class and a Flutter fragment base class each start an engine
 * cached under "FE-" plus the subclass name, run the requested Dart entry point, and exchange
 * method calls on their channel both ways. The received list is static because the overriding
 * callbacks have no other way to hand data back to the test.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.albelix.myfitapplib.App;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterPresentablesTest {

    /**
     * Shared by both subclasses and cleared at the start of each round of check.
     */
    static final List<String> received = new ArrayList<>();

    /**
     * Records each response as "type:data", so a round can be compared with a list of strings.
     */
    public static class ProfileScreen extends FlutterViewPresentable {
        @Override
        public void didReceiveResponse(String type, Object data) {
            received.add(type + ":" + data);
        }
    }

    public static class ProfileFragment extends FlutterViewPresentableFragment {
        @Override
        public void didReceiveResponse(String type, Object data) {
            received.add(type + ":" + data);
        }
    }

    /** Starts the engine at the default entry point (null) and then at a named one; talks both ways each time. */
    private static void check(String engineId, String channel, BiConsumer<Context, String> start, BiConsumer<String, Object> send) {
        for (String entry : new String[]{null, "profileMain"}) {
            received.clear();
            start.accept(App.instance(), entry);
            DartExecutor dart = FlutterEngineCache.getInstance().get(engineId).getDartExecutor();
            // A null entry must resolve to Dart's main function. The bundle path must be
            // flutter_assets in both rounds.
            assertEquals(entry == null ? "main" : entry, dart.getEntrypoint().dartEntrypointFunctionName);
            assertEquals("flutter_assets", dart.getEntrypoint().pathToBundle);

            send.accept("load", "member-7");
            // The first call recorded on the channel must be the one just sent, with its method
            // name and argument unchanged.
            MethodCall call = dart.sent(channel).get(0);
            assertEquals("load", call.method);
            assertEquals("member-7", call.arguments);
            // A call named saved with argument 42, coming from the Dart side, must reach
            // didReceiveResponse as "saved:42".
            dart.invokeFromDart(channel, "saved", 42, null);
            assertEquals(List.of("saved:42"), received);
        }
    }

    @Test
    public void activityStartsCachedEngineAndTalksOnItsChannel() {
        // get() without setup only creates the activity and runs no lifecycle, so the test adds
        // the channel listeners itself.
        ProfileScreen screen = Robolectric.buildActivity(ProfileScreen.class).get();
        // The channel name is set before check adds any listeners.
        screen.channelName = "app/profile";
        check("FE-ProfileScreen", "app/profile", (context, entry) -> {
            if (entry == null) screen.addChannelListeners(context);
            else screen.addChannelListeners(context, entry);
        }, screen::sendData);
    }

    @Test
    public void fragmentStartsCachedEngineAndTalksOnItsChannel() {
        // The fragment is never attached to an activity; the application context is passed in
        // instead.
        ProfileFragment fragment = new ProfileFragment();
        fragment.channelName = "app/profile-tab";
        check("FE-ProfileFragment", "app/profile-tab", (context, entry) -> {
            if (entry == null) fragment.addChannelListeners(context);
            else fragment.addChannelListeners(context, entry);
        }, fragment::sendData);
    }
}
