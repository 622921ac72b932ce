/*
 * Sends one reply object back for a channel message.
 */
package unnamed;

public interface MessageReply {
    void send(Object reply);
}
