/*
 * Runs one round of the bubble shooter, using static texture regions and fonts that
 * loadStaticResources fills once for all instances. For each round, onEndLoad attaches the
 * background, pusher, animal, battery, map, fire layer, info layer, bag and score layer in that
 * order, so later children draw on top. The gameState field drives the round: touches fire a shot
 * only while both the scene and the fire layer are Idle, and each frame turns GameOver, PassGame
 * or GamePaused into a child scene, then parks the state at Busy. Chapter and level choose the map
 * class, the help screen, the timer and the end-of-game scoring. The back key acts on whichever
 * child scene or bag is open.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.ANIMATION;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.SCENE;
import com.draritro.bubbleshoot.framework.imp.FontLoader;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.game.bag.BagContainer;
import com.draritro.bubbleshoot.game.battery.Battery;
import com.draritro.bubbleshoot.game.core.ScoreManager;
import com.draritro.bubbleshoot.game.score.DoubleTextSprite;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.game.third.ThirdGameMap;
import com.draritro.bubbleshoot.game.tips.TipsManager;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameController;
import com.draritro.bubbleshoot.util.RecyleUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

/**
 * 游戏布局层
 */
public class GameScene extends AbstractScene {
	/**
	 * Static regions filled by loadStaticResources and shared by every GameScene; they stay null
	 * until that method has run, and onEndLoad and the layers read them.
	 */
	public static ITextureRegion uComboRegion8, shopRegion, coinsFrameRegion, bubbleRegion1, bubbleRegion2, bubbleRegion3, bubbleRegion4, bubbleRegion5, bubbleRegion6, bubbleRegion7,
			bubbleRegion8, bubbleRegion9, bubbleRegion10, boomBubbleRegion, colorBubbleRegion, fireBubbleRegion, arrowBubbleRegion, destroyRowBubbleRegion, stoneBubbleRegion, bNormalScoreRegion, uNormalScoreRegion, destroySameBubbleRegion,
			bEncourageRegionDefault, keyBubbleRegion, addLineBubbleRegion, goldBubbleRegion, uEncourageRegion4, rewardLabelRegion, uEncourageRegion6, uEncourageRegionDefault, uEncourageRegion7, scoreLabelRegion, successTitleRegion,
			timeFrameRegion, tipsRegion5, trailRegion, levelIconRegion, bestScoreLabelRegion, retryButtonRegion, nextLevelButtonRegion, scoreIconRegion, bComboRegionHigh,
			bComboRegionLow, bagBackgroundRegion, tipsBackgroundRegion, timeLeftRegion, timeCenterRegion, timeRightRegion, helpRegion, tipsRegion6, tipsRegion1, tipsRegion2,
			tipsRegion3, resumeButtonRegion, restartButtonRegion, backToMenuButtonRegion;
	public static ITiledTextureRegion destroyRowItemRegion, arrowItemRegion,
			bubbleAnimationRegion21, fireAnimationRegion, destroyRowAnimationRegion, bubbleAnimationRegion19, bubbleAnimationRegion17,
			firstAnimalRegion, pauseButtonRegion, pushStarSegmentRegion, coinAnimationRegion, fourthAnimalRegion, batteryRegion, batteryCursorRegion,
			thirdAnimalRegion, bubbleAnimationRegion27, secondAnimalRegion;
	/**
	 * Set in loadStaticResources through FontLoader.loadDefaultFont with arguments 22 and
	 * Color.YELLOW.
	 */
	public static IFont defaultFont;

	public static ITextureRegion uReadyGoRegion, bEncourageRegion4, bEncourageRegion5, bEncourageRegion6, bEncourageRegion7, uComboRegion2, uComboRegion3, uComboRegion4,
			uComboRegion5, uComboRegion6, pushStarBackgroundRegion, uComboRegion7, deadLineRegion, uEncourageRegion5, bagRegion, batteryBaseRegion, menuButtonRegion, failTitleRegion,
			lockedGoodsRegion, changeRegion, bestScoreIconRegion, tipsRegion4, pauseTitleRegion, coinRegion, bReadyGoRegion;
	static public ITiledTextureRegion bubbleAnimationRegion1, bubbleAnimationRegion2, bubbleAnimationRegion3, bubbleAnimationRegion4, bubbleAnimationRegion5, bubbleAnimationRegion6, bubbleAnimationRegion7, bubbleAnimationRegion8, bubbleAnimationRegion9, bubbleAnimationRegion10,
			bubbleAnimationRegion18, colorChangeRegion1, colorChangeRegion2, colorChangeRegion3, colorChangeRegion4, colorChangeRegion5, colorChangeRegion6,
			colorChangeRegion7, colorChangeRegion8, colorChangeRegion9, colorChangeRegion10, colorChangeRegion27, fireBallItemRegion,
			colorBallItemRegion, boomBallItemRegion, destroySameItemRegion;

	public static ITextureRegion backgroundRegion;
	/**
	 * Static, so one value is shared by all scenes: each constructor with a level above 0
	 * overwrites it, and level 0 keeps whatever value was set before.
	 */
	public static int downLimit = 10;
	public static IFont ttfFont;

	/**
	 * True from showBagContainer until closeBagContainer; while true, the next touch-down or back
	 * key only closes the bag.
	 */
	public boolean bagOpened = false;
	/**
	 * Scene states; FireLayer reports its own state in the same enum through getFireLayerState,
	 * and shooting needs both to be Idle.
	 */
	public static enum GAME {
		Help, Ready, Animation, Idle, GameOver, PassGame, GamePaused, Busy
	};

	/**
	 * Starts true and is cleared only by showGameResult; caseChapter4 uses it to choose between
	 * the survival reward and the fail screen.
	 */
	public boolean playerAlive = true;

	private int level;
	/**
	 * Starts at Ready, and the constructor sets it again; in Ready, onSceneTouchEvent swallows
	 * every touch and onKeyDown ignores the back key.
	 */
	GAME gameState = GAME.Ready;
	Sprite helpSprite;

	public Animal animal;
	private PushStar pushStar;
	private BagContainer bagContainer;
	public Battery battery;

	/**
	 * Reached only after onSceneTouchEvent has let the touch through, meaning no child scene, not
	 * Ready, and the map neither pending game over nor dirty.
	 */
	private IOnSceneTouchListener sceneTouchListener = new IOnSceneTouchListener() {

		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			if (pSceneTouchEvent.isActionDown()) {
				// A touch-down while the bag is open is used up closing it, so the same tap can
				// never also fire a shot.
				if (bagOpened) {
					closeBagContainer();
				} else if((gameState == GAME.Idle) && (fireLayer.getFireLayerState() == GAME.Idle))
					if (pSceneTouchEvent.getY() < 550f) {
						fireLayer.readyShoot(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						// Switching to Busy right after readyShoot blocks a second shot until
						// something sets Idle again, such as the modifier listener in
						// updatePushingSprite.
						gameState = GAME.Busy;
					}
			}

			// Every touch is reported as handled, even one that did nothing.
			return true;
		}
	};

	int chapter;

	private ScoreManager scoreManager;

	/**
	 * Only stores the settings and creates a fresh ScoreManager; no layer exists until onEndLoad
	 * runs after the enter animation.
	 */
	public GameScene(int chapter, int level) {
		this.level = level;
		this.chapter = chapter;
		scoreManager = new ScoreManager();
		gameState = GAME.Ready;
		initDownLimit();
	}

	private void initDownLimit() {
		if (level == 0)
			return;
		// Bands of ten levels: for example, level 15 gives 9, level 40 gives 7 and level 41 or
		// higher gives 6.
		if (level <= 10)
			downLimit = 10;
		else if (level <= 20)
			downLimit = 9;
		else if (level <= 30)
			downLimit = 8;
		else if (level <= 40)
			downLimit = 7;
		else
			downLimit = 6;

	}

	/**
	 * Level 0 leaves downLimit unchanged and is passed as-is to gameMap.loadLevel.
	 */
	public GameScene(int chapter) {
		this(chapter, 0);
	}

	@Override
	public void startAnimation() {
	}

	@Override
	public void onEndEnterAnimation() {
		// The whole layer tree is built only once the enter animation has finished.
		onEndLoad();
	}


	FireLayer fireLayer;
	GameMap gameMap;
	private InfoLayer infoLayer;
	public ScoreLayer scoreLayer;

	public void onEndLoad() {
		// The background is stretched to the fixed 480x800 layout and attached first, so it draws
		// behind everything else.
		Sprite background = new Sprite(0, 0, backgroundRegion, ConstantsUtil.vertexBufferObjectManager);
		background.setWidth(480);
		background.setHeight(800);

		attachChild(background);

		pushStar = new PushStar();
		attachChild(pushStar);

		// 初始化小动物
		initAnimal();
		// 初始化电池
		initBattery();
		// 初始化地图layer
		initMapLayer();
		// Must come after initMapLayer, because initFireLayer calls gameMap.setFireLayerDeadLine
		// and needs gameMap to exist.
		initFireLayer();
		initInfoLayer();

		// Registered only after the fire layer exists, because the listener calls fireLayer on the
		// first touch.
		setOnSceneTouchListener(sceneTouchListener);

		bagContainer = new BagContainer(this);
		attachChild(bagContainer);
		// The bag is attached and then closed at once, so it starts hidden with its touch areas
		// unregistered.
		closeBagContainer();

		// Attached after all other layers, so score sprites draw above the map, fire layer and
		// bag.
		initScoreLayer();

		// Chapter 2, level 1 first shows a full-screen help image in the Help state; every other
		// round goes straight to tips.
		if (chapter == 2 && level == 1) {
			this.gameState = GAME.Help;
			showHelpSprite();
		} else {
			TipsManager.startTips(this);
		}

	}

	/**
	 * Plays the ready-go sound and animation; the animation's callback is what finally moves the
	 * state to Idle and lets play begin.
	 */
	public void afterTips() {
		AudioUtil.playReadyGoSound();
		playReadyGoAnimation();
	}

	private void showHelpSprite() {
		// Full-screen sprite registered as a touch area; a touch-down on it ends the help step.
		helpSprite = new Sprite(0, 0, helpRegion, ConstantsUtil.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// The detach, unregister and release are queued with runOnUpdateThread, so the
					// scene graph is changed on the update thread and not inside the touch
					// callback.
					ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							GameScene.this.detachChild(helpSprite);
							unregisterTouchArea(helpSprite);
							RecyleUtil.release(helpSprite);
							// The state returns to Ready, so touches are still swallowed until the
							// tips and the ready-go animation set Idle.
							gameState = GAME.Ready;
							TipsManager.startTips(GameScene.this);
						}
					});
				}
				return true;
			}
		};
		helpSprite.setWidth(480);
		helpSprite.setHeight(800);
		attachChild(helpSprite);
		registerTouchArea(helpSprite);
	}

	private void initScoreLayer() {
		scoreLayer = new ScoreLayer();
		attachChild(scoreLayer);

	}

	// 播放ready go的动画
	private void playReadyGoAnimation() {
		// When DoubleTextSprite invokes this callback, the round becomes Idle and can accept
		// shots.
		final DoubleTextSprite sprite = new DoubleTextSprite(bReadyGoRegion, uReadyGoRegion, gameMap, 400f, new Callback() {
			
			@Override
			public void onCallback(Object pCallbackValue) {
					gameState = GAME.Idle;
					Log.e("GameScene", "================游戏正式开始=================");
					// Only chapters above 2 run the timer, matching onKeyDown, which resumes it
					// after the shop only for chapter > 2.
					if (chapter > 2) {
						fireLayer.startTiming();
					}
			}
		});
		attachChild(sprite);
	}

	private void initBattery() {
		battery = new Battery();
		attachChild(battery);
	}

	private void initAnimal() {
		animal = new Animal();
		attachChild(animal);
	}

	private void initMapLayer() {
		// Chapters 1 and 2 use GameMap and every other chapter uses ThirdGameMap; the level is
		// loaded before the map is attached.
		if (chapter == 1 || chapter == 2) {
			gameMap = new GameMap(this);
		} else
			gameMap = new ThirdGameMap(this);
		gameMap.loadLevel(level);
		attachChild(gameMap);
		Log.e("GameScene", "===========看看里面有多少个球:" + gameMap.bubbleBox.size());
	}

	private void initFireLayer() {
		fireLayer = new FireLayer(this);
		attachChild(fireLayer);

		// The map sets the fire layer's dead line only once the fire layer exists.
		gameMap.setFireLayerDeadLine();
	}

	private void initInfoLayer() {
		infoLayer = new InfoLayer(this);
		attachChild(infoLayer);
	}

	@Override
	public void onEndExitAnimation(SCENE scene) {
		// Turns the exit target into the next scene; GameSceneID re-enters the same chapter and
		// the current level field, which is how restartGame restarts the round.
		switch (scene) {
		case MainMenuSceneID:
			GameController.toMainScene(this, ANIMATION.FADE_IN);
			break;
		case LevelSceneID:
			GameController.toLevelScene(this, ANIMATION.FADE_IN,chapter);
			break;
		case GameSceneID:
			GameController.toGameScene(this, ANIMATION.FADE_IN,chapter,level);
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is ignored during Help and Ready, and true is returned in every case, so
		// the key is always consumed.
		if (isKeyDownEnable() && gameState != GAME.Help && gameState != GAME.Ready) {
			AudioUtil.playClickSound();
			Scene childScene = getChildScene();
			if (childScene != null) {
				if (childScene instanceof ShopScene) {
					// When the shop's onKeyDonw returns false, the shop is removed, the timer
					// resumes for chapter > 2, and the coin display is refreshed for any
					// purchases.
					if (!((ShopScene) childScene).onKeyDonw()) {
						clearChildScene();
						if (chapter > 2) {
							fireLayer.getGameTimer().resumeTiming(fireLayer);
						}
						getInfoLayer().updateCoins();
					}
				} else if (childScene instanceof SuccessLayer || childScene instanceof FailLayer
						|| childScene instanceof SurvivalScene) {
					// From any result screen, whether success, fail or survival, the back key
					// leaves for the main menu.
					toMainMenuScene();
				} else if (childScene instanceof PauseScene) {
					clearChildScene();
					// Leaving the pause screen by back key resumes through the info layer, the
					// same path as resumeGame.
					infoLayer.resumeGame();
				} else {
					clearChildScene();
				}
			} else if (bagOpened) {
				closeBagContainer();
			} else {
				// With no child scene and no open bag, the back key pauses through the info layer.
				infoLayer.pauseGame();
			}
		}
		return true;
	}

	/**
	 * Must run before any GameScene builds its layers. Every region is taken from a fixed index in
	 * one of seven texture-packer libraries, so rebuilding an atlas means updating these indices;
	 * tiled regions are wrapped by ImageLoader with two integer arguments each.
	 */
	public static void loadStaticResources(TexturePackTextureRegionLibrary firstAtlasLibrary, TexturePackTextureRegionLibrary secondAtlasLibrary,
			TexturePackTextureRegionLibrary thirdAtlasLibrary, TexturePackTextureRegionLibrary fourthAtlasLibrary,
			TexturePackTextureRegionLibrary fifthAtlasLibrary, TexturePackTextureRegionLibrary sixthAtlasLibrary,
			TexturePackTextureRegionLibrary seventhAtlasLibrary) {
		uReadyGoRegion = seventhAtlasLibrary.get(51);
		bReadyGoRegion = secondAtlasLibrary.get(0);
		bEncourageRegion4 = secondAtlasLibrary.get(9);
		bEncourageRegion5 = secondAtlasLibrary.get(10);
		pushStarBackgroundRegion = sixthAtlasLibrary.get(0);
		bEncourageRegion6 = secondAtlasLibrary.get(11);
		bEncourageRegion7 = secondAtlasLibrary.get(12);
		uComboRegion2 = thirdAtlasLibrary.get(7);
		uComboRegion3 = thirdAtlasLibrary.get(8);
		uComboRegion4 = thirdAtlasLibrary.get(9);
		uComboRegion5 = thirdAtlasLibrary.get(10);
		uComboRegion6 = thirdAtlasLibrary.get(11);
		bubbleAnimationRegion1 = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(12), 4, 2);
		bubbleAnimationRegion2 = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(13), 4, 2);
		bubbleAnimationRegion3 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(1), 4, 2);
		bubbleAnimationRegion4 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(2), 4, 2);
		bubbleAnimationRegion5 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(3), 4, 2);
		bubbleAnimationRegion6 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(4), 4, 2);
		bubbleAnimationRegion7 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(5), 4, 2);
		bubbleAnimationRegion8 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(6), 4, 2);
		bubbleAnimationRegion9 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(7), 4, 2);
		bubbleAnimationRegion10 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(0), 4, 2);
		colorChangeRegion1 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(11), 3, 2);
		colorChangeRegion2 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(13), 3, 2);
		colorChangeRegion3 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(14), 3, 2);
		colorChangeRegion4 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(15), 3, 2);
		colorChangeRegion5 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(16), 3, 2);
		colorChangeRegion6 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(17), 3, 2);
		colorChangeRegion7 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(18), 3, 2);
		colorChangeRegion8 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(19), 3, 2);
		colorChangeRegion9 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(20), 3, 2);
		colorChangeRegion10 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(12), 3, 2);
		colorChangeRegion27 = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(10), 3, 2);
		bubbleAnimationRegion18 = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(5), 4, 2);
		uEncourageRegion5 = secondAtlasLibrary.get(6);
		bagRegion = sixthAtlasLibrary.get(5);
		batteryBaseRegion = sixthAtlasLibrary.get(3);
		menuButtonRegion = seventhAtlasLibrary.get(19);
		failTitleRegion = firstAtlasLibrary.get(5);
		lockedGoodsRegion = fifthAtlasLibrary.get(2);
		changeRegion = sixthAtlasLibrary.get(4);
		bestScoreIconRegion = sixthAtlasLibrary.get(17);
		tipsRegion4 = seventhAtlasLibrary.get(1);
		pauseTitleRegion = firstAtlasLibrary.get(3);
		coinRegion = sixthAtlasLibrary.get(11);

		bubbleAnimationRegion21 = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(6), 4, 2);
		fireAnimationRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(4), 3, 3);
		destroyRowAnimationRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(3), 1, 5);
		bubbleAnimationRegion19 = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(14), 4, 2);
		uComboRegion8 = firstAtlasLibrary.get(8);
		shopRegion = seventhAtlasLibrary.get(16);

		coinsFrameRegion = fifthAtlasLibrary.get(1);
		bubbleAnimationRegion17 = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(12), 3, 3);
		bubbleRegion7 = seventhAtlasLibrary.get(22);
		bubbleRegion8 = seventhAtlasLibrary.get(23);
		bubbleRegion9 = thirdAtlasLibrary.get(14);
		levelIconRegion = sixthAtlasLibrary.get(13);
		bestScoreLabelRegion = seventhAtlasLibrary.get(24);
		retryButtonRegion = seventhAtlasLibrary.get(20);
		nextLevelButtonRegion = seventhAtlasLibrary.get(21);
		fireBallItemRegion = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(0), 3, 1);
		colorBallItemRegion = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(2), 3, 1);
		boomBallItemRegion = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(9), 3, 1);

		destroySameItemRegion = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(21), 3, 1);
		destroyRowItemRegion = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(22), 3, 1);
		arrowItemRegion = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(23), 3, 1);
		uComboRegion7 = thirdAtlasLibrary.get(18);
		deadLineRegion = sixthAtlasLibrary.get(1);
		defaultFont = FontLoader.loadDefaultFont(22, Color.YELLOW);
		// The TTF font is loaded from a named asset file rather than from an atlas.
		ttfFont = FontLoader.loadTTFFont("gFont.ttf");

		bubbleRegion10 = seventhAtlasLibrary.get(44);
		boomBubbleRegion = seventhAtlasLibrary.get(45);
		colorBubbleRegion = seventhAtlasLibrary.get(46);
		fireBubbleRegion = seventhAtlasLibrary.get(47);
		arrowBubbleRegion = seventhAtlasLibrary.get(48);
		destroyRowBubbleRegion = seventhAtlasLibrary.get(49);
		stoneBubbleRegion = seventhAtlasLibrary.get(50);
		bNormalScoreRegion = secondAtlasLibrary.get(1);
		uNormalScoreRegion = firstAtlasLibrary.get(7);
		destroySameBubbleRegion = seventhAtlasLibrary.get(52);
		keyBubbleRegion = seventhAtlasLibrary.get(53);

		goldBubbleRegion = seventhAtlasLibrary.get(54);
		rewardLabelRegion = seventhAtlasLibrary.get(57);
		uEncourageRegion7 = secondAtlasLibrary.get(8);
		bEncourageRegionDefault = secondAtlasLibrary.get(2);
		addLineBubbleRegion = secondAtlasLibrary.get(3);
		uEncourageRegion4 = secondAtlasLibrary.get(5);
		uEncourageRegion6 = secondAtlasLibrary.get(7);
		// A few regions come from separate image files instead of the atlas libraries.
		uEncourageRegionDefault = ImageLoader.loadTextureRegion("usuper.png");
		pauseButtonRegion = ImageLoader.loadTiledTextureRegion(fourthAtlasLibrary.get(31), 2, 1);
		scoreLabelRegion = seventhAtlasLibrary.get(7);
		successTitleRegion = seventhAtlasLibrary.get(6);
		timeFrameRegion = sixthAtlasLibrary.get(19);
		tipsRegion5 = seventhAtlasLibrary.get(2);
		fourthAnimalRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(10), 2, 1);
		pushStarSegmentRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(11), 2, 1);
		trailRegion = fourthAtlasLibrary.get(30);

		bubbleRegion3 = sixthAtlasLibrary.get(8);
		bubbleRegion4 = sixthAtlasLibrary.get(9);
		bubbleRegion5 = sixthAtlasLibrary.get(7);
		bubbleRegion6 = sixthAtlasLibrary.get(6);

		secondAnimalRegion = ImageLoader.loadTiledTextureRegion(sixthAtlasLibrary.get(23), 3, 2);
		bubbleAnimationRegion27 = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(6), 3, 2);
		thirdAnimalRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(0), 2, 2);

		firstAnimalRegion = ImageLoader.loadTiledTextureRegion(sixthAtlasLibrary.get(22), 4, 4);
		bComboRegionHigh = firstAtlasLibrary.get(10);
		batteryRegion = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(3), 4, 1);

		bubbleRegion1 = firstAtlasLibrary.get(6);
		bubbleRegion2 = thirdAtlasLibrary.get(19);

		backgroundRegion = firstAtlasLibrary.get(11);
		scoreIconRegion = sixthAtlasLibrary.get(14);
		bComboRegionLow = firstAtlasLibrary.get(9);
		coinAnimationRegion = ImageLoader.loadTiledTextureRegion(fifthAtlasLibrary.get(9), 4, 2);

		batteryCursorRegion = ImageLoader.loadTiledTextureRegion(thirdAtlasLibrary.get(4), 6, 2);

		bagBackgroundRegion = sixthAtlasLibrary.get(10);
		tipsBackgroundRegion = sixthAtlasLibrary.get(24);

		timeLeftRegion = ImageLoader.loadTextureRegion("timeleft.png");
		timeCenterRegion = ImageLoader.loadTextureRegion("timecenter.jpg");
		timeRightRegion = ImageLoader.loadTextureRegion("timeright.png");

		helpRegion = firstAtlasLibrary.get(12);
		tipsRegion6 = seventhAtlasLibrary.get(4);
		tipsRegion1 = sixthAtlasLibrary.get(25);
		tipsRegion2 = sixthAtlasLibrary.get(26);
		tipsRegion3 = sixthAtlasLibrary.get(27);

		resumeButtonRegion = seventhAtlasLibrary.get(41);
		restartButtonRegion = seventhAtlasLibrary.get(42);
		backToMenuButtonRegion = seventhAtlasLibrary.get(43);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The base update runs first, so child entities and modifiers advance before the state is
		// checked.
		super.onManagedUpdate(pSecondsElapsed);

		// Each branch that opens a child scene then sets Busy, so the next frame skips it and the
		// result or pause screen is created only once.
		switch (gameState) {
		case Idle:
			// idleReached is set the first time an Idle frame runs and is never cleared by this
			// class.
			idleReached = true;
			break;
		case GameOver:
			// Chapters 3 and 4 use their own end rules; every other chapter shows the fail screen.
			if (chapter == 3) {
				caseChapter3();
				break;
			} else if (chapter == 4) {
				caseChapter4();
				break;
			}
			AudioUtil.playGameFailSound();
			setChildScene(new FailLayer(this));
			gameState = GAME.Busy;
			break;
		case PassGame:
			// passLevel supplies the coin award shown on the success layer.
			int award = gameMap.passLevel();
			AudioUtil.playVictorySound();
			setChildScene(new SuccessLayer(this, award));
			gameState = GAME.Busy;
			break;
		case GamePaused:
			setChildScene(new PauseScene(this));
			gameState = GAME.Busy;
			break;
		}

	}

	/**
	 * Called on GameOver in chapter 4. If showGameResult cleared playerAlive, it stores a new best
	 * score when the total beats it and opens a SurvivalScene with a prop count taken from the
	 * total; otherwise it shows the fail screen.
	 */
	private void caseChapter4() {
		if (!playerAlive) {
			AudioUtil.playVictorySound();
			fireLayer.pass();
			// player Died
			SharePreferenceUtil sharePreference = SharePreferenceUtil
					.getInstance(ConstantsUtil.gameApplication);
			int bestScore = sharePreference.getInt(
					"preference_chapter4_bestscore", 0);
			int totalScore = scoreManager.getTotalScore();
			// The best score is written only when strictly beaten; a tie keeps the stored value.
			if (totalScore > bestScore) {
				// update bestScore;
				sharePreference.saveInt(
						"preference_chapter4_bestscore",
						totalScore);
				Log.e("GameScene", "确实创造了新记录!-------bestScore:" + bestScore
						+ ";totalScore:" + totalScore);

			}
			int savedPropCount = 0;
			// Bands of 20000 points: for example, a total of 45000 gives 2 props, 85000 gives 8,
			// and 120000 or more gives 20.
			if (totalScore < 20000) {
				savedPropCount = 0;
			} else if (totalScore < 40000) {
				savedPropCount = 1;
			} else if (totalScore < 60000) {
				savedPropCount = 2;
			} else if (totalScore < 80000) {
				savedPropCount = 4;
			} else if (totalScore < 100000) {
				savedPropCount = 8;
			} else if (totalScore < 120000) {
				savedPropCount = 15;
			} else {
				savedPropCount = 20;
			}
			// new scene;
			setChildScene(new SurvivalScene(this,
					savedPropCount));
		} else {
			AudioUtil.playGameFailSound();
			setChildScene(new FailLayer(this));
		}
		gameState = GAME.Busy;
	}

	/**
	 * Called on GameOver in chapter 3. Unlike chapter 4, the outcome depends only on beating the
	 * stored best: with best 30000 and total 30000 the fail screen appears, while total 30001
	 * saves the new best and opens SurvivalScene.
	 */
	private void caseChapter3() {
		SharePreferenceUtil sharePreference = SharePreferenceUtil
				.getInstance(ConstantsUtil.gameApplication);
		int bestScore = sharePreference.getInt(
				"preference_chapter3_bestscore", 0);
		int totalScore = scoreManager.getTotalScore();
		if (totalScore > bestScore) {
			// update bestScore;
			AudioUtil.playVictorySound();
			fireLayer.pass();

			sharePreference.saveInt(
					"preference_chapter3_bestscore",
					totalScore);
			// Same table as caseChapter4: for example, 65000 points gives 4 props.
			int savedPropCount = 0;
			if (totalScore < 20000) {
				savedPropCount = 0;
			} else if (totalScore < 40000) {
				savedPropCount = 1;
			} else if (totalScore < 60000) {
				savedPropCount = 2;
			} else if (totalScore < 80000) {
				savedPropCount = 4;
			} else if (totalScore < 100000) {
				savedPropCount = 8;
			} else if (totalScore < 120000) {
				savedPropCount = 15;
			} else {
				savedPropCount = 20;
			}
			// new scene;
			setChildScene(new SurvivalScene(this,
					savedPropCount));
		} else {
			AudioUtil.playGameFailSound();
			setChildScene(new FailLayer(this));
		}
		gameState = GAME.Busy;
	}

	public boolean idleReached;

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene childScene = getChildScene();

		if (childScene != null) {
			return childScene.onSceneTouchEvent(pSceneTouchEvent);
		} else {
			if (gameState == GAME.Ready || gameMap.gameOverPending || gameMap.dirtyFlag)
				return true;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	public void setGameState(GAME gameState) {
		this.gameState = gameState;
	}

	public GAME getGameState() {
		return gameState;
	}

	/**
	 * Slides the pusher down to GameMap.startY - 50. When the slide ends, it either triggers game
	 * over, if the map flagged one, or returns the scene to Idle so the player can shoot again.
	 */
	public void updatePushingSprite() {
		IEntityModifier moverDown = GameMap.moveDownModifier(pushStar.getY(), GameMap.startY - 50f);
		moverDown.addModifierListener(new IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				if (gameMap.gameOverPending) {
					Log.e("GameScene", "[updatePushingSprite] ----------> 应该游戏结束了啊！！！！");
					gameMap.gameOver(fireLayer.update);
				} else {
					gameState = GAME.Idle;
				}
			}
		});
		pushStar.registerEntityModifier(moverDown);
	}

	public void showBagContainer() {
		// Contents are updated before the bag becomes visible, and touch areas are registered only
		// while it is open.
		bagContainer.update();
		bagContainer.registTouchEvents();
		bagContainer.setVisible(true);
		bagOpened = true;
	}

	public void closeBagContainer() {
		bagContainer.unregistTouchEvents();
		bagContainer.setVisible(false);
		bagOpened = false;
	}

	// 显示游戏的结果：Victory or Failure
	public void showGameResult() {
		// Setting gameOverPending first makes onSceneTouchEvent swallow touches during the ending,
		// and clearing playerAlive makes chapter 4 show the survival reward.
		gameMap.gameOverPending = true;
		playerAlive = false;
		
		gameMap.gameOver(fireLayer.update);
	}

	/**
	 * True only for type values 17 through 22 inclusive.
	 */
	public boolean isPropBubble(int type) {
		if (type == 17 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same condition that allows a shot, so nothing moves down while a shot is being
	 * aimed or in flight.
	 */
	public boolean canDown() {
		return (gameState == GAME.Idle) && (fireLayer.getFireLayerState() == GAME.Idle);
	}

	public void updateCurrentBubble(ITextureRegion textureRegion, int bubbleID) {
		fireLayer.updateCurrentBubble(textureRegion, bubbleID);
	}

	public int getCurrentBubbleType() {
		return fireLayer.getCurrentType();
	}

	public void resumeGame() {
		infoLayer.resumeGame();
	}

	public void toMainMenuScene() {
		startExitAnimation(ANIMATION.FADE_OUT, SCENE.MainMenuSceneID);
	}

	public void restartGame() {
		startExitAnimation(ANIMATION.FADE_OUT, SCENE.GameSceneID);
	}

	public ScoreManager getScoreManager() {
		return scoreManager;
	}

	public InfoLayer getInfoLayer() {
		return infoLayer;
	}

	public FireLayer getFireLayer() {
		return fireLayer;
	}

	public int getChapter() {
		return chapter;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Only stores the value: downLimit is not recomputed and the map is not reloaded, but a later
	 * restartGame enters this level because onEndExitAnimation passes the field on.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public GameMap getGameMap() {
		return gameMap;
	}

}
