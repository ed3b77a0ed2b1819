// Plain stand-in for AndEngine's IModifier: a change of an item over time, with listeners.
package org.andengine.util.modifier;

/**
 * Advanced by its owner each frame; tells its listeners once when it starts and once when it
 * finishes.
 */
public interface IModifier<T> {

    /**
     * Advances by up to pSecondsElapsed and returns the seconds actually used.
     */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    /**
     * Back to the start, so it runs (and tells its listeners) again.
     */
    void reset();

    void addModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {

        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
