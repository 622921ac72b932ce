/*
 * Holds one group whose items list is stored as given, not copied; getGroup returns that same
 * group.
 */
package unnamed;

import java.util.List;

public final class TrackHolder {
    public static final class Group {
        public final List items;

        public Group(List items) {
            this.items = items;
        }
    }

    public final Group group;

    public TrackHolder(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return this.group;
    }
}
