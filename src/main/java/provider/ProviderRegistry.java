/*
 * Holds static provider collections that are built once at class load, used by ProviderIterable
 * for kinds 2, 4 and 5.
 */
package provider;

import builtin.BuiltinExtension;
import extension.Extension;

import support.DefaultExtension;
import support.DefaultProvider;
import support.SystemProviders;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class ProviderRegistry {
    public static final DefaultExtension defaultHolder = new DefaultExtension();
    public static final Set singleProviders = (Set) Collections.singleton(SystemProviders.INSTANCE);
    public static final List singletonProviders = (List) Collections.singletonList(new DefaultProvider());
    /**
     * The list has two entries, defaultHolder first and then a new BuiltinExtension, and the
     * unmodifiable wrapper rejects any change made through it.
     */
    public static final List providers = (List) Collections.unmodifiableList(Arrays.asList(new Extension[]{defaultHolder, new BuiltinExtension()}));
}
