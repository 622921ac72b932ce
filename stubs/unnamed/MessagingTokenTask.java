// Stand-in for Firebase Messaging's token job: mode 0 gets the token, mode 1 deletes it, and the
// result or the failure goes into the task source.
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTokenTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;
    public final int mode;

    public MessagingTokenTask(FirebaseMessaging messaging, TaskSource source, int mode) {
        this.messaging = messaging;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            if (this.mode == 0) {
                this.source.setResult(this.messaging.fetchToken());
            } else {
                this.messaging.deleteStoredToken();
                this.source.setResult(null);
            }
        } catch (Exception e) {
            this.source.setException(e);
        }
    }
}
