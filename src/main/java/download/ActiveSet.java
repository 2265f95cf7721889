/*
 * HashSet subclass with raw types and no added members; it behaves as HashSet.
 */
package download;

import java.util.HashSet;

public final class ActiveSet extends HashSet {
}
