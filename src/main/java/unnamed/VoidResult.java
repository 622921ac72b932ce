package unnamed;

/**
 * The one shared no-result value.
 */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    /**
     * Private, so INSTANCE stays the only one and can be compared by identity.
     */
    private VoidResult() {
    }
}
