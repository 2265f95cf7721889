/*
 * Turns TimeAnimator frames into position updates for the owner. Each unpaused frame posts a
 * PositionUpdate: the first carries startTime, and later ones carry startTime plus the accumulated
 * elapsed time. stop ends the animator and drops it.
 */
package download;

import android.animation.Animator;
import android.animation.TimeAnimator;
import progress.ProgressReporter;
import tasks.PositionUpdate;

/** Calls back listener with current playback progress.*/
public final class FrameTimer implements TimeAnimator.TimeListener {
    public final ProgressReporter owner;
    public boolean paused = false;
    public TimeAnimator animator = null;
    public long startTime = 0;
    public long elapsed = 0;
    public boolean firstFrame = true;

    public FrameTimer(ProgressReporter owner) {
        this.owner = owner;
    }

    /** Ends the running animator, if any. */
    public final void stop() {
        Animator current = animator;
        if (current == null) {
            return;
        }
        current.end();
        // Clearing the field makes a repeated stop a no-op.
        animator = null;
    }

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (paused) {
            return;
        }
        if (firstFrame) {
            firstFrame = false;
            owner.post(new PositionUpdate(owner, startTime, 8));
        } else {
            // deltaTime is in milliseconds; elapsed is kept in microseconds.
            elapsed = deltaTime * 1000L + elapsed;
            owner.post(new PositionUpdate(owner, startTime + elapsed, 8));
        }
    }
}
