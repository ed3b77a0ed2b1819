package com.draritro.bubbleshoot.util;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

/**
 * Stops what a removed or replaced entity still runs. Nothing is detached or disposed, so it is
 * safe on the scene the engine still shows and from inside the entity's own listeners and touch
 * handlers.
 */
public class RecyleUtil {

    /**
     * Also drops the scene's touch areas and child scene.
     */
    public static void release(Scene scene) {
        scene.clearTouchAreas();
        scene.clearChildScene();
        release((IEntity) scene);
    }

    /**
     * Clears the entity modifiers and update handlers of the entity and of every entity under it.
     */
    public static void release(IEntity entity) {
        entity.clearEntityModifiers();
        entity.clearUpdateHandlers();
        for (int i = 0; i < entity.getChildCount(); i++) {
            release(entity.getChildByIndex(i));
        }
    }
}
