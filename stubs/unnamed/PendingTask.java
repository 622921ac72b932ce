// Stand-in for the Play services task: a value or a failure that arrives once, and the listeners
// told of it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PendingTask {
    public interface Listener {
        void onComplete(PendingTask task);
    }

    public Object result;
    public Exception exception;
    private boolean complete;
    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        synchronized (this) {
            if (!this.complete) {
                this.listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    /**
     * A second completion overwrites here; Play services throws IllegalStateException.
     */
    void complete(Object result, Exception exception) {
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            this.complete = true;
        }
        for (Listener listener : this.listeners) {
            listener.onComplete(this);
        }
    }
}
