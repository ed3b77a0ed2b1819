/*
 * Holds the fixed portrait orientation passed to the engine options.
 */
package com.draritro.bubbleshoot.framework;

import org.andengine.engine.options.ScreenOrientation;

public class GameConfig {
	public static final ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	
}
