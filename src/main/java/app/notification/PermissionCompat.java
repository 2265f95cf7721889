/*
 * Requests runtime permissions for an activity, first dropping POST_NOTIFICATIONS below API 33,
 * where that permission does not exist. Each entry is checked for null or empty first, and if
 * filtering removes every entry, no request is made. On API 23 and later the request goes to
 * PermissionRequester. On older versions it is posted to the main looper, and only when the
 * activity implements PermissionResultCallback.
 */
package app.notification;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import app.content.CompatBase;
import app.task.PostedAction;
import app.text.NumberUtils;

// 请求权限
public abstract class PermissionCompat extends CompatBase {

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {

        // 创建对象
        HashSet<Integer> permissionIndex = new HashSet<>();

        // 遍历判断
        for (int i = 0; i < permissions.length; i = i + 1) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one throws
            // IllegalArgumentException before anything is requested.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException(NumberUtils.appendAll(
                        new StringBuilder("Permission request for permissions "),
                        Arrays.toString(permissions), " must not contain null or empty values"));
            }
            // Indices are stored rather than strings, so each duplicate POST_NOTIFICATIONS entry
            // is removed.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)) {
                permissionIndex.add(i);
            }
        }

        final int size = permissionIndex.size();
        // Example on API 30 with {CAMERA, POST_NOTIFICATIONS}: size is 1, so a one-slot array is
        // made and filled with CAMERA. When nothing is dropped, the input array is reused as is.
        final String[] requestPermissions = (size > 0) ? new String[permissions.length - size] : permissions;

        // 有需要移除的权限时，复制其余权限
        if (size > 0) {
            // 全部被移除则不请求
            if (size == permissions.length) {
                return;
            }
            int index = 0;
            for (int i = 0; i < permissions.length; i = i + 1) {
                if (!permissionIndex.contains(i)) {
                    requestPermissions[index] = permissions[i];
                    index = index + 1;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity instanceof PermissionRequestValidator) {
                ((PermissionRequestValidator) activity).getClass();
            }
            PermissionRequester.requestPermissions(activity, permissions, requestCode);
        } else if (activity instanceof PermissionResultCallback) {
            // Below API 23 the work is posted rather than called directly, so it runs on the main
            // thread after this method returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PostedAction(requestPermissions, activity, requestCode, 1));
        }
    }
}
