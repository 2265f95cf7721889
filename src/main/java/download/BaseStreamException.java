/*
 * Empty abstract class extending BaseNode; it is not a Throwable subclass.
 */
package download;

public abstract class BaseStreamException extends BaseNode {}
