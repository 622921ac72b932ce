/*
 * Settings for a use case, read through a ConfigSource.
 */
package unnamed;

public interface UseCaseSettings {
    ConfigSource getConfig();
}
