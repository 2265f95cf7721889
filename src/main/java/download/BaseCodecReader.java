/*
 * Empty abstract class extending BaseStreamReader, adding no fields or methods.
 */
package download;

public abstract class BaseCodecReader extends BaseStreamReader {}
