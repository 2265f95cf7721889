/*
 * Applies an expanded big-text layout to the platform builder held in the passed object, setting
 * bigText and a null title. Restoring from extras adds nothing beyond the base class.
 */
package app.notification;

import android.app.Notification;
import android.os.Bundle;

import app.compat.AdError2;

public final class NotificationBigTextStyle extends NotificationStyle {

    public CharSequence bigText;

    @Override
    public void restoreFromCompatExtras(Bundle extras) {
        super.restoreFromCompatExtras(extras);
    }

    @Override
    public void apply(AdError2 param) {
        new Notification.BigTextStyle((Notification.Builder) param.builder).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
