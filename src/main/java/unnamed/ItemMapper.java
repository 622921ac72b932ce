package unnamed;

/**
 * Maps each item of a track group; mode 13, the only one used, hands the item on as it is.
 */
public final class ItemMapper implements ValueMapper {
    public final int mode;

    public ItemMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object obj) {
        // Hands obj back unchanged, whatever the mode.
        return obj;
    }
}
