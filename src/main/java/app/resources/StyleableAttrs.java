/*
 * Holds a fixed static array of integer attribute identifiers.
 */
package app.resources;

public abstract class StyleableAttrs {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969216, 2130969511, 2130969573, 2130969591};
}
