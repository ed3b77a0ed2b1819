// Plain stand-in for AndEngine's IEaseFunction: maps elapsed time to a progress fraction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

    /**
     * Progress from 0 at the start to 1 at pDuration.
     */
    float getPercentage(float pSecondsElapsed, float pDuration);
}
