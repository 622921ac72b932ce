// Stand-in for the media library's default extractor settings.
package unnamed;

public final class ExtractorDefaults {
    public static final ExtractorDefaults DEFAULT = new ExtractorDefaults();
}
