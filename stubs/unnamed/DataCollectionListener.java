// Stand-in for Firebase's listener of data-collection changes; no such events are sent here.
package unnamed;

public final class DataCollectionListener {
}
