// Plain stand-in for AndEngine's RotationModifier: rotation (degrees) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends DurationEntityModifier {

    private final float mFromRotation;

    private final float mToRotation;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
            final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetValues(final IEntity pItem, final float pPercentage) {
        pItem.setRotation(between(mFromRotation, mToRotation, pPercentage));
    }
}
