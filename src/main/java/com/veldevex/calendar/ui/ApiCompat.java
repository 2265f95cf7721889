/*
 * Static one-line wrappers around platform calls added in newer Android API levels, each taking
 * its receiver object or context as an argument. None checks the SDK level itself, so each may
 * only be called on a device whose API level has the wrapped method; otherwise the call fails at
 * run time.
 */
package com.veldevex.calendar.ui;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.webkit.WebResourceError;

import java.nio.ByteBuffer;

public abstract class ApiCompat {

    public static PlaybackParams setFallbackMode(PlaybackParams param) {
        // 2 is PlaybackParams.AUDIO_FALLBACK_MODE_FAIL, so a rate the device cannot play makes
        // playback fail rather than mute.
        return param.setAudioFallbackMode(2);
    }

    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling app.
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static int writeAudio(AudioTrack track, ByteBuffer bb, int length, long timestamp) {
        // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so this may write fewer than length bytes and
        // returns the count written or a negative error code.
        return track.write(bb, length, 1, timestamp);
    }

    public static Icon createIconFromResource(int id, Context context) {
        return Icon.createWithResource(context, id);
    }

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }

    public static void logErrorCode(WebResourceError error) {
        error.getErrorCode();
    }

    public static void requestPermissions(BaseCalendarActivity act, String[] permissions) {
        // Request code 0 is what the activity's onRequestPermissionsResult receives for this
        // request.
        act.requestPermissions(permissions, 0);
    }

    public static AudioDeviceInfo[] getOutputDevices(AudioManager audio) {
        // 2 is AudioManager.GET_DEVICES_OUTPUTS, so only output devices are listed.
        return audio.getDevices(2);
    }
}
