/*
 * Main menu scene for the bubble shooter. The static loadResources call fills shared texture
 * regions from packed texture libraries, and it must run before startAnimation, which builds the
 * background, logo and buttons from those regions. onEndEnterAnimation then attaches click
 * handlers and registers touch areas, so it relies on the button fields that startAnimation
 * created. The play buttons store a mode number in selectedMode and start a fade-out, and
 * onEndExitAnimation reads that number to route to the level or game scene. The back key closes an
 * open child scene first; otherwise it releases the scene and finishes the app.
 */
package com.draritro.bubbleshoot.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.adcenix.Adcenix;
import com.adcenix.utils.App;
import com.adcenix.utils.IConstants;
import com.adcenix.utils.Utils;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.ANIMATION;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.SCENE;
import com.draritro.bubbleshoot.framework.imp.CustomButtonSprite;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameController;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;
import com.draritro.bubbleshoot.util.ShareUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Button fields are null until startAnimation runs, and every listener is attached afterwards in
 * onEndEnterAnimation.
 */
public class MainMenuScene extends AbstractScene {

	/**
	 * Static regions are shared by every instance and stay null until loadResources assigns them,
	 * so sprites built before that call would get null regions.
	 */
	public static ITextureRegion backgroundRegion;
	public static ITextureRegion levelOneRegion;
	public static ITextureRegion levelTwoRegion;
	public static ITextureRegion gameModeOneRegion;
	public static ITextureRegion gameModeTwoRegion;
	public static ITextureRegion achievementRegion;
	public static ITextureRegion logoRegion;
	public static ITextureRegion shopRegion;
	public static ITextureRegion newMarkRegion;
	public static ITiledTextureRegion soundToggleRegion;
	public static ITiledTextureRegion musicToggleRegion;
	public static ITextureRegion shareRegion;
	public static ITextureRegion moreRegion;

	public static void loadResources(TexturePackTextureRegionLibrary menuResource,
			TexturePackTextureRegionLibrary backgroundResourec, TexturePackTextureRegionLibrary musicResource,
			TexturePackTextureRegionLibrary gameElementRegion_1, TexturePackTextureRegionLibrary gameElementRegion_2,
			TexturePackTextureRegionLibrary gameElementRegion_3) {
		// Each index picks one entry from a packed texture library, so repacking a library changes
		// which image each region gets.
		backgroundRegion = backgroundResourec.get(14);
		levelOneRegion = gameElementRegion_3.get(5);
		levelTwoRegion = menuResource.get(4);
		gameModeOneRegion = gameElementRegion_2.get(2);
		gameModeTwoRegion = gameElementRegion_2.get(15);
		achievementRegion = menuResource.get(2);
		logoRegion = backgroundResourec.get(4);
		shopRegion = gameElementRegion_3.get(16);
		// Both toggle images become 2-by-1 tiled regions, which the sound and music buttons use
		// together with their enabled flags.
		soundToggleRegion = ImageLoader.loadTiledTextureRegion(gameElementRegion_1.get(13), 2, 1);
		musicToggleRegion = ImageLoader.loadTiledTextureRegion(musicResource.get(24), 2, 1);
		shareRegion = gameElementRegion_3.get(15);
		moreRegion = gameElementRegion_2.get(20);
		newMarkRegion = gameElementRegion_2.get(18);
	}

	private CustomButtonSprite soundButton;
	private ScaleButtonSprite levelOneButton;	
	private CustomButtonSprite musicButton;
	private ScaleButtonSprite levelTwoButton;
	private ScaleButtonSprite gameModeOneButton;	
	private ScaleButtonSprite shopButton;
	private ScaleButtonSprite gameModeTwoButton;
	private ScaleButtonSprite achievementButton;
	private ScaleButtonSprite shareButton;
	private ScaleButtonSprite moreButton;
	/**
	 * Values 1 and 2 go to the level scene and values 3 and 4 go to the game scene;
	 * onEndExitAnimation reads this field after the exit animation finishes.
	 */
	int selectedMode=1;
	@Override
	public void onEndEnterAnimation() {

		levelOneButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				// The mode must be set before the exit animation starts, because
				// onEndExitAnimation reads it once the fade-out completes.
				selectedMode=1;
				MainMenuScene.this.startExitAnimation(ANIMATION.FADE_OUT, SCENE.LevelSceneID);
			}

		});
		registerTouchArea(levelOneButton);

		levelTwoButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				selectedMode=2;
				MainMenuScene.this.startExitAnimation(ANIMATION.FADE_OUT, SCENE.LevelSceneID);
			}

		});
		registerTouchArea(levelTwoButton);

		gameModeOneButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				selectedMode = 3;
				MainMenuScene.this.startExitAnimation(ANIMATION.FADE_OUT, SCENE.GameSceneID);
			}

		});
		registerTouchArea(gameModeOneButton);
		shopButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				// The shop opens as a child scene over the menu with no exit animation; onKeyDown
				// closes it before it would ever exit the app.
				setChildScene(new ShopScene(MainMenuScene.this));
			}

		});
		registerTouchArea(shopButton);
		gameModeTwoButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				selectedMode = 4;
				MainMenuScene.this.startExitAnimation(ANIMATION.FADE_OUT, SCENE.GameSceneID);
			}

		});
		registerTouchArea(gameModeTwoButton);

		achievementButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				MainMenuScene.this.startExitAnimation(ANIMATION.FADE_OUT, SCENE.AchieveSceneID);
			}

		});
		registerTouchArea(achievementButton);

		soundButton.setCustomClickListener(new CustomButtonSprite.CustomClickListener() {

			@Override
			public void onClick() {
				AudioUtil.playClickSound();
				AudioUtil.switchSound();
			}

		});
		registerTouchArea(soundButton);

		musicButton.setCustomClickListener(new CustomButtonSprite.CustomClickListener() {

			@Override
			public void onClick() {
				AudioUtil.playClickSound();
				AudioUtil.switchMusic();

			}

		});
		registerTouchArea(musicButton);

		shareButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				ShareUtil.shareAppByFormattedUrl(ConstantsUtil.gameApplication, "A Amazing game for you!", "Hi,Sweetie,"+
						"I am enjoying a amazing game named \"Bubble Shoter\"!It's so wonderful,you can't miss it!Please join me!"+
				"You can search "+ConstantsUtil.gameApplication.getPackageName()+" to get it!");

			}

		});
		registerTouchArea(shareButton);
		
		moreButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
			}

		});
		registerTouchArea(moreButton);
		
		// With this set, a touch area that received the press keeps getting the move and up events
		// even if the finger leaves its bounds.
		setTouchAreaBindingOnActionDownEnabled(true);
		AudioUtil.playMainBgMusic();
		// This runs after all buttons are attached, so the mark sprite is drawn above the
		// achievement button it overlaps.
		checkMark();
	}

	// Shows the pulsing mark if any of the 16 stored flags is set
	private void checkMark(){
		
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		// The range 1 to 16 matches the cases in getPreferenceById. The loop stops at the first
		// stored value of 1, so at most one mark is added; if a3 and a7 are both 1, it breaks at
		// 3.
		for (int itemIndex = 1; itemIndex <= 16; itemIndex++) {
			if(sharePreferenceUtil.getInt(getPreferenceById(itemIndex), 0) == 1){
			   addMark();
			   break;							 
			}
		}
	}
	private void addMark(){
		  // Position (168, 648) puts the mark just right of the achievement button, which sits at
		  // (137, 648).
		  Sprite markSprite = new Sprite(168, 648, newMarkRegion, ConstantsUtil.vertexBufferObjectManager);
		  markSprite.registerEntityModifier(markModifier());
		  attachChild(markSprite);
	}
	
	private IEntityModifier markModifier(){
		// Each half lasts 0.4 s, so one pulse from scale 1.0 to 1.5 and back takes 0.8 s, and the
		// loop modifier repeats it with no count.
		final ScaleModifier scaleIn = new ScaleModifier(0.4f,1.0f, 1.5f);
		final ScaleModifier scaleOut = new ScaleModifier(0.4f, 1.5f, 1.0f);
		return new LoopEntityModifier(new SequenceEntityModifier(scaleIn, scaleOut)); 
	}
	@Override
	public void startAnimation() {
		// The background is attached first so that every later child is drawn on top of it.
		Sprite background = new Sprite(0, 0, backgroundRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(background);

		Sprite logo = new Sprite(0, 0, logoRegion, ConstantsUtil.vertexBufferObjectManager);
		// The logo is centred horizontally and kept 14 px from the top.
		logo.setPosition(GameUtil.CenterX(logo), 14);
		attachChild(logo);

		// The four mode buttons share x = 123 and step 95 px down the screen: 170, 265, 360 and
		// 455.
		levelOneButton = new ScaleButtonSprite(0, 0, levelOneRegion, ConstantsUtil.vertexBufferObjectManager);
		levelOneButton.setPosition(123, 170);
		attachChild(levelOneButton);

		levelTwoButton = new ScaleButtonSprite(0, 0, levelTwoRegion, ConstantsUtil.vertexBufferObjectManager);
		levelTwoButton.setPosition(123, 265);
		attachChild(levelTwoButton);

		gameModeOneButton = new ScaleButtonSprite(0, 0, gameModeOneRegion, ConstantsUtil.vertexBufferObjectManager);
		gameModeOneButton.setPosition(123, 360);
		attachChild(gameModeOneButton);

		gameModeTwoButton = new ScaleButtonSprite(0, 0, gameModeTwoRegion, ConstantsUtil.vertexBufferObjectManager);
		gameModeTwoButton.setPosition(123, 455);
		attachChild(gameModeTwoButton);

		shopButton = new ScaleButtonSprite(270, 645, shopRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(shopButton);

		achievementButton = new ScaleButtonSprite(137, 648, achievementRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(achievementButton);

		// Each toggle receives the current enabled flag from ConstantsUtil along with its tiled
		// region.
		soundButton = new CustomButtonSprite(ConstantsUtil.soundEnabled, 74, 635, soundToggleRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(soundButton);

		musicButton = new CustomButtonSprite(ConstantsUtil.musicEnabled, 13, 570, musicToggleRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(musicButton);

		shareButton = new ScaleButtonSprite(426, 569, shareRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(shareButton);
		
		moreButton = new ScaleButtonSprite(370, 636, moreRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(moreButton);
	}

	@Override
	public void onEndExitAnimation(SCENE nextSceneId) {

		// The scene ID comes from the startExitAnimation call made by the clicked button.
		switch (nextSceneId) {
		case LevelSceneID:
			GameController.toLevelScene(this, ANIMATION.FADE_IN,selectedMode);
			break;
		case GameSceneID:
			GameController.toGameScene(this, ANIMATION.FADE_IN,selectedMode);
			break;
		case AchieveSceneID:
			// The achievement scene gets no mode argument, so selectedMode plays no part in this
			// route.
			GameController.toAchievementScene(this, ANIMATION.FADE_IN);
		default:
			break;
		}
	}
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// When key handling is disabled, the key is ignored but still reported as handled.
		if(isKeyDownEnable()){
			Scene childScene=this.getChildScene();
			// Any open child scene, such as the shop, is closed and released first, and the menu
			// stays up.
			if(childScene != null){
				this.clearChildScene();
				RecyleUtil.release(childScene);
			}else{
				// The menu scene is released before the activity finishes.
				RecyleUtil.release(this);
				ConstantsUtil.gameApplication.finish();
				
				// On exit, open the featured app's page if it is not installed yet
				try {
					// Any exception from the lookup or from startActivity is caught and ignored,
					// so the exit has already gone ahead.
					App featuredApp = Adcenix.getFeaturedApp(ConstantsUtil.gameApplication);
					
					// The view intent opens only when a featured app exists and is not installed;
					// its URI is the IConstants.a_3 prefix followed by the package name.
					if(featuredApp != null&&!Utils.isAppInstalled(ConstantsUtil.gameApplication,featuredApp.getPackageName())){
						ConstantsUtil.gameApplication.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IConstants.a_3+featuredApp.getPackageName())));
					}
					
				} catch (Exception e) {
				}
		
				
			}
		}
		
		// The method always returns true, so the back key is reported as consumed on every path.
		return true;
	}
	
	/**
	 * Ids 1 to 16 map to "preference_a" plus the id; for example, 10 gives "preference_a10". Any
	 * other id leaves preName at its initial value.
	 */
	public String getPreferenceById(int achievementId){
		String preName = "";
		switch (achievementId) {
		case 1:
			preName = "preference_a1";
			break;
		case 2:
			preName = "preference_a2";
			break;
		case 3:
			preName = "preference_a3";
			break;
		case 4:
			preName = "preference_a4";
			break;
		case 5:
			preName = "preference_a5";
			break;
		case 6:
			preName = "preference_a6";
			break;
		case 7:
			preName = "preference_a7";
			break;
		case 8:
			preName = "preference_a8";
			break;
		case 9:
			preName = "preference_a9";
			break;
		case 10:
			preName = "preference_a10";
			break;
		case 11:
			preName = "preference_a11";
			break;
		case 12:
			preName = "preference_a12";
			break;
		case 13:
			preName = "preference_a13";
			break;
		case 14:
			preName = "preference_a14";
			break;
		case 15:
			preName = "preference_a15";
			break;
		case 16:
			preName = "preference_a16";
			break;
		}
		return preName;
	}
}
