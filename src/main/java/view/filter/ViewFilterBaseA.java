/*
 * Abstract FilterBase subclass that adds no members of its own.
 */
package view.filter;

import base.FilterBase;

public abstract class ViewFilterBaseA extends FilterBase {
}
