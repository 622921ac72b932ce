// Stand-in for Firebase Messaging's auto-init state: whether token auto-init is enabled, persisted
// as auto_init, and the data-collection listener it keeps while that choice is unset.
package unnamed;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitState {
    public final Object messaging;
    public final Object subscriber;
    public Object listener;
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
        SharedPreferences preferences = ((FirebaseMessaging) this.messaging).app.context
                .getSharedPreferences("com.google.firebase.messaging", 0);
        if (preferences.contains("auto_init")) {
            this.enabled = preferences.getBoolean("auto_init", false);
        } else {
            DataCollectionListener collectionListener = new DataCollectionListener();
            ((EventSubscriber) this.subscriber).subscribe(collectionListener);
            this.listener = collectionListener;
        }
        this.initialized = true;
    }
}
