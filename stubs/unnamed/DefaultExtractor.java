// Stand-in for the media library's default extractor; it has its constructor only.
package unnamed;

public final class DefaultExtractor implements ContainerExtractor {
}
