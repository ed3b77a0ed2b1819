// Plain stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together; done when all are.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {

    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener,
            final IEntityModifier... pModifiers) {
        super(pEntityModifierListener);
        // An empty list is accepted here and finishes on the first update, unlike AndEngine's
        // ParallelModifier, which throws IllegalArgumentException for it in the constructor.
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
        float used = 0;
        boolean allFinished = true;
        for (final IEntityModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            onModifierFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
