/*
 * Empty abstract class extending BaseMediaPeriod, adding no fields or methods.
 */
package download;

public abstract class BaseAudioPeriod extends BaseMediaPeriod {}
