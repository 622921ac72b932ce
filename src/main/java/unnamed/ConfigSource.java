/*
 * Reads one config option and gives the fallback value when it isn't set.
 */
package unnamed;

public interface ConfigSource {
    Object retrieveOption(ConfigOption option, Object valueIfMissing);
}
