/*
 * Game-specific startup hooks that GameApplication calls in declared order.
 */
package com.draritro.bubbleshoot.framework;

import org.andengine.entity.scene.Scene;

public interface IGameApplicationProxy {

    public void initGame();
    public void initSplashResources();
    public Scene initSplashScene ();
}
