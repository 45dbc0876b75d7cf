// Stand-in for the Flutter embedding (io.flutter): the Flutter engine is not served and is an
// engine, so this is only what the app calls. No bundle is loaded.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    /**
     * Returns the default at once; Flutter's loader throws until initialization completes.
     */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
