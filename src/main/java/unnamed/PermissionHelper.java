/*
 * Asks the system for runtime permissions; the answer arrives in the activity's
 * onRequestPermissionsResult with the same request code.
 */
package unnamed;

import android.app.Activity;

public final class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
