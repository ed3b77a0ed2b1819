// Plain stand-in for AndEngine's MoveByModifier: moves by a distance from wherever the entity is.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Adds its progress as steps, so other moves of the same entity add up with it; the steps sum
 * to the distance.
 */
public class MoveByModifier extends DurationEntityModifier {

    private final float mX;

    private final float mY;

    private float mMovedX;

    private float mMovedY;

    public MoveByModifier(final float pDuration, final float pX, final float pY) {
        super(pDuration, null, null);
        mX = pX;
        mY = pY;
    }

    @Override
    protected void onSetValues(final IEntity pItem, final float pPercentage) {
        final float movedX = mX * pPercentage;
        final float movedY = mY * pPercentage;
        pItem.setPosition(pItem.getX() + movedX - mMovedX, pItem.getY() + movedY - mMovedY);
        mMovedX = movedX;
        mMovedY = movedY;
    }

    @Override
    public void reset() {
        super.reset();
        mMovedX = 0;
        mMovedY = 0;
    }
}
