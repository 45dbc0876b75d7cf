// Stand-in for the Flutter embedding (io.flutter): the Flutter engine is not served and is an
// engine, so this channel passes MethodCall objects through its messenger (a DartExecutor, whose
// "Dart side" a test drives) instead of encoded messages.
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Stores the handler itself; Flutter wraps it for decoding.
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    // the reply to a call from Dart; the app's handlers do not reply
    public interface Result {
    }
}
