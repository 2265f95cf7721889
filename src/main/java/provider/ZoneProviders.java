/*
 * Builds zone provider collections once at class load: a single primary provider, a single
 * secondary provider, and a collection holding whichever primary provider also implements
 * ZoneDataProvider.
 */
package provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import net.time4j.tz.q_2;

import platform.ZoneDataProvider;
import zone.PrimaryZoneProvider;
import zone.SecondaryZoneProvider;

public abstract class ZoneProviders {
    public static final Set<q_2> primarySet;
    public static final Set secondarySet;
    public static final Collection cachedCollection;

    static {
        ZoneDataProvider zoneDataProvider;
        Set<q_2> singleton = Collections.singleton(new PrimaryZoneProvider());
        primarySet = singleton;
        secondarySet = (Set) Collections.singleton(new SecondaryZoneProvider());
        Iterator<q_2> it = singleton.iterator();
        // first provider that also supplies zone data, if any
        while (true) {
            if (it.hasNext()) {
                q_2 next = it.next();
                if (next instanceof ZoneDataProvider) {
                    zoneDataProvider = (ZoneDataProvider) ZoneDataProvider.class.cast(next);
                    break;
                }
            } else {
                zoneDataProvider = null;
                break;
            }
        }
        // cachedCollection is empty when no primary provider implements ZoneDataProvider, and
        // otherwise holds just that provider, so ProviderIterable kind 1 yields zero or one
        // element.
        cachedCollection = (Collection) (zoneDataProvider == null ? Collections.emptyList() : Collections.singleton(zoneDataProvider));
    }
}
