/*
 * Abstract AdSessionRunnable subclass with an empty body; it inherits everything unchanged.
 */
package download;

public abstract class BaseSampleQueue extends AdSessionRunnable {}
