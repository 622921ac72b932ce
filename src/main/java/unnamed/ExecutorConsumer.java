/*
 * Takes one untyped object for a side effect and returns nothing.
 */
package unnamed;

public interface ExecutorConsumer {
    void accept(Object obj);
}
