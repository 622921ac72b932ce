/*
 * Starts a fresh MainActivity before each test, then calls the push handler's methods by name with
 * a recording Reply, checking against Robolectric's view of permissions, notifications,
 * preferences and started activities. PushBridge and the Firebase app list are static and outlive
 * each test, so start() resets them. Answers from register and deleteToken come from a task
 * completing on another thread, so those tests wait with await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tokarev.lorrr.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each method of the push channel, called on the handler the started activity made.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    /**
     * The same permission name that getStatus checks.
     */
    private static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";
    private MainActivity activity;

    @Before
    public void start() {
        // Clears the apps so each test starts with Firebase not initialized; tests that need
        // Firebase call initializeApp themselves.
        FirebaseAppHandle.allApps().clear();
        // A pendingResult left over from an earlier test would otherwise be answered by this
        // test's permission callback.
        PushBridge.pendingResult = null;
        // Running onCreate through setup() calls setUp, which points PushBridge.activity at this
        // new activity.
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Calls the handler synchronously; the Reply may still be empty if the answer comes later, as
     * with a request waiting for the permission callback.
     */
    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        this.activity.pushChannel.onMethodCall(new ChannelCall(method, arguments), reply);
        return reply;
    }

    private Map status() {
        return (Map) call("status", null).value;
    }

    @Test
    public void failsWithoutAnActivity() {
        // The handler takes its activity from PushBridge, so a null there turns status into a
        // no_activity error.
        PushBridge.activity = null;
        Reply reply = call("status", null);
        assertEquals("error", reply.kind);
        assertEquals("no_activity", reply.code);
    }

    @Test
    public void statusFollowsPermissionAndAskedFlag() {
        // canAsk can only be true on API 33 and above, so this test needs that level: nothing is
        // granted and nothing has been asked yet.
        Map status = status();
        assertEquals(false, status.get("granted"));
        assertEquals(false, status.get("asked"));
        assertEquals(true, status.get("canAsk"));

        // commit() writes at once, so the next status sees asked as true and, with no rationale,
        // canAsk as false.
        this.activity.getSharedPreferences("lorrr.push", Context.MODE_PRIVATE).edit().putBoolean("asked", true).commit();
        assertEquals(true, status().get("asked"));
        assertEquals(false, status().get("canAsk"));
        shadowOf(this.activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        assertEquals(true, status().get("canAsk"));

        // Once the permission is granted, canAsk is false whatever the asked flag says.
        shadowOf(this.activity.getApplication()).grantPermissions(PERMISSION);
        assertEquals(true, status().get("granted"));
        assertEquals(false, status().get("canAsk"));
    }

    @Test
    public void requestWaitsForThePermissionCallback() {
        Reply earlier = new Reply();
        PushBridge.pendingResult = earlier;
        Reply reply = call("request", null);
        // The earlier waiting result is answered before the new request replaces it, and its asked
        // is false, so the status was read before the flag was written.
        assertEquals(false, ((Map) earlier.value).get("asked"));
        // No answer yet; the reply waits for the permission callback.
        assertNull(reply.kind);
        ShadowActivity.PermissionsRequest asked = shadowOf(this.activity).getLastRequestedPermission();
        // The request code must match the 4207 that MainActivity's callback checks.
        assertEquals(4207, asked.requestCode);
        assertEquals(PERMISSION, asked.requestedPermissions[0]);
        assertTrue(this.activity.getSharedPreferences("lorrr.push", Context.MODE_PRIVATE).getBoolean("asked", false));

        shadowOf(this.activity.getApplication()).grantPermissions(PERMISSION);
        // The callback ignores grantResults and reads a fresh status, so the grant made just
        // before it is what makes granted true.
        this.activity.onRequestPermissionsResult(4207, new String[]{PERMISSION}, new int[]{0});
        assertEquals(true, ((Map) reply.value).get("granted"));
        assertNull(PushBridge.pendingResult);
    }

    @Test
    public void requestAnswersAtOnceWhenGranted() {
        // When the permission is already granted, request answers at once and asks the system for
        // nothing.
        shadowOf(this.activity.getApplication()).grantPermissions(PERMISSION);
        Reply reply = call("request", null);
        assertEquals(true, ((Map) reply.value).get("granted"));
        assertNull(shadowOf(this.activity).getLastRequestedPermission());
    }

    @Test
    public void openSettingsStartsTheAppsNotificationSettings() {
        // openSettings starts the app's notification settings screen, naming this package in the
        // extra.
        assertEquals("success", call("openSettings", null).kind);
        Intent started = shadowOf(this.activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals("com.tokarev.lorrr", started.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    /**
     * String.valueOf turns a missing tag into "null", and sorting keeps the comparison independent
     * of order.
     */
    private List<String> remainingTags(NotificationManager manager) {
        List<String> tags = new ArrayList<>();
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            tags.add(String.valueOf(notification.getTag()));
        }
        Collections.sort(tags);
        return tags;
    }

    @Test
    public void clearCancelsTaggedNotificationsByCollapseKeyOrKeptPrefix() {
        NotificationManager manager = this.activity.getSystemService(NotificationManager.class);
        Notification notification = new Notification.Builder(this.activity, "push")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Three tagged notifications and one with no tag, which no clear call below removes.
        manager.notify("chat:1", 1, notification);
        manager.notify("news:1", 2, notification);
        manager.notify("promo", 3, notification);
        manager.notify(4, notification);

        // collapse cancels only the notification whose tag is exactly promo.
        call("clear", Map.of("collapse", "promo"));
        assertEquals(List.of("chat:1", "news:1", "null"), remainingTags(manager));
        // keep cancels the tagged notifications outside the kept prefix: news:1 goes, chat:1
        // stays.
        call("clear", Map.of("keep", "chat"));
        assertEquals(List.of("chat:1", "null"), remainingTags(manager));
        // With no arguments every tagged notification is cancelled.
        assertEquals("success", call("clear", Map.of()).kind);
        assertEquals(List.of("null"), remainingTags(manager));
    }

    @Test
    public void readyHandsOverTheLaunchMessageOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("type", "chat");
        // The extra is copied into PushBridge.initialMessage by onCreate; the first ready answers
        // it and the second answers null.
        this.activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("chat", ((Map) call("ready", null).value).get("type"));
        Reply again = call("ready", null);
        assertEquals("success", again.kind);
        assertNull(again.value);
    }

    @Test
    public void setBadgeSucceedsAndUnknownMethodsAreNotImplemented() {
        // setBadge succeeds, and a method name the handler doesn't know answers notImplemented.
        assertEquals("success", call("setBadge", Map.of("count", 3)).kind);
        assertEquals("notImplemented", call("vibrate", null).kind);
    }

    @Test
    public void registerWithoutFirebaseOnlyWiresTheBridge() {
        // With no Firebase app, register answers success with null at once and builds mainHandler
        // again.
        PushBridge.mainHandler = null;
        Reply reply = call("register", null);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        assertNotNull(PushBridge.mainHandler);
    }

    @Test
    public void registerSwitchesOnAutoInitAndAnswersTheToken() throws InterruptedException {
        FirebaseAppHandle app = FirebaseAppHandle.initializeApp(this.activity);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(app);
        // The token comes from a task that completes off the main thread, so the test waits for
        // the posted answer.
        Reply reply = call("register", null).await();

        assertEquals("success", reply.kind);
        assertNotNull(reply.value);
        // The answer is the token that the messaging instance keeps in its preferences.
        assertEquals(messaging.getStoredToken(), reply.value);
        // Register turns auto-init on: the preference is written, the state is enabled, and no
        // listener stays subscribed.
        assertTrue(this.activity.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("auto_init", false));
        assertEquals(Boolean.TRUE, messaging.autoInit.enabled);
        assertNull(messaging.autoInit.listener);
        assertTrue(((EventDispatcher) messaging.autoInit.subscriber).listeners.isEmpty());
    }

    @Test
    public void deleteTokenSucceedsWithoutAppOrToken() throws InterruptedException {
        // Without an app, deleteToken succeeds at once; with an app but no token it still
        // succeeds, with null.
        assertEquals("success", call("deleteToken", null).kind);
        FirebaseAppHandle.initializeApp(this.activity);
        Reply reply = call("deleteToken", null).await();
        assertEquals("success", reply.kind);
        assertNull(reply.value);
    }

    @Test
    public void deleteTokenRemovesTheStoredToken() throws InterruptedException {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseAppHandle.initializeApp(this.activity));
        // Register stores a token, which deleteToken then removes from the preferences.
        call("register", null).await();
        assertNotNull(messaging.getStoredToken());

        Reply reply = call("deleteToken", null).await();
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        assertNull(messaging.getStoredToken());
    }
}
