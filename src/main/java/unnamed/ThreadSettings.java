/*
 * Settings for threads, read through a ConfigSource.
 */
package unnamed;

public interface ThreadSettings {
    ConfigSource getConfig();
}
