/*
 * Settings for image output, read through a ConfigSource.
 */
package unnamed;

public interface ImageOutputSettings {
    ConfigSource getConfig();
}
