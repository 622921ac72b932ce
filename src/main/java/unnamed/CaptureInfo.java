/*
 * Holds the options of a capture as a ConfigSource that is set once, at construction.
 */
package unnamed;

public final class CaptureInfo {
    public final ConfigSource options;

    public CaptureInfo(ConfigSource options) {
        this.options = options;
    }
}
