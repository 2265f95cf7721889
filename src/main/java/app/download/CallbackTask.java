/*
 * Packs a kind code, a target and a payload into one Runnable, so that many unrelated deferred
 * actions can be posted as a single type. The run method switches on kind, casts target and
 * payload to the types that branch expects, and performs one action. The actions are: waking the
 * auxiliary download manager after a retry delay, feeding items or configs to the movie cache
 * download manager, resuming a coroutine continuation with a failure, forwarding a message channel
 * bundle, running an action on a player, or releasing a player session and reporting an error. A
 * kind paired with objects of the wrong types only fails, with a ClassCastException, when the task
 * runs.
 */
package app.download;

import app.analytics.AnalyticsTracker;

import app.request.AdContentHolder;

import app.model.AdItem;

import app.config.AdConfig;

import app.error.AdError2;

import app.storage.ErrorCode;

import app.ad.view.RepeatClickListener;

import app.action.PlayerAction;

import app.coroutines.ContinuationUtils;

import app.customtabs.TabsCallbackBridge;

import app.util2.TaggedHolder;

import app.player.PartialCachePlayer;
import app.player.PlayerListener;
import app.player.PlayerSession;

import app.result.ResultUtils;

import retrofit2.y_2;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 8 falls to the player session branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean started;
        switch (this.kind) {
            case 0:
                DownloadManager manager = (DownloadManager) this.target;
                Object token = this.payload;
                // Only the token most recently stored by startNextDownloads matches. drainQueue
                // clears pendingToken and later schedules replace it, so a stale delayed wake-up
                // ends here without effect.
                if (token.equals(manager.pendingToken)) {
                    manager.pendingToken = null;
                    // When idle is already true, scheduling is running again, so there is nothing
                    // to restart. Otherwise this repeats the restart in drainQueue:
                    // requeueDeferred on all three queues, then startNextDownloads fills free
                    // slots.
                    if (!manager.idle) {
                        manager.idle = true;
                        manager.lowPriorityQueue.requeueDeferred();
                        manager.normalQueue.requeueDeferred();
                        manager.highPriorityQueue.requeueDeferred();
                        manager.startNextDownloads(null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Iterator it = ((List) this.payload).iterator();
                // Set when at least one item gives an active result whose owner is TRUE. The
                // pending downloads are then processed once after the loop, not once per item; for
                // example, three items where only the second succeeds lead to a single
                // processPendingDownloads call.
                started = false;
                while (it.hasNext()) {
                    AnalyticsTracker startDownloadIfNeeded = app.moviecache.DownloadManager.startDownloadIfNeeded((app.moviecache.DownloadManager) this.target, new AdContentHolder((AdItem) it.next(), null, 1));
                    if (startDownloadIfNeeded.active && ((Boolean) startDownloadIfNeeded.owner).booleanValue()) {
                        started = true;
                    }
                }
                if (started) {
                    app.moviecache.DownloadManager.processPendingDownloads((app.moviecache.DownloadManager) this.target);
                    return;
                }
                return;
            case 2:
                // Priority code 2 is the one QueueUpdate names LOADED.
                AdContentHolder adRequester = new AdContentHolder(null, (AdConfig) this.payload, 2);
                AnalyticsTracker startDownloadIfNeeded2 = app.moviecache.DownloadManager.startDownloadIfNeeded((app.moviecache.DownloadManager) this.target, adRequester);
                if (startDownloadIfNeeded2.active && ((Boolean) startDownloadIfNeeded2.owner).booleanValue()) {
                    app.moviecache.DownloadManager.processPendingDownloads((app.moviecache.DownloadManager) this.target);
                    return;
                }
                return;
            case 3:
                app.moviecache.DownloadManager manager2 = (app.moviecache.DownloadManager) this.target;
                manager2.activeDownloads.remove((app.moviecache.ResourceDownload) this.payload);
                manager2.scheduleDownloads();
                return;
            case 4:
                app.moviecache.DownloadManager manager3 = (app.moviecache.DownloadManager) this.target;
                // Uses the same stale-token check as case 0, here against the movie cache
                // manager's delayToken.
                if (this.payload.equals(manager3.delayToken)) {
                    app.moviecache.DownloadManager.processPendingDownloads(manager3);
                    return;
                }
                return;
            case 5:
                // Resumes the intercepted continuation with a failed result that wraps the
                // throwable held in target.
                ContinuationUtils.intercepted((kotlin.coroutines.f_2) this.payload).f(ResultUtils.failure((Throwable) this.target));
                return;
            case 6:
                ((TabsCallbackBridge) this.target).callback.onMessageChannelReady((Bundle) this.payload);
                return;
            case 7:
                PartialCachePlayer player = (PartialCachePlayer) this.target;
                // Any Throwable from the action, Errors included, is caught and reported to the
                // player as an uncaught-exception error, so it never reaches the thread running
                // this task.
                try {
                    ((PlayerAction) this.payload).apply(player.target);
                    return;
                } catch (Throwable error) {
                    player.reportError(new AdError2(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, error, null));
                    return;
                }
            case 8:
                PartialCachePlayer player2 = (PartialCachePlayer) this.target;
                try {
                    ((TaggedHolder) this.payload).handle(player2.target);
                    return;
                } catch (Throwable error2) {
                    player2.reportError(new AdError2(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, error2, null));
                    return;
                }
            default:
                PlayerSession session = (PlayerSession) this.target;
                // The listener is read before release(), so the error goes to the listener the
                // session held at that moment.
                PlayerListener listener = session.listener;
                session.release();
                AdError2 error3 = (AdError2) this.payload;
                ((RepeatClickListener) listener).onPlayerError(error3);
                return;
        }
    }

    /**
     * Builds a kind 5 task. Here target is the throwable and payload is the continuation, so the
     * argument order is the reverse of the fields.
     */
    public CallbackTask(y_2 continuation, Throwable th) {
        this.kind = 5;
        this.payload = continuation;
        this.target = th;
    }
}
