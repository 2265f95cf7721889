/*
 * Describes one notification action button: an optional icon, a sanitized title, the PendingIntent
 * fired on tap, and a fresh empty extras Bundle. The action starts enabled and is marked as
 * showing user interface.
 */
package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {

    public final CharSequence title;

    public final PendingIntent actionIntent;

    public final Bundle extras;

    public final boolean isEnabled;

    public boolean showsUserInterface;

    public IconCompat icon;

    public int iconColor;

    public NotificationAction(int icon, String title, PendingIntent actionIntent) {
        // An icon resource id of 0 means no icon, so icon stays null and iconColor stays 0.
        IconCompat iconCompat = icon == 0 ? null : IconCompat.b(icon);
        Bundle extras = new Bundle();

        this.showsUserInterface = true;

        this.icon = iconCompat;
        // iconColor takes d() only when the icon's e() returns 2; otherwise it keeps its default
        // of 0.
        if (iconCompat != null && iconCompat.e() == 2) {
            this.iconColor = iconCompat.d();
        }

        this.title = NotificationText.sanitize(title);

        this.actionIntent = actionIntent;
        this.extras = extras;
        this.isEnabled = true;
        this.showsUserInterface = true;
    }
}
