// Plain stand-in for AndEngine's duration-based entity modifiers: eased progress over a fixed time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Applies its values at progress 0 on the first update and at exactly 1 on the last.
 */
public abstract class DurationEntityModifier extends EntityModifier {

    private final float mDuration;

    private final IEaseFunction mEaseFunction;

    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IModifierListener<IEntity> pModifierListener,
            final IEaseFunction pEaseFunction) {
        super(pModifierListener);
        mDuration = pDuration;
        mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            onSetValues(pItem, 0);
            onModifierStarted(pItem);
        }
        final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        if (mSecondsElapsed >= mDuration) {
            onSetValues(pItem, 1);
            onModifierFinished(pItem);
        } else {
            onSetValues(pItem, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }

    /**
     * Sets the item to its state at pPercentage (0 to 1) of the way.
     */
    protected abstract void onSetValues(IEntity pItem, float pPercentage);

    /**
     * The value pPercentage of the way from pFrom to pTo; exactly pTo at 1.
     */
    protected static float between(final float pFrom, final float pTo, final float pPercentage) {
        return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
    }
}
