/*
 * Empty abstract class extending AdSessionRunnable, adding no fields or methods.
 */
package download;

public abstract class BaseChannel extends AdSessionRunnable {}
