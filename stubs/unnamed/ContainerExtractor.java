// Stand-in for the media library's container extractor interface, which no registry here serves.
package unnamed;

public interface ContainerExtractor {
}
