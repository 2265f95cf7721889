/*
 * Accepts files whose names start with "adcfg-", except those ending in "_SUCCESS".
 */
package app.storage;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("adcfg-") && !name.endsWith("_SUCCESS");
    }
}
