// Stand-in for Firebase's event subscriber interface.
package unnamed;

public interface EventSubscriber {
    void subscribe(DataCollectionListener listener);

    void unsubscribe(DataCollectionListener listener);
}
