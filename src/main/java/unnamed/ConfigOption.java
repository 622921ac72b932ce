package unnamed;

/**
 * A key of a config; options with the same id are the same option.
 */
public final class ConfigOption {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public ConfigOption(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id counts, so two options with one id but different tokens or classes match;
        // hashCode follows id to keep maps consistent.
        return obj instanceof ConfigOption && this.id.equals(((ConfigOption) obj).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
