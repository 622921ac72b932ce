package unnamed;

import java.util.List;

public final class RangeFactory {
    /**
     * The items from index lower up to, not including, upper.
     */
    public static List create(long lower, long upper, List items) {
        // A view backed by items: 1 to 3 of a, b, c, d gives b, c; a range past the end throws
        // IndexOutOfBoundsException.
        return items.subList((int) lower, (int) upper);
    }
}
