/*
 * A ConfigSource backed by a map keyed by ConfigOption, where options with the same id match.
 */
package unnamed;

import java.util.Map;

public final class ConfigBundle implements ConfigSource {
    public final Map<ConfigOption, Object> options;

    public ConfigBundle(Map<ConfigOption, Object> options) {
        this.options = options;
    }

    @Override
    public Object retrieveOption(ConfigOption option, Object valueIfMissing) {
        // The check is containsKey, so a key that is present but mapped to null returns null, not
        // valueIfMissing.
        return this.options.containsKey(option) ? this.options.get(option) : valueIfMissing;
    }
}
