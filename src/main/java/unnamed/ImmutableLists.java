/*
 * Copies a list into an unmodifiable snapshot, so later changes to the source list don't show in
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImmutableLists {
    public static List copyOf(List items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
