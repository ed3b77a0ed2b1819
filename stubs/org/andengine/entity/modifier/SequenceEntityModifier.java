// Plain stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Time left over when one modifier ends goes to the next in the same update.
 */
public class SequenceEntityModifier extends EntityModifier {

    private final IEntityModifier[] mModifiers;

    private int mIndex;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener,
            final IEntityModifier... pModifiers) {
        super(pEntityModifierListener);
        // An empty list is accepted here and fails only on the first update, when it indexes past
        // the end, unlike AndEngine's SequenceModifier, which throws IllegalArgumentException in
        // the constructor.
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            onModifierStarted(pItem);
        }
        float remaining = pSecondsElapsed;
        while (!mFinished) {
            final IEntityModifier current = mModifiers[mIndex];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                break;
            }
            mIndex++;
            if (mIndex == mModifiers.length) {
                onModifierFinished(pItem);
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
