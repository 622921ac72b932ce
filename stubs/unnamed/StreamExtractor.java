// Stand-in for the media library's stream extractor; it has its constructor only.
package unnamed;

public final class StreamExtractor implements ContainerExtractor {
}
