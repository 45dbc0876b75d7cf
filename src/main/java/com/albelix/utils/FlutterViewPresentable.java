/*
 * Starts a Flutter engine, caches it for reuse and opens a method channel between Dart and the
 * subclass. A subclass sets channelName and then calls one of the addChannelListeners overloads.
 * After that, sendData sends calls to Dart, and each incoming call goes to didReceiveResponse. The
 * two overloads differ only in which Dart entrypoint they run.
 */
package com.albelix.utils;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.MethodChannel;

public abstract class FlutterViewPresentable extends BaseActivity {
    private FlutterEngine engine;
    public String engineId;
    private MethodChannel channel;
    public String channelName;

    /**
     * This is joined to the subclass's simple name to form the cache key; a subclass named
     * ProfileActivity is cached as "FE-ProfileActivity".
     */
    private String _enginePrefix = "FE-";

    public void addChannelListeners(Context context) {
        engine = new FlutterEngine(context);
        // Start executing Dart code to pre-warm the FlutterEngine.
        engine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );

        String className = this.getClass().getSimpleName();
        // The key depends only on the class, so a second call from the same subclass stores its
        // new engine under the same key and replaces the earlier entry.
        this.engineId = _enginePrefix + className;

        // Cache the FlutterEngine under engineId.
        FlutterEngineCache
                .getInstance()
                .put(engineId, engine);

        // channelName is read here, so it must be set before this call, and the Dart side must
        // open a channel with the same name.
        channel = new MethodChannel(engine.getDartExecutor(), channelName);
        channel.setMethodCallHandler((call, result) -> {
            FlutterViewPresentable.this.didReceiveResponse(call.method, call.arguments);
        });
    }

    public void addChannelListeners(Context context, String desiredEntryPoint) {
        engine = new FlutterEngine(context);

        // Start executing Dart code to pre-warm the FlutterEngine.
        // Define the entrypoint library and function
        FlutterInjector injector = FlutterInjector.instance();
        // The loader gives the path of the app bundle, and desiredEntryPoint names the Dart
        // function in it to run instead of the default main.
        FlutterLoader loader = injector.flutterLoader();

        DartExecutor.DartEntrypoint entryPoint = new DartExecutor.DartEntrypoint(
                loader.findAppBundlePath(),
                desiredEntryPoint
        );

        // Execute the custom entrypoint
        engine.getDartExecutor().executeDartEntrypoint(entryPoint);

        String className = this.getClass().getSimpleName();
        this.engineId = _enginePrefix + className;

        // Cache the FlutterEngine under engineId.
        FlutterEngineCache
                .getInstance()
                .put(engineId, engine);

        channel = new MethodChannel(engine.getDartExecutor(), channelName);
        channel.setMethodCallHandler((call, result) -> {
            FlutterViewPresentable.this.didReceiveResponse(call.method, call.arguments);
        });
    }

    /**
     * Call this only after addChannelListeners has created the channel; type becomes the method
     * name that Dart receives.
     */
    public void sendData(String type, Object data) {
        channel.invokeMethod(type, data);
    }

    public abstract void didReceiveResponse(String type, Object data) ;
}
