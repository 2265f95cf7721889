// Stand-in for SwipeRevealLayout of the swipe-reveal-layout library (com.chauthai.swipereveallayout),
// which no registry here serves. A row whose front (last) child slides left on a horizontal swipe,
// or on open(), to show the child behind it (first child); close() slides it back.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private SwipeListener listener;
    private boolean lockDrag;
    private boolean opened;
    private float downX;
    // Set by ViewBinderHelper.bind: told of each open and close.
    ViewBinderHelper helper;
    String helperId;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isDragLocked() {
        return lockDrag;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        slide(true);
    }

    public void close(boolean animation) {
        slide(false);
    }

    private void slide(boolean open) {
        View front = getChildAt(getChildCount() - 1);
        if (front == null) return;
        View behind = getChildCount() > 1 ? getChildAt(0) : null;
        front.setTranslationX(open && behind != null ? -behind.getWidth() : 0f);
        if (opened == open) return;
        opened = open;
        if (helper != null) helper.onSlid(helperId, open);
        if (listener == null) return;
        listener.onSlide(this, open ? 1f : 0f);
        if (open) listener.onOpened(this); else listener.onClosed(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return !lockDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // A swipe of a tenth of the row to the left opens it, to the right closes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 10f) slide(dx < 0);
        }
        return true;
    }
}
