/*
 * HashMap subclass with raw types and no added members; it behaves as HashMap.
 */
package download;

import java.util.HashMap;

public final class ActiveMap extends HashMap {
}
