// Stand-in for the Firebase app registry, which no registry here serves: an app exists only once
// initializeApp is called, as the Firebase SDK does at start when the app is configured.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAppHandle {
    private static final List<FirebaseAppHandle> APPS = new ArrayList<>();

    public final Context context;

    private FirebaseAppHandle(Context context) {
        this.context = context;
    }

    /**
     * A repeat call adds another app here, where Firebase throws.
     */
    public static synchronized FirebaseAppHandle initializeApp(Context context) {
        FirebaseAppHandle app = new FirebaseAppHandle(context.getApplicationContext());
        APPS.add(app);
        return app;
    }

    public static List<FirebaseAppHandle> allApps() {
        return APPS;
    }

    public static synchronized FirebaseAppHandle defaultInstance() {
        if (APPS.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return APPS.get(0);
    }

    /**
     * Nothing deletes an app here, so a registered app is always usable.
     */
    public void checkState() {
    }
}
