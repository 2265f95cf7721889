/*
 * Abstract BaseObject subclass with an empty body; it inherits everything unchanged.
 */
package download;

public abstract class BaseProcessor extends BaseObject {}
