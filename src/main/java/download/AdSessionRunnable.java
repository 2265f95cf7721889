package download;

/**
 * Common root of the download Base types, which extend it without using any member.
 */
public abstract class AdSessionRunnable {}
