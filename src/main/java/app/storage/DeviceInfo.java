/*
 * Gives device and window details from a Context. Depending on the construction kind, it holds
 * either a fixed cache directory name or a per-install user id. That id is read from shared
 * preferences or created once and saved there. It also reads the Google Play Services version code
 * and the current window bounds, using the API that fits the running Android level.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import compat.PackageFlags;
import app.analytics.AnalyticsTracker;
import app.calendar.support.EventNotifier;
import error.AdError2;

import java.util.UUID;

public final class DeviceInfo {
    public final Context context;
    public final String identifier;

    /**
     * Kind 1 skips preferences entirely; every other kind resolves the persisted user id.
     */
    public DeviceInfo(Context context, int kind) {
        if (kind == 1) {
            // Holds the disk cache directory name instead of a user id
            this.context = context;
            this.identifier = "image_manager_disk_cache";
            return;
        }
        this.context = context;
        SharedPreferences prefs = EventNotifier.getPreferences(context);
        String id = null;
        // A non-String value stored under the key throws ClassCastException; id then stays null,
        // so a fresh UUID replaces that value below.
        try {
            id = prefs.getString("com.five_corp.ad.user.id", null);
        } catch (ClassCastException cce) {
            // Stored value was not a String; ignore and generate a new one
        }
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("com.five_corp.ad.user.id", id).apply();
        }
        this.identifier = id;
    }

    public AnalyticsTracker getPlayServicesVersion() {
        try {
            PackageManager pm = this.context.getPackageManager();
            // Android 33 and later take the flags from PackageFlags; older levels use the int
            // overload.
            PackageInfo info = (Build.VERSION.SDK_INT >= 33)
                ? pm.getPackageInfo("com.google.android.gms", PackageFlags.getFlags())
                : pm.getPackageInfo("com.google.android.gms", 128);
            // Keeps only the low 32 bits of the long version code, which is the legacy
            // versionCode, so it fits in an int.
            int code = (Build.VERSION.SDK_INT >= 28)
                ? (int) (info.getLongVersionCode() & 0xFFFFFFFFL)
                : info.versionCode;
            return AnalyticsTracker.ofValue(code);
        } catch (Exception e) {
            // Any failure, including the package not being installed, becomes an error result
            // instead of an exception.
            return AnalyticsTracker.forCallback(new AdError2(
                ErrorCode.INITIALIZATION_ERROR_FAIL_TO_FETCH_PLAY_SERVICE_VERSION,
                "Unknown error occurred when fetching Google Play Services version.", e,
                null));
        }
    }

    public Rect getWindowBounds() {
        // Up to API 30, the real size of the default display is used, with its origin at 0,0;
        // later levels use the current window metrics bounds.
        if (Build.VERSION.SDK_INT <= 30) {
            WindowManager wm = (WindowManager) this.context.getSystemService("window");
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return new Rect(0, 0, size.x, size.y);
        }
        WindowManager wm2 = (WindowManager) this.context.getSystemService("window");
        return wm2.getCurrentWindowMetrics().getBounds();
    }
}
