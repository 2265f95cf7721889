/*
 * Serves two unrelated layouts through one type. Each constructor fills the fields of its own
 * layout and sets every field of the other layout to null. A caller must therefore know which
 * constructor built a given instance before it reads a field, because a field of the wrong group
 * is null and fails only when it is used.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of two layouts under one binding: a week/day event cell (first constructor) and the
 * backup file list dialog (second constructor). The fields of the other layout stay null.
 */
public final class DayCellBinding {

    public final LinearLayout layoutOuter;
    public final LinearLayout layoutInner;
    public final TextView tvTitle;
    public final View viewLine;
    public final TextView tvTime;
    public final TextView tvTotalEvent;

    /**
     * From here down are the dialog's fields. They are null whenever the cell constructor built
     * the binding.
     */
    public final ConstraintLayout root;
    public final RecyclerView filesList;
    public final TextView cancelButton;
    public final TextView okButton;
    public final View topDivider;
    public final View centerDivider;
    public final View bottomDivider;

    /**
     * This is the cell form. Its six arguments are stored as given, and all seven dialog fields
     * are set to null.
     */
    public DayCellBinding(LinearLayout layoutOuter, LinearLayout layoutInner, TextView tvTitle, View viewLine, TextView tvTime, TextView tvTotalEvent) {
        this.layoutOuter = layoutOuter;
        this.layoutInner = layoutInner;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
        this.tvTime = tvTime;
        this.tvTotalEvent = tvTotalEvent;
        this.root = null;
        this.filesList = null;
        this.cancelButton = null;
        this.okButton = null;
        this.topDivider = null;
        this.centerDivider = null;
        this.bottomDivider = null;
    }

    /**
     * This is the dialog form. Its seven arguments are stored as given, and all six cell fields
     * are set to null.
     */
    public DayCellBinding(ConstraintLayout root, RecyclerView filesList, TextView cancelButton, TextView okButton, View topDivider, View centerDivider, View bottomDivider) {
        this.root = root;
        this.filesList = filesList;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.topDivider = topDivider;
        this.centerDivider = centerDivider;
        this.bottomDivider = bottomDivider;
        this.layoutOuter = null;
        this.layoutInner = null;
        this.tvTitle = null;
        this.viewLine = null;
        this.tvTime = null;
        this.tvTotalEvent = null;
    }
}
