/*
 * Abstract FilterBase subclass with an empty body, adding nothing.
 */
package view.filter;

import base.FilterBase;

public abstract class ViewFilterBaseB extends FilterBase {
}
