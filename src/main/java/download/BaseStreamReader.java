/*
 * Empty abstract BaseObject subclass; BaseCodecReader and BaseHttpReader extend it.
 */
package download;

public abstract class BaseStreamReader extends BaseObject {}
