// Stand-in for Firebase Cloud Messaging, which no registry here serves and whose tokens come from
// a server: one instance per app, keeping a token made here in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AutoInitState;
import unnamed.EventDispatcher;
import unnamed.FirebaseAppHandle;
import unnamed.NamedThreadFactory;

public final class FirebaseMessaging {
    private static final Map<FirebaseAppHandle, FirebaseMessaging> INSTANCES = new HashMap<>();

    public final FirebaseAppHandle app;
    public final AutoInitState autoInit;
    public final Executor taskExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Task"));

    private FirebaseMessaging(FirebaseAppHandle app) {
        this.app = app;
        this.autoInit = new AutoInitState(this, new EventDispatcher());
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseAppHandle app) {
        return INSTANCES.computeIfAbsent(app, FirebaseMessaging::new);
    }

    private SharedPreferences preferences() {
        return this.app.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /**
     * The stored token, or null when there is none.
     */
    public String getStoredToken() {
        return preferences().getString("token", null);
    }

    /**
     * The sync after auto-init is switched on: there is no server to sync with here.
     */
    public void startSyncIfNecessary() {
    }

    public synchronized String fetchToken() {
        String token = getStoredToken();
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences().edit().putString("token", token).commit();
        }
        return token;
    }

    public synchronized void deleteStoredToken() {
        preferences().edit().remove("token").commit();
    }
}
