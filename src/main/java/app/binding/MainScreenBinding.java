/*
 * Holds the views of a main screen, including nested bindings stored as Object. It has no bind
 * method; both constructors only copy their arguments into nine final fields.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


public final class MainScreenBinding {

    public final Object calendarBinding;
    public final ViewGroup container;
    public final Object headerBinding;
    public final View root;
    public final View footerView;
    public final LinearLayout toolbar;
    public final RecyclerView gridView;
    public final View iconView;
    public final RecyclerView listView;

    /**
     * The first argument is not stored. The rest go by position to root, toolbar, iconView,
     * container, headerBinding, calendarBinding, listView, gridView and footerView, so
     * calendarBinding here holds a NestedScrollView rather than a binding.
     */
    public MainScreenBinding(ConstraintLayout layout, View gridView, LinearLayout view, View headerBinding, RelativeLayout container, View calendarBinding, NestedScrollView root, RecyclerView listView, RecyclerView footerView, RecyclerView toolbar) {
        this.root = gridView;
        this.toolbar = view;
        this.iconView = headerBinding;
        this.container = container;
        this.headerBinding = calendarBinding;
        this.calendarBinding = root;
        this.listView = listView;
        this.gridView = footerView;
        this.footerView = toolbar;
    }

    /**
     * Assigns by name, with headerBinding a ConstraintPanelBinding and calendarBinding a
     * CalendarBinding, so readers of those Object fields must check which overload built the
     * instance.
     */
    public MainScreenBinding(ConstraintLayout root, ImageView iconView, LinearLayout toolbar, ConstraintPanelBinding headerBinding, RecyclerView listView, RecyclerView gridView, CalendarBinding calendarBinding, TextView footerView, LinearLayout container) {
        this.root = root;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.headerBinding = headerBinding;
        this.listView = listView;
        this.gridView = gridView;
        this.calendarBinding = calendarBinding;
        this.footerView = footerView;
        this.container = container;
    }

}
