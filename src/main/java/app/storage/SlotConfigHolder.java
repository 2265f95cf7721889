/*
 * Immutable pair of an ad item and its index.
 */
package app.storage;

import app.ad.AdItem;

public final class SlotConfigHolder {
    public final AdItem config;
    public final int index;
    public SlotConfigHolder(AdItem c, int i) { config = c; index = i; }
}
