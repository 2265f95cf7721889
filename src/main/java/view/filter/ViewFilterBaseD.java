/*
 * Abstract FilterBase subclass that declares no fields or methods.
 */
package view.filter;

import base.FilterBase;

public abstract class ViewFilterBaseD extends FilterBase {
}
