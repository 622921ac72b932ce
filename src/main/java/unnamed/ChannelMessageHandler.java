/*
 * Handles a raw channel message and answers it through the MessageReply it is given.
 */
package unnamed;

public interface ChannelMessageHandler {
    void onMessage(Object message, MessageReply reply);
}
