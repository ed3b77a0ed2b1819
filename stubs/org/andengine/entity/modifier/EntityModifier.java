// Plain stand-in for AndEngine's EntityModifier: the listeners and the started/finished state of an entity modifier.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {

    private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();

    protected boolean mStarted;

    protected boolean mFinished;

    protected EntityModifier(final IModifierListener<IEntity> pModifierListener) {
        if (pModifierListener != null) {
            mModifierListeners.add(pModifierListener);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    /**
     * Adds a null listener too, unlike AndEngine's BaseModifier, which ignores null here just as
     * this constructor does.
     */
    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        mModifierListeners.add(pModifierListener);
    }

    protected void onModifierStarted(final IEntity pItem) {
        mStarted = true;
        for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierStarted(this, pItem);
        }
    }

    protected void onModifierFinished(final IEntity pItem) {
        mFinished = true;
        for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }
}
