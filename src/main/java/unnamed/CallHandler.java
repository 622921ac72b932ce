/*
 * Handles a channel method call and answers it through the CallResult it is given.
 */
package unnamed;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
