/*
 * Holds two fixed provider collections, built at class load, that ProviderIterable returns for
 * kinds 0 and 3.
 */
package provider;

import builtin.BuiltinPatternProvider;
import pattern.PatternProvider;
import support.DefaultResourceProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class ProviderSets {
    public static final Set defaultSet = (Set) Collections.singleton(new DefaultResourceProvider());
    /**
     * The pattern providers are listed in order, kind 1 before kind 0.
     */
    public static final List defaultList = (List) Arrays.asList(new PatternProvider[]{new BuiltinPatternProvider(1), new BuiltinPatternProvider(0)});
}
