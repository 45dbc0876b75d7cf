// Stand-in for the Flutter embedding (io.flutter): the Flutter engine is not served and is an
// engine, so this is only what the app reads.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
