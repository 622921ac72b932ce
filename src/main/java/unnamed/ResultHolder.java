/*
 * A mutable box for one result object, which is null until set.
 */
package unnamed;

public final class ResultHolder {
    public Object value;
}
