/*
 * Empty abstract class extending AdSessionRunnable; BaseStreamException and BaseTransportException
 * extend it.
 */
package download;

public abstract class BaseNode extends AdSessionRunnable {}
