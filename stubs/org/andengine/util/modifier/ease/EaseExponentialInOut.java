// Plain stand-in for AndEngine's EaseExponentialInOut: slow, fast in the middle, slow again.
package org.andengine.util.modifier.ease;

public class EaseExponentialInOut implements IEaseFunction {

    private static final EaseExponentialInOut INSTANCE = new EaseExponentialInOut();

    public static EaseExponentialInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        if (t <= 0) {
            return 0;
        } else if (t >= 1) {
            return 1;
        } else if (t < 0.5f) {
            return 0.5f * (float) Math.pow(2, 20 * t - 10);
        } else {
            return 1 - 0.5f * (float) Math.pow(2, 10 - 20 * t);
        }
    }
}
