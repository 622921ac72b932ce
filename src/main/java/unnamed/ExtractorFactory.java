/*
 * Supplies an array of container extractors.
 */
package unnamed;

public interface ExtractorFactory {
    ContainerExtractor[] createExtractors();
}
