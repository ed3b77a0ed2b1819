/*
 * Launches the game and checks that the splash scene shows first, then that the main menu scene
 * follows with its background music created and playing. It then prints the current scene's class
 * and, for each field declared in MainMenuScene whose name ends in Button, that field's position
 * and size as read from the live scene.
 */
package com.draritro.bubbleshoot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.draritro.bubbleshoot.menu.MainMenuScene;
import com.draritro.bubbleshoot.splash.SplashScene;
import com.draritro.bubbleshoot.util.AudioUtil;

import java.lang.reflect.Field;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;

/**
 * Job 1: the splash, the resources and the main menu with its music. Prints what the menu holds.
 */
public class StartTest extends GameTestCase {

	@Test
	public void startsFromSplashToMainMenu() throws Exception {
		launch();
		assertTrue(scene() instanceof SplashScene);
		waitForMenu();
		assertTrue(scene() instanceof MainMenuScene);
		assertNotNull(AudioUtil.bgMusic);
		assertTrue(AudioUtil.bgMusic.isPlaying());
		System.out.println("Screen: " + scene().getClass().getSimpleName());
		// getDeclaredFields lists only the fields that MainMenuScene itself declares, private ones
		// included, and not those inherited from its superclasses.
		for (Field field : MainMenuScene.class.getDeclaredFields()) {
			if (field.getName().endsWith("Button")) {
				RectangularShape button = field(scene(), field.getName());
				System.out.println("  " + field.getName() + " at (" + button.getX() + ", " + button.getY() + "), "
						+ button.getWidth() + "x" + button.getHeight());
			}
		}
	}
}
