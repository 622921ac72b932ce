// Stand-in for the media library's extractor made with settings and flags; it only keeps them.
package unnamed;

public final class WrappedExtractor implements ContainerExtractor {
    public final ExtractorDefaults defaults;
    public final int flags;

    public WrappedExtractor(ExtractorDefaults defaults, int flags) {
        this.defaults = defaults;
        this.flags = flags;
    }
}
