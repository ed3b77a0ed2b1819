// Plain stand-in for AndEngine's DelayModifier: lets time pass, changes nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {

    public DelayModifier(final float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    protected void onSetValues(final IEntity pItem, final float pPercentage) {
    }
}
