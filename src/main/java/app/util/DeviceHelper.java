/*
 * Collects one-line wrappers over platform APIs: an Android Keystore key spec, a memory stat
 * lookup, a StrictMode option, a theme-less color lookup, a permission check and a media URI
 * setter.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Debug;
import android.os.StrictMode;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public abstract class DeviceHelper {

    public static KeyGenParameterSpec.Builder createStorageKeyBuilder() {
        // The key alias is a fixed string, and the key may be used for both encryption and
        // decryption.
        return new KeyGenParameterSpec.Builder("dtx_ignite_service_storage", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    public static KeyGenParameterSpec.Builder disableRandomizedEncryption(KeyGenParameterSpec.Builder builder) {
        // With randomized encryption not required, the caller may supply its own IV or use
        // deterministic modes.
        return builder.setRandomizedEncryptionRequired(false);
    }

    public static String getGraphicsMemoryStat(Debug.MemoryInfo memoryInfo) {
        // The platform returns this stat as a String, not a number, so callers must parse it.
        return memoryInfo.getMemoryStat("summary.graphics");
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static int getColorCompat(Resources resources, int resId) {
        // Passes a null theme, so theme attributes are not resolved for the color.
        return resources.getColor(resId, null);
    }

    public static int checkCallPhonePermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for CALL_PHONE.
        return context.checkSelfPermission(Manifest.permission.CALL_PHONE);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
