/*
 * Holds one requester's progress through its list of auxiliary resources. pendingHosts starts with
 * the resources chosen by createTask, and startNextDownloads takes them from the front. A resource
 * being downloaded sits in inFlight until QueueUpdate removes it, and QueueUpdate appends it back
 * to pendingHosts when the download must be retried.
 */
package app.download;

import app.request.AdContentHolder;

import app.model.AdId;
import app.model.AdItem;

import app.time.Clock;

import app.channel.ChannelConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public final class PendingRequest {
    public final AdContentHolder request;
    public final ChannelConfig cacheFactory;
    public final Clock client;
    public final ArrayDeque pendingHosts;
    public ArrayList activeHosts;
    public final ArrayList inFlight;
    public HashMap callbacks;
    public int retryCount;
    public final AdId sourceInfo;
    public boolean cancelled;

    public PendingRequest(AdContentHolder adContentHolder, ChannelConfig cache, ArrayList authorities, Clock clock) {
        this.request = adContentHolder;
        this.cacheFactory = cache;
        this.client = clock;
        this.pendingHosts = new ArrayDeque();
        this.pendingHosts.addAll(authorities);
        this.activeHosts = new ArrayList();
        this.inFlight = new ArrayList();
        this.callbacks = null;
        this.retryCount = 0;
        this.cancelled = false;
        // sourceInfo stays null when the holder has no target item.
        AdItem targetItem = adContentHolder.targetItem();
        if (targetItem != null) {
            this.sourceInfo = targetItem.adId;
        } else {
            this.sourceInfo = null;
        }
    }
}
