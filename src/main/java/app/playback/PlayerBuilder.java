/*
 * Assembles a media3 player from the context, the source factory, the optional buffer and timeout
 * settings, the single media item and an optional TextureView. build() then wraps the player in a
 * PlaybackListener. The callback field has to be assigned before build(), or it throws. Inside
 * build(), the player builder is configured and locked, the playlist is replaced with the one
 * item, and the video output is bound to the view's surface when one is available. Each call
 * creates a new player.
 */
package app.playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.G_2;
import androidx.media3.exoplayer.Y_2;
import androidx.media3.exoplayer.a0;
import androidx.media3.exoplayer.f0_2;
import androidx.media3.exoplayer.m_2;
import androidx.media3.exoplayer.p_2;
import androidx.work.o_2;

import com.google.common.collect.L_2;
import com.google.common.collect.n0_2;

import java.util.ArrayList;
import java.util.Random;

import app.support.AdConfig;
import app.support.RepeatClickListener;

import channel.ChannelConfig;

import settings.LunarDate;

import source.PlaylistOrder;

import util.PlayerUtils;
import util.TimeUtils;

public final class PlayerBuilder {
    public static final o_2 timeouts = new o_2(1000000);
    public final Context context;
    public final source.SourceFactory mediaSourceFactory;
    public final LunarDate config;
    public final AdConfig mediaItems;
    /**
     * Must be assigned before build(). It is passed to the PlaybackListener as its dispatcher.
     */
    public dispatch.AdPool callback = null;
    public final ChannelConfig eventListener;
    public final TextureView videoView;

    public PlayerBuilder(Context context, source.SourceFactory mediaSourceFactory, TextureView textureView, ChannelConfig channelConfig, AdConfig mediaItem, LunarDate config) {
        this.context = context;
        this.mediaSourceFactory = mediaSourceFactory;
        this.videoView = textureView;
        this.eventListener = channelConfig;
        this.mediaItems = mediaItem;
        this.config = config;
    }

    public final PlaybackListener build() {
        Long timeoutMs;
        final E_2 player;
        settings.PlaybackConfig bufferOptions;
        // Fails before any player is built, so no resources are created without a callback.
        if (callback == null) {
            throw new IllegalStateException("PlayerResourceBuilderImpl.registerCallback must be called.");
        }
        // Each setter step checks that the r flag is still false. Once r is set, the builder can
        // no longer be changed.
        p_2 exoBuilder = new p_2(this.context);
        PlayerUtils.checkState(!exoBuilder.r);

        source.SourceFactory sourceFactory = this.mediaSourceFactory;
        sourceFactory.getClass();
        exoBuilder.d = new m_2(sourceFactory, 1);

        LunarDate config = this.config;
        if (config != null) {
            bufferOptions = (settings.PlaybackConfig) config.bufferConfig;
        } else {
            bufferOptions = null;
        }
        // The defaults apply both when config is null and when it has no buffer config.
        if (bufferOptions == null) {
            bufferOptions = new settings.PlaybackConfig(5000, 5000, 2000, 2000);
        }
        int bufferForPlaybackMs = bufferOptions.bufferForPlaybackMs;

        // Each check pairs a value with the bound named in its message. minBufferMs is checked
        // against both playback thresholds, and maxBufferMs against minBufferMs.
        androidx.media3.exoplayer.h_2.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        int bufferAfterRebufferMs = bufferOptions.bufferForPlaybackAfterRebufferMs;
        androidx.media3.exoplayer.h_2.a(bufferAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        int minBufferMs = bufferOptions.minBufferMs;
        androidx.media3.exoplayer.h_2.a(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        androidx.media3.exoplayer.h_2.a(minBufferMs, bufferAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        int maxBufferMs = bufferOptions.maxBufferMs;
        androidx.media3.exoplayer.h_2.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        buffer.BufferAllocator bandwidthMeter = new buffer.BufferAllocator();
        // The load control gets the checked values plus a new allocator, and it is installed below
        // through an m_2 wrapper.
        androidx.media3.exoplayer.h_2 loadControl = new androidx.media3.exoplayer.h_2(bandwidthMeter, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs);
        PlayerUtils.checkState(!exoBuilder.r);
        exoBuilder.f = new m_2(loadControl, 0);

        // Binds the player to the main thread's looper.
        Looper looper = Looper.getMainLooper();
        PlayerUtils.checkState(!exoBuilder.r);
        looper.getClass();
        exoBuilder.i = looper;

        PlayerUtils.checkState(!exoBuilder.r);
        // Marks the builder as used right before the player is constructed from it.
        exoBuilder.r = true;
        player = new E_2(exoBuilder);

        AdConfig mediaItem = this.mediaItems;
        // Wraps the one configured item in a list, so the loop below turns each item into a media
        // source.
        n0_2 items = L_2.t(mediaItem);
        player.F();
        ArrayList mediaSources = new ArrayList();
        for (int i = 0; i < items.f; i++) {
            AdConfig mediaItem2 = (AdConfig) items.get(i);
            mediaSources.add(player.s.c(mediaItem2));
        }
        player.F();
        player.r(player.Z);
        player.n();
        int operationCount = player.E + 1;
        player.E = operationCount;
        // Clear the current playlist and drop its entries from the order.
        ArrayList entries = player.q;
        if (!entries.isEmpty()) {
            int size = entries.size();
            // Removes from the end so that the indices still left don't shift during the loop.
            for (int i = size - 1; i >= 0; i--) {
                entries.remove(i);
            }
            PlaylistOrder order = player.J;
            int[] indices = order.indices;
            int[] newIndices = new int[indices.length - size];
            int removed = 0;
            for (int i = 0; i < indices.length; i++) {
                int index = indices[i];
                // Order entries that point at removed rows are dropped, and the rest shift down by
                // size. For example, {1,3,0,2} with size 2 becomes {1,0}, and negative entries are
                // kept unchanged.
                if (index < 0 || index >= size) {
                    int target = i - removed;
                    if (index >= 0) {
                        index -= size;
                    }
                    newIndices[target] = index;
                } else {
                    removed++;
                }
            }
            // The new order is seeded from the old order's random, so later shuffles keep drawing
            // from the same sequence.
            player.J = new PlaylistOrder(newIndices, new Random(order.random.nextLong()));
        }
        ArrayList newEntries = new ArrayList();
        for (int i = 0; i < mediaSources.size(); i++) {
            Y_2 holder = new Y_2((source.SourceItem) mediaSources.get(i), player.r);
            newEntries.add(holder);
            // Each holder is inserted at index i, after the list has been cleared, so the entries
            // follow the order of the media sources.
            entries.add(i, new androidx.media3.exoplayer.D_2(holder.b, holder.a.o));
        }
        // Extends the order by the number of added holders, so it covers the new entries.
        player.J = player.J.extend(newEntries.size());
        f0_2 timeline = new f0_2(entries, player.J);
        boolean empty = timeline.q();
        int windowCount = timeline.f;
        if (!empty) {
            // Throws only when the timeline is not empty and its window count is -1 or lower.
            if (-1 >= windowCount) {
                throw new RepeatClickListener(timeline);
            }
        }
        int firstIndex = timeline.a(false);
        a0 currentInfo = player.Z;
        a0 info = player.v(currentInfo, timeline, player.w(timeline, firstIndex, -9223372036854775807L));
        int state = info.e;
        // Unless no first index is found or the state is already 1, the state becomes 4 when the
        // timeline is empty or the index is past the window count, and 2 otherwise.
        if (firstIndex != -1 && state != 1) {
            if (timeline.q() || firstIndex >= windowCount) {
                state = 4;
            } else {
                state = 2;
            }
        }
        a0 newInfo = info.f(state);
        long startPosition = TimeUtils.toMicros(-9223372036854775807L);
        PlaylistOrder currentOrder = player.J;
        // Sends message 17 with the new holders, the order, the first index and the converted
        // start position to the player's internal handler.
        player.m.j.a(17, new G_2(newEntries, currentOrder, firstIndex, startPosition)).b();
        player.D(newInfo, 0, 1, !player.Z.b.a.equals(newInfo.b.a) && !player.Z.a.q(), 4, player.o(newInfo), -1);
        // Passes false to A. The PlaybackState handlers pass true when a session starts playing.
        player.A(false);
        player.F();
        SurfaceTexture surfaceTexture = null;
        TextureView textureView = this.videoView;
        // With no view, the surface is cleared and the size is set to 0 by 0.
        if (textureView == null) {
            player.F();
            player.y();
            player.B(null);
            player.x(0, 0);
        } else {
            player.y();
            player.P = textureView;
            // Only logs a warning, then replaces whatever listener the view had.
            if (textureView.getSurfaceTextureListener() != null) {
                PlayerUtils.logWarning("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.");
            }
            textureView.setSurfaceTextureListener(player.x);
            // A view whose surface is not available yet gets a null surface and a 0 by 0 size, and
            // the player's listener is left attached to the view.
            if (textureView.isAvailable()) {
                surfaceTexture = textureView.getSurfaceTexture();
            }
            if (surfaceTexture == null) {
                player.B(null);
                player.x(0, 0);
            } else {
                Surface surface = new Surface(surfaceTexture);
                player.B(surface);
                player.O = surface;
                player.x(textureView.getWidth(), textureView.getHeight());
            }
        }

        // The timeout is read from the same config as the buffer options. It stays null when there
        // is no config, so the session starts without one.
        if (config != null) {
            timeoutMs = (Long) config.timeoutMs;
        } else {
            timeoutMs = null;
        }
        final ChannelConfig eventListener = this.eventListener;
        final dispatch.AdPool registeredCallback = this.callback;

        // Hands over the player, the channel config, the timeout and the registered callback. The
        // returned listener is the session that PlaybackState drives.
        final PlaybackListener playbackListener = new PlaybackListener(
                player,
                eventListener,
                timeoutMs,
                registeredCallback);
        return playbackListener;
    }
}
