package com.draritro.bubbleshoot.achieve;

import android.view.KeyEvent;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameController;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * The sixteen achievements, one ScrollItem each, in a list that a vertical drag scrolls. Rows are
 * 440 x 90, one every 100 px; the list scrolls between y 20 and the bottom at y 700.
 */
public class AchievementScene extends AbstractScene implements
		IOnSceneTouchListener {

	public static ITextureRegion backgroundRegion;
	public static ITextureRegion backRegion;
	public static ITiledTextureRegion achieveBtnRegion;
	public static ITiledTextureRegion itemBgRegion;
	public static ITextureRegion achieveIcon1;
	public static ITextureRegion achieveIcon2;
	public static ITextureRegion achieveIcon3;
	public static ITextureRegion achieveIcon4;
	public static ITextureRegion achieveIcon5;
	public static ITextureRegion achieveIcon6;
	public static ITextureRegion achieveIcon7;
	public static ITextureRegion achieveIcon8;
	public static ITextureRegion achieveIcon9;
	public static ITextureRegion achieveIcon10;
	public static ITextureRegion achieveIcon11;
	public static ITextureRegion achieveIcon12;
	public static ITextureRegion achieveIcon13;
	public static ITextureRegion achieveIcon14;
	public static ITextureRegion achieveIcon15;
	public static ITextureRegion achieveIcon16;

	private static final float LIST_TOP = 20;
	private static final float LIST_BOTTOM = 700;
	private static final float ROW_SPACE = 100;

	private ScrollerRect scroller;
	private ScaleButtonSprite backButton;
	private float touchY;

	/**
	 * Must run before startAnimation or a ScrollItem is built, since both read these static
	 * regions. Both are one column of tiles: achieveBtnRegion three (not reached, claimable,
	 * claimed), itemBgRegion two (not reached, reached).
	 */
	public static void loadResources(
			TexturePackTextureRegionLibrary firstLibrary,
			TexturePackTextureRegionLibrary thirdLibrary,
			TexturePackTextureRegionLibrary fifthLibrary,
			TexturePackTextureRegionLibrary seventhLibrary) {

		backgroundRegion = firstLibrary.get(0);

		itemBgRegion = ImageLoader.loadTiledTextureRegion(
				thirdLibrary.get(15), 1, 2);
		achieveBtnRegion = ImageLoader.loadTiledTextureRegion(
				thirdLibrary.get(1), 1, 3);

		backRegion = thirdLibrary.get(16);

		achieveIcon1 = seventhLibrary.get(25);
		achieveIcon2 = seventhLibrary.get(26);
		achieveIcon3 = seventhLibrary.get(27);
		achieveIcon4 = seventhLibrary.get(28);
		achieveIcon5 = seventhLibrary.get(29);
		achieveIcon6 = seventhLibrary.get(30);
		achieveIcon7 = seventhLibrary.get(31);
		achieveIcon8 = seventhLibrary.get(32);
		achieveIcon9 = seventhLibrary.get(33);
		achieveIcon10 = seventhLibrary.get(34);
		achieveIcon11 = seventhLibrary.get(35);
		achieveIcon12 = seventhLibrary.get(36);
		achieveIcon13 = seventhLibrary.get(37);
		achieveIcon14 = seventhLibrary.get(38);
		achieveIcon15 = seventhLibrary.get(39);
		achieveIcon16 = seventhLibrary.get(40);
	}

	@Override
	public void startAnimation() {
		Sprite bg = new Sprite(0, 0, backgroundRegion,
				ConstantsUtil.vertexBufferObjectManager);
		bg.setWidth(480.0F);
		bg.setHeight(800.0F);
		attachChild(bg);

		scroller = new ScrollerRect(20, LIST_TOP, 440, 16 * ROW_SPACE);
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		for (int id = 1; id <= 16; id++) {
			ScrollItem item = new ScrollItem(this, id, 0, (id - 1) * ROW_SPACE, 440, 90);
			item.setTileIndex(sharePreferenceUtil.getInt("preference_a" + id, 0));
			scroller.attachChild(item);
		}
		attachChild(scroller);

		// Attached after the list so it stays on top of rows scrolled under it.
		backButton = new ScaleButtonSprite(20, 720, backRegion,
				ConstantsUtil.vertexBufferObjectManager);
		attachChild(backButton);
	}

	@Override
	public void onEndEnterAnimation() {
		backButton.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				startExitAnimation(ANIMATION.FADE_OUT, SCENE.MainMenuSceneID);
			}

		});
		registerTouchArea(backButton);
		this.setOnSceneTouchListener(this);
	}

	@Override
	public void onEndExitAnimation(SCENE nextScene) {
		// The menu is the only way out.
		GameController.toMainScene(this, ANIMATION.FADE_IN);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (isKeyDownEnable()) {
			AudioUtil.playClickSound();
			startExitAnimation(ANIMATION.FADE_OUT, SCENE.MainMenuSceneID);
		}

		// Every key is consumed; when enabled, any key leaves for the main menu.
		return true;
	}

	/**
	 * A move shifts the list by the distance from the previous event, keeping its top at most at
	 * LIST_TOP and its bottom at least at LIST_BOTTOM.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		float curY = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionMove()) {
			float listY = scroller.getY() + curY - touchY;
			if (listY > LIST_TOP) {
				listY = LIST_TOP;
			} else if (listY < LIST_BOTTOM - scroller.getHeight()) {
				listY = LIST_BOTTOM - scroller.getHeight();
			}
			scroller.setY(listY);
		}
		touchY = curY;
		return true;
	}

}
