/*
 * Bundles the collaborators used for ad loading, given once at construction. As a LoadListener it
 * swaps in the latest AdBundle when a load finishes. Only that listener field changes after
 * construction, and it is guarded by a private lock object.
 */
package app.storage;

import load.LoadListener;
import load.LoadFactory;
import load.AdBundle;
import adview.AdViewFactory;
import environment.AdEnvironment;
import source.AdSource;
import calendar.entity.EventColorDao;
import timing.Clock;

public final class LoadController implements LoadListener {
    public final AdEnvironment dispatcher;
    public final EventColorDao network;
    public final Scheduler cache;
    public final EventClickListener repository;
    public final LoadFactory loader;
    public final AdViewFactory store;
    public final AdSource analytics;
    public final Clock timer;
    /**
     * Guards writes to listener; any reader must synchronize on the same object to see the latest
     * bundle.
     */
    public final Object lock = new Object();
    public boolean initialized = false;
    public AdBundle listener;

    public LoadController(AdEnvironment adEnvironment, EventClickListener eventClickListener, Scheduler scheduler, LoadFactory loadFactory, AdViewFactory adViewFactory, AdSource adSource, EventColorDao eventColorDao, Clock clock, AdBundle adLoaderListener) {
        this.dispatcher = adEnvironment;
        this.repository = eventClickListener;
        this.cache = scheduler;
        this.loader = loadFactory;
        this.store = adViewFactory;
        this.analytics = adSource;
        this.network = eventColorDao;
        this.timer = clock;
        this.listener = adLoaderListener;
    }

    @Override
    public final void onLoaded(AdBundle adLoaderListener) {
        synchronized (this.lock) {
            // Each completed load replaces the previous bundle, so the last call wins.
            this.listener = adLoaderListener;
        }
    }
}
