/*
 * Handles the system locale-change broadcast by registering the app's notification channel again,
 * built by EventNotifier.channel from a string resource read through the context, so the channel's
 * visible name follows the new language. A null intent, any other action, or an API level below 26
 * (where notification channels do not exist) leaves everything untouched.
 */
package com.veldevex.calendar.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.calendar.support.EventNotifier;

public final class LocaleChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // compareTo returns 0 only for an exact match, so a missing action or any other action
            // ends here.
            if (action == null || action.compareTo("android.intent.action.LOCALE_CHANGED") != 0) {
                return;
            }
            NotificationManager notificationManager = null;
            if (Build.VERSION.SDK_INT >= 26) {
                // A null context leaves the manager null, so the channel is still built, with a
                // null name, but never registered.
                Object systemService = context != null ? context.getSystemService("notification") : null;
                if (systemService instanceof NotificationManager) {
                    notificationManager = (NotificationManager) systemService;
                }

                // Recreate the channel so its name follows the new locale
                NotificationChannel notificationChannel = EventNotifier.channel(
                        context != null ? context.getString(2131952229) : null);
                // Creating a channel whose id already exists updates its name instead of adding a
                // second channel, which is what lets the new locale show.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }
}
