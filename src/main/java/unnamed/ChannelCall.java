/*
 * Carries a channel call's method name and its arguments, which argument() reads as a map.
 */
package unnamed;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Null arguments give null for any key. Arguments that are not a map throw
        // ClassCastException. A wrong T fails only where the caller uses the value.
        return this.arguments == null ? null : (T) ((Map) this.arguments).get(key);
    }
}
