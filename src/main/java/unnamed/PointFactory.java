/*
 * Makes a point from an x, a y and a size, all floats.
 */
package unnamed;

public interface PointFactory {
    Object createPoint(float x, float y, float size);
}
