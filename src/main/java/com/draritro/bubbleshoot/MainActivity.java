/*
 * Supplies the game framework with startup hooks and saves player data when the activity pauses.
 * initGame sets the graphics data path and starts the rating prompt. The two splash hooks load the
 * user and the splash resources, then return the splash scene with its loading image and base
 * resources.
 */
package com.draritro.bubbleshoot;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.context.UserOrm;
import com.draritro.bubbleshoot.framework.GameApplication;
import com.draritro.bubbleshoot.framework.IGameApplicationProxy;
import com.draritro.bubbleshoot.splash.SplashScene;
import com.draritro.bubbleshoot.util.RatingUtil;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * The launcher activity.
 */
public class MainActivity extends GameApplication {

	@Override
	protected IGameApplicationProxy createGameApplication() {
		return new IGameApplicationProxy() {
			// Built once with the proxy and shared by both splash hooks, so both work on this same
			// scene.
			final SplashScene splashScene = new SplashScene();

			@Override
			public void initGame() {
				ConstantsUtil.dataPath = "gfx/";
				new RatingUtil(MainActivity.this).rating();
			}

			@Override
			public void initSplashResources() {
				UserInfo.initUser();
				splashScene.loadResources();
			}

			/**
			 * The loading image is 480x800, so it fills the screen.
			 */
			@Override
			public Scene initSplashScene() {
				splashScene.attachChild(new Sprite(0, 0, splashScene.loadingRegion, ConstantsUtil.vertexBufferObjectManager));
				splashScene.loadBaseResources();
				return splashScene;
			}
		};
	}

	/**
	 * Writes the coins and prop counts to the data file.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// While saving is disabled, a pause writes nothing.
		if (UserInfo.saveEnabled) {
			UserOrm.saveUserInfo();
		}
	}
}
