/*
 * Abstract subclass of FilterBase with no members of its own.
 */
package view.filter;

import base.FilterBase;

public abstract class ViewFilterBaseC extends FilterBase {
}
