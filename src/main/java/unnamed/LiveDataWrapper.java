/*
 * Pairs a live value with its kind, so a reply says which state the value is.
 */
package unnamed;

public final class LiveDataWrapper {
    public final Object value;
    public final LiveDataKind kind;

    public LiveDataWrapper(Object value, LiveDataKind kind) {
        this.value = value;
        this.kind = kind;
    }
}
