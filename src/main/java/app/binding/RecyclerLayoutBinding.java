/*
 * Pairs a ConstraintLayout root and its RecyclerView with a nested DayGridBinding; the constructor
 * only stores the three references, and there is no lookup step.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerLayoutBinding {

    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final DayGridBinding gridBinding;

    public RecyclerLayoutBinding(ConstraintLayout root, RecyclerView recyclerView, DayGridBinding gridBinding) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.gridBinding = gridBinding;
    }

}
