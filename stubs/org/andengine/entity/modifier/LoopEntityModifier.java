// Plain stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Each time the modifier finishes it is reset and run again with the time left over; the loop
 * itself never finishes.
 */
public class LoopEntityModifier extends EntityModifier {

    private final IEntityModifier mModifier;

    public LoopEntityModifier(final IEntityModifier pModifier) {
        super(null);
        mModifier = pModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (!mStarted) {
            onModifierStarted(pItem);
        }
        float remaining = pSecondsElapsed;
        while (remaining > 0) {
            remaining -= mModifier.onUpdate(remaining, pItem);
            if (!mModifier.isFinished()) {
                break;
            }
            mModifier.reset();
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mModifier.reset();
    }
}
