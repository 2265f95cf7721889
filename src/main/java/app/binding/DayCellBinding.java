package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one event label (layout day_cell), as DayCellView looks them up. */
public final class DayCellBinding {
    public final LinearLayout layoutOuter;
    public final LinearLayout layoutInner;
    public final TextView tvTitle;
    public final View viewLine;
    public final TextView tvTime;
    public final TextView tvTotalEvent;

    public DayCellBinding(LinearLayout layoutOuter, LinearLayout layoutInner, TextView tvTitle, View viewLine, TextView tvTime, TextView tvTotalEvent) {
        this.layoutOuter = layoutOuter;
        this.layoutInner = layoutInner;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
        this.tvTime = tvTime;
        this.tvTotalEvent = tvTotalEvent;
    }
}
