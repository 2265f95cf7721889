/*
 * Holds a shared UTF-8 Charset so callers avoid repeated lookups.
 */
package app.storage;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
    public static final Charset utf8Charset = Charset.forName("UTF-8");
}
