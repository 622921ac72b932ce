/*
 * An unchecked exception that carries a channel error's code, message and details, so a throw can
 * become an error reply.
 */
package unnamed;

public final class ChannelError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        // Passing message to super makes getMessage() return the same text.
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
