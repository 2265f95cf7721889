/*
 * A callback that ignores data, prepare, cancel and detach calls and only answers scheduling
 * questions from its holder. startDownloadIfNeeded uses it to start or join a download for a movie
 * item. For limited movie items it also refuses reads past the limit, so a paused download is not
 * restarted for them.
 */
package app.moviecache;

import holder.AdContentHolder;

import ads.CreativeType;

import ad.AdItem;

import app.support.TaggedWrapper;

public final class DirectCallback implements DownloadCallback {
    /**
     * Must be set before any method runs, since every answering method dereferences it.
     */
    public AdContentHolder item;

    @Override
    public final void onDataReceived(int offset, int length, int resourceOffset, byte[] rawData) {
    }

    @Override
    public final void prepare(int downloadedLength, boolean finished, TaggedWrapper fileIOMediatorWrapper, boolean released) {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void detach() {
    }

    @Override
    public final boolean isActive() {
        return this.item.isValid();
    }

    @Override
    public final int getPriority() {
        return this.item.priority;
    }

    @Override
    public final boolean needsRetry() {
        AdContentHolder ccLifecycleHolder = this.item;
        AdItem adItem = ccLifecycleHolder.getItem();
        if (adItem == null || !ccLifecycleHolder.isValid()) {
            return false;
        }
        // Limited movie items (variant 2 with a limit) return false, so they never turn on the
        // download's keepAlive in attachCallback; invalid items also return false.
        return !(adItem.type == CreativeType.MOVIE && adItem.variant == 2 && adItem.limit != null);
    }

    @Override
    public final boolean canReadAt(int offset) {
        AdContentHolder ccLifecycleHolder = this.item;
        AdItem adItem = ccLifecycleHolder.getItem();
        if (adItem == null || !ccLifecycleHolder.isValid()) {
            return false;
        }
        if (adItem.type != CreativeType.MOVIE || adItem.variant != 2 || adItem.limit == null) {
            return true;
        }
        // With maxCount 500000, offset 499999 is readable and 500000 is not, so a paused download
        // at 500000 stays paused for this callback.
        if (offset < adItem.limit.maxCount) {
            return true;
        }
        return false;
    }
}
