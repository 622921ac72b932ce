/*
 * Wraps a config bundle as use-case, image-output and thread settings, returns it from getConfig,
 * and declares one option key whose values are Lists.
 */
package unnamed;

import java.util.List;

public final class StreamSharingHolder implements UseCaseSettings, ImageOutputSettings, ThreadSettings {
    public static final ConfigOption CAPTURE_TYPES = new ConfigOption("camerax.core.streamSharing.captureTypes", List.class, null);

    public final ConfigBundle config;

    public StreamSharingHolder(ConfigBundle config) {
        this.config = config;
    }

    @Override
    public final ConfigSource getConfig() {
        return this.config;
    }
}
