package locks

/**
 * The monitor that TemplatesDatabase holds while it opens its single instance.
 */
class LockHolder
