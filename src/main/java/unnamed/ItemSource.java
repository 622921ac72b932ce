/*
 * A closeable source that gives its items as an array.
 */
package unnamed;

public interface ItemSource extends AutoCloseable {
    Object[] getItems();
}
