/*
 * Empty abstract class extending AdSessionRunnable; most Base classes here extend it.
 */
package download;

public abstract class BaseObject extends AdSessionRunnable {}
