/*
 * Contract between one shared download and each party waiting on it: scheduling queries such as
 * activity, priority, retry need and readable offset, plus progress notifications.
 */
package app.moviecache;

import app.support.TaggedWrapper;

public interface DownloadCallback {
    boolean canReadAt(int offset);

    void cancel();

    void detach();

    int getPriority();

    boolean isActive();

    boolean needsRetry();

    void onDataReceived(int offset, int length, int resourceOffset, byte[] data);

    void prepare(int downloadedLength, boolean finished, TaggedWrapper wrapper, boolean released);
}
