/*
 * Empty abstract class extending AdSessionRunnable; BaseAudioPeriod and BaseVideoPeriod extend it.
 */
package download;

public abstract class BaseMediaPeriod extends AdSessionRunnable {}
