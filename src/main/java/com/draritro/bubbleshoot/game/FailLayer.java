/*
 * Builds a game-over overlay: a dimming rectangle, a title, the total score taken from the
 * GameScene's ScoreManager, and retry and menu buttons. The constructor places the whole scene 800
 * px up and registers a bounce-out MoveYModifier that brings it to y 0, and the modifier's finish
 * listener calls endReadyModifier to give the buttons their listeners and touch areas. The
 * GameScene passed in is shared by the score text and both button actions: retry calls restartGame
 * and menu calls toMainMenuScene.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite.ScaleButtonSpriteClickListener;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Game-over overlay with the score. It drops in from above like SuccessLayer, and its buttons work
 * only after the drop ends.
 */
public class FailLayer extends Scene {
	/**
	 * Kept for the score read in addScoreText and for the two button actions.
	 */
	GameScene gameScene;
	private ScaleButtonSprite retryButton;
	private ScaleButtonSprite menuButton;

	public FailLayer(GameScene gameScene) {
		this.gameScene = gameScene;
		// No scene background is drawn, so the 60% black rectangle is all that covers what is
		// drawn behind this overlay.
		setBackgroundEnabled(false);
		createBg();// dimming background
		// Retry
		retryButton = new ScaleButtonSprite(30, 550, GameScene.restartButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		attachChild(retryButton);
		// Menu
		menuButton = new ScaleButtonSprite(250, 550, GameScene.backToMenuButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		attachChild(menuButton);
		// Matches the modifier's start value of -800, one full 800 px screen height, so the
		// overlay starts out of view.
		this.setPosition(0, -800);
		Sprite titleSprite = new Sprite(0, 0, GameScene.failTitleRegion, ConstantsUtil.vertexBufferObjectManager);
		titleSprite.setPosition(GameUtil.CenterX(titleSprite), 150);
		attachChild(titleSprite);
		addScoreText();// score
		registerEntityModifier(getEntityModifier());
	}

	private void addScoreText() {
		Text scoreLabel = new Text(60, 300, GameScene.ttfFont, "SCORE", ConstantsUtil.vertexBufferObjectManager);
		attachChild(scoreLabel);
		// The nine-character placeholder sets how many characters this Text can hold, so the score
		// that replaces it must be at most nine digits.
		Text scoreText = new Text(0, 0, LevelScene.font, "000000000",
				new TextOptions(HorizontalAlign.LEFT), ConstantsUtil.vertexBufferObjectManager);
		scoreText.setText(gameScene.getScoreManager().getTotalScore() + "");
		scoreText.setPosition(302, 296);
		attachChild(scoreText);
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
		// Retry button
		retryButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				gameScene.restartGame();
			}
		});
		registerTouchArea(retryButton);
		// Menu button
		menuButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				gameScene.toMainMenuScene();
			}
		});
		registerTouchArea(menuButton);
		// With binding on, the button that took ACTION_DOWN also gets the following move and up
		// events, even if the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/** The entry modifier. */
	private IEntityModifier getEntityModifier() {
		// One second from y -800 to 0, eased with a bounce at the end.
		return new MoveYModifier(1, -800, 0,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Runs only once the drop has finished, so touches made while the overlay
						// is moving reach no button.
						endReadyModifier();
					}
				}, EaseBounceOut.getInstance());
	}
}
