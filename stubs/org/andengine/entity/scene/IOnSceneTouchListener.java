// Plain stand-in for AndEngine's IOnSceneTouchListener: gets the touches no touch area used.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

    /**
     * Returns true when the touch is used up.
     */
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
