/*
 * Holds a root layout, a list and a footer view; neither constructor looks anything up.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


public final class ScrollListBinding {

    public final ConstraintLayout root;
    public final RecyclerView listView;
    public final View footerView;

    /**
     * The scroll view argument is not kept; only the other three are stored.
     */
    public ScrollListBinding(NestedScrollView scrollView, ConstraintLayout root, RecyclerView listView, View footerView) {
        this.root = root;
        this.listView = listView;
        this.footerView = footerView;
    }

    /**
     * The first layout is not kept; the second argument becomes listView and the third becomes
     * root.
     */
    public ScrollListBinding(ConstraintLayout layout, RecyclerView view, ConstraintLayout root, View footerView) {
        this.listView = view;
        this.root = root;
        this.footerView = footerView;
    }

}
