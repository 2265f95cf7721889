/*
 * Overrides interpolate to return MathUtils.lerp of 0.4, 1.0 and input, independent of other.
 */
package app.anim;

import app.config.AdConfig;
import app.math.MathUtils;

public final class EaseInterpolator extends AdConfig {
    @Override
    public final float interpolate(float input, float other) {
        return MathUtils.lerp(0.4f, 1.0f, input);
    }
}
