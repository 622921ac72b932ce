/*
 * Static state that MainActivity and the push channel handler share: the main-thread handler, the
 * current activity, the launch message and a permission request still waiting for its answer.
 * MainActivity.onCreate must call setUp before anything posts to mainHandler, because
 * ResultForwarder sends task answers through it. getStatus works out the notification permission
 * state as a map, and both the handler and the permission callback answer with that map.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tokarev.lorrr.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The state the push channel shares between its handler and the activity it serves.
 */
public final class PushBridge {
    /**
     * Null until setUp runs; each answer to a task is posted through it to the main thread.
     */
    public static Handler mainHandler;
    public static MainActivity activity;
    public static boolean ready;
    /**
     * MainActivity fills it from the launch intent's extras, mapping each key to its value, or
     * sets it to null when there are no extras.
     */
    public static Object initialMessage;
    /**
     * onRequestPermissionsResult answers this with getStatus for request code 4207, then clears it
     * so it is answered only once.
     */
    public static CallResult pendingResult;

    /**
     * Each call replaces the activity and builds a new main-looper Handler.
     */
    public static void setUp(MainActivity mainActivity) {
        activity = mainActivity;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Map getStatus(MainActivity mainActivity) {
        String permission = "android.permission.POST_NOTIFICATIONS";
        // Granted requires notifications to be enabled. On API 33 and above it also requires the
        // runtime permission; below 33 the permission check is skipped.
        boolean granted = mainActivity.getSystemService(NotificationManager.class).areNotificationsEnabled()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || mainActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        // Read from the private "lorrr.push" preferences; it is false when never written.
        boolean asked = mainActivity.getSharedPreferences("lorrr.push", Context.MODE_PRIVATE).getBoolean("asked", false);
        Map<String, Object> status = new HashMap<>();
        status.put("granted", granted);
        status.put("asked", asked);
        // Worked example, not granted on API 33: asked false gives true; asked true without
        // rationale gives false; asked true with rationale gives true.
        status.put("canAsk", Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !granted
                && (!asked || mainActivity.shouldShowRequestPermissionRationale(permission)));
        return status;
    }
}
