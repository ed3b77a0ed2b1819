/*
 * Builds a pause overlay of a dimming rectangle, a title and three centred buttons stacked at y
 * 300, 410 and 520: resume, restart and menu. The constructor moves the scene 800 px up and
 * registers a one-second bounce-out MoveYModifier to y 0, and the modifier's finish listener calls
 * endReadyModifier to attach click listeners and register the touch areas. The GameScene passed in
 * is the only shared state: each button calls one of its methods, resumeGame, restartGame or
 * toMainMenuScene.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite.ScaleButtonSpriteClickListener;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Pause overlay. It drops in from above like SuccessLayer, and its buttons work only after the drop
 * ends. InfoLayer.pauseGame pauses the timer of chapters 3 and 4 before opening it.
 */
public class PauseScene extends Scene {
	/**
	 * Target of all three button actions.
	 */
	GameScene gameScene;
	private ScaleButtonSprite resumeButton;
	private ScaleButtonSprite restartButton;
	private ScaleButtonSprite menuButton;

	public PauseScene(GameScene gameScene) {
		this.gameScene = gameScene;
		// No scene background is drawn, so the game stays visible under the 60% black rectangle.
		setBackgroundEnabled(false);
		createBg();// dimming background
		// Matches the modifier's start value of -800, one full 800 px screen height, so the
		// overlay starts off screen.
		this.setPosition(0, -800);
		Sprite titleSprite = new Sprite(0, 0, GameScene.pauseTitleRegion, ConstantsUtil.vertexBufferObjectManager);
		titleSprite.setPosition(GameUtil.CenterX(titleSprite), 150);
		attachChild(titleSprite);
		// Resume
		resumeButton = new ScaleButtonSprite(0, 300, GameScene.resumeButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		resumeButton.setX(GameUtil.CenterX(resumeButton));
		attachChild(resumeButton);
		// Restart
		restartButton = new ScaleButtonSprite(0, 410, GameScene.restartButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		restartButton.setX(GameUtil.CenterX(restartButton));
		attachChild(restartButton);
		// Menu
		menuButton = new ScaleButtonSprite(0, 520, GameScene.backToMenuButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		menuButton.setX(GameUtil.CenterX(menuButton));
		attachChild(menuButton);
		// Registered last, after every child is attached, so the whole overlay moves together as
		// one entity.
		registerEntityModifier(getEntityModifier());
	}

	private void createBg() {
		Rectangle bg = new Rectangle(0, 0, 480,
				800, ConstantsUtil.vertexBufferObjectManager);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.6f);
		attachChild(bg);
	}

	/** Wires the buttons once the entry modifier has finished. */
	final void endReadyModifier() {
		// Resume button
		resumeButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				// Closes this scene, resumes the timer and resets the pause button.
				gameScene.resumeGame();
			}
		});
		registerTouchArea(resumeButton);
		// Restart button
		restartButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				gameScene.restartGame();
			}
		});
		registerTouchArea(restartButton);
		// Menu button
		menuButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				gameScene.toMainMenuScene();
			}
		});
		registerTouchArea(menuButton);
		// With binding on, the button that took ACTION_DOWN keeps getting the move and up events
		// of that touch even if the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/** The entry modifier. */
	private IEntityModifier getEntityModifier() {
		// One second from y -800 to 0, with a bounce as it lands.
		return new MoveYModifier(1, -800, 0,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Wiring waits for the drop to end, so a tap during the animation reaches
						// none of the three buttons.
						endReadyModifier();
					}
				}, EaseBounceOut.getInstance());
	}
}
