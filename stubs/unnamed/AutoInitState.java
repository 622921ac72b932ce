// Stand-in for Firebase Messaging's auto-init state: whether token auto-init is enabled, persisted
// as auto_init, and the data-collection listener it keeps while that choice is unset.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitState {
    public final FirebaseMessaging messaging;
    public final EventSubscriber subscriber;
    public DataCollectionListener listener;
    public Boolean enabled;
    private boolean initialized;

    public AutoInitState(FirebaseMessaging messaging, EventSubscriber subscriber) {
        this.messaging = messaging;
        this.subscriber = subscriber;
    }

    public synchronized void initialize() {
        if (this.initialized) {
            return;
        }
        SharedPreferences preferences = this.messaging.app.context
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        // Firebase also reads a manifest flag when this is unset; this stub does not.
        if (preferences.contains("auto_init")) {
            this.enabled = preferences.getBoolean("auto_init", false);
        } else {
            DataCollectionListener collectionListener = new DataCollectionListener();
            this.subscriber.subscribe(collectionListener);
            this.listener = collectionListener;
        }
        this.initialized = true;
    }
}
