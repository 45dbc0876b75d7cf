// Stand-in for the Flutter embedding (io.flutter): the Flutter engine is not served and is an
// engine, so this engine runs no Dart; its DartExecutor is the driveable "Dart side".
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is ignored; Flutter's constructor loads the native engine.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
