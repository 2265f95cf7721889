/*
 * Forwards each frame of a ValueAnimator to target.applyProgress, paired with the fixed value
 * given at construction.
 */
package app.anim;

import android.animation.ValueAnimator;

public final class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationTarget target;
    public final float value;

    public AnimUpdateListener(AnimationTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Throws ClassCastException unless the animator yields Float values.
        float n = (float)animation.getAnimatedValue();
        this.target.applyProgress(n, this.value);
    }
}
