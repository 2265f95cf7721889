/*
 * Applies an expanded big-picture layout to the platform Notification.Builder held in the passed
 * object. The API level decides how the picture and the optional large icon are set. On API 31 and
 * later, helper classes set them and also clear the collapsed flag and the description. Older
 * versions use the bitmap overloads and skip icons that fail the e() check.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import app.compat.AdError2;

public final class NotificationBigPictureStyle extends NotificationStyle {

    public IconCompat bigPicture;

    public IconCompat bigLargeIcon;
    /**
     * Separates "never set" from "set to null": the large icon is touched only when this is true,
     * and a null bigLargeIcon then clears it.
     */
    public boolean bigLargeIconSet;

    @Override
    public void apply(AdError2 param) {
        // The big content title is cleared to null on every apply.
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle((Notification.Builder) param.builder).setBigContentTitle(null);
        IconCompat bigPicture = this.bigPicture;
        Context context = (Context) param.context;
        if (bigPicture != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleApi31.setPicture(bigPictureStyle, bigPicture.g(context));
            } else if (bigPicture.e() == 1) {
                bigPictureStyle = bigPictureStyle.bigPicture(this.bigPicture.c());
            }
        }
        if (this.bigLargeIconSet) {
            IconCompat iconCompat = this.bigLargeIcon;
            if (iconCompat == null) {
                // The Bitmap cast selects the Bitmap overload, because a bare null would be
                // ambiguous against the Icon overload on newer SDKs.
                bigPictureStyle.bigLargeIcon((Bitmap) null);
            } else if (Build.VERSION.SDK_INT >= 23) {
                BigPictureStyleApi23.setLargeIcon(bigPictureStyle, iconCompat.g(context));
            } else if (iconCompat.e() == 1) {
                bigPictureStyle.bigLargeIcon(this.bigLargeIcon.c());
            } else {
                // On old versions, an icon that fails the e() check clears the large icon instead
                // of leaving it unchanged.
                bigPictureStyle.bigLargeIcon((Bitmap) null);
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleApi31.setCollapsedFlag(bigPictureStyle, false);
            BigPictureStyleApi31.setDescription(bigPictureStyle, null);
        }
    }


    /**
     * Returns the compat style's fully qualified class name as a plain string.
     */
    @Override
    public String getClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
