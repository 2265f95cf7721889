/*
 * Iterable whose kind picks one of the fixed provider collections held in ProviderSets,
 * ProviderRegistry and ZoneProviders. Each call to iterator returns a new iterator over that
 * shared static collection.
 */
package provider;

import java.util.Iterator;

public final class ProviderIterable implements Iterable {
    public final int kind;

    public ProviderIterable(int i) {
        this.kind = i;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 gives defaultList, 1 cachedCollection, 2 singleProviders, 3 defaultSet, 4
        // providers, 5 singletonProviders, 6 secondarySet, and any other value, negative ones
        // included, gives primarySet.
        int i = this.kind;
        if (i == 0) {
            return ProviderSets.defaultList.iterator();
        }
        if (i != 1) {
            if (i == 2) {
                return ProviderRegistry.singleProviders.iterator();
            }
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            return ZoneProviders.primarySet.iterator();
                        }
                        return ZoneProviders.secondarySet.iterator();
                    }
                    return ProviderRegistry.singletonProviders.iterator();
                }
                return ProviderRegistry.providers.iterator();
            }
            return ProviderSets.defaultSet.iterator();
        }
        return ZoneProviders.cachedCollection.iterator();
    }
}
