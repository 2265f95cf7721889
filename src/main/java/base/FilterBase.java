package base;

/**
 * Common root of the ViewFilterBase types, which extend it without using any member.
 */
public abstract class FilterBase {}
