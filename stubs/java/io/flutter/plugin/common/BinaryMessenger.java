// Stand-in for the Flutter embedding (io.flutter): the Flutter engine is not served and is an
// engine. Messages here are MethodCall objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void send(String channel, MethodCall call);

    /**
     * Takes a MethodCallHandler, where Flutter's interface takes a BinaryMessageHandler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
