// Plain stand-in for AndEngine's ScaleModifier: both scales from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends DurationEntityModifier {

    private final float mFromScale;

    private final float mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
            final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetValues(final IEntity pItem, final float pPercentage) {
        pItem.setScale(between(mFromScale, mToScale, pPercentage));
    }
}
