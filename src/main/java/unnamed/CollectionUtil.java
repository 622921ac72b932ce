/*
 * Maps each item of a list, in order, into a new ArrayList and leaves the input list unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtil {
    public static List transform(List items, ValueMapper mapper) {
        List<Object> mapped = new ArrayList<>();
        for (Object item : items) {
            mapped.add(mapper.apply(item));
        }
        return mapped;
    }
}
