/*
 * Thin static wrappers over platform APIs that need newer Android levels: SDK extension version
 * queries, CloseGuard creation and opening, and reads of historical process exit reasons for a
 * package, across all of its processes, at most one or ten entries.
 */
package app.storage;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;

import java.util.List;

public abstract class AndroidCompat {
    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static List getLatestProcessExitReason(ActivityManager activityManager, String str) {
        return activityManager.getHistoricalProcessExitReasons(str, 0, 1);
    }

    public static void openCloseGuard(CloseGuard closeGuard) {
        // The string is the cleanup call the guard reports if the resource is never closed.
        closeGuard.open("response.body().close()");
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String str) {
        return activityManager.getHistoricalProcessExitReasons(str, 0, 10);
    }

    public static int getExtensionVersionR() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
