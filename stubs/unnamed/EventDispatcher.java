// Stand-in for Firebase's event dispatcher: it keeps the subscribed listeners.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher implements EventSubscriber {
    public final List<DataCollectionListener> listeners = new ArrayList<>();

    @Override
    public synchronized void subscribe(DataCollectionListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public synchronized void unsubscribe(DataCollectionListener listener) {
        this.listeners.remove(listener);
    }
}
