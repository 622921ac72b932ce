/*
 * Decides from a major version and four id values whether a frame matches.
 */
package unnamed;

public interface FrameFilter {
    boolean matches(int majorVersion, int id0, int id1, int id2, int id3);
}
