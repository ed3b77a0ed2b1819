/*
 * Builds the shop screen as a Scene that is shown over a parent scene. It is made of a stretched
 * background, a title, a centred coin counter, a GoodsInfo panel, a GoodsShelf and a back button.
 * loadResources must fill the static texture fields before any ShopScene, GoodsShelf or
 * ShowGoodsWindow is built, because their constructors read those fields. The shelf reports a
 * selection through updateGoodsInfo, and updateUserCoins redraws the counter from UserInfo.coins.
 * Child dialogs are dismissed by any action-down on the scene or by onKeyDonw. The back button
 * clears the parent's child scene and, for a GameScene parent, refreshes its coins and resumes its
 * timer.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.framework.imp.FontLoader;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.HorizontalAlign;

public class ShopScene extends Scene{
	public static IFont defaultFont;
	public static ITextureRegion titleRegion;
	public static ITiledTextureRegion buyButtonRegion;
	public static ITextureRegion panelRegion;
	public static ITiledTextureRegion cursorRegion;
	public static ITextureRegion ownLabelRegion;
	public static ITextureRegion moreLevelsPanelRegion;
	public static ITextureRegion windowBgRegion;
	public static ITextureRegion priceLabelRegion;
	public static ITextureRegion goodsRegion6;
	public static ITextureRegion goodsRegion1;
	public static ITextureRegion goodsRegion4;
	public static ITextureRegion ballRegion3;
	public static ITextureRegion goodsRegion2;
	public static ITextureRegion goodsRegion5;
	public static ITextureRegion backButtonRegion;
	//用户现有金币
	private Text coinsText;
	//购买道具信息面板
	private GoodsInfo goodsInfo;
	private GoodsShelf goodsShelf;
	/**
	 * The back button uses this to close the shop and to decide whether GameScene state needs
	 * refreshing.
	 */
	Scene parentScene;
	
	public ShopScene(Scene parentScene){
		this.parentScene=parentScene;
		Sprite backgroundSprite = new Sprite(0f, 0f,
				GameScene.backgroundRegion,
				ConstantsUtil.vertexBufferObjectManager);
		// The background sprite is stretched to a fixed 480x800 layout, which matches the absolute
		// coordinates used throughout the shop.
		backgroundSprite.setWidth(480f);
		backgroundSprite.setHeight(800f);
		this.setBackground(new SpriteBackground(backgroundSprite));
		createShopTitle();
		createCoinsText();
		goodsInfo=new GoodsInfo(this);
		this.attachChild(goodsInfo);
		goodsShelf=new GoodsShelf(this);
		this.attachChild(goodsShelf);
		addBackBtn();
		this.setOnSceneTouchListener(touchListener);
		// With binding enabled, move and up events go to the same listener that received the
		// action-down.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	}
	//  添加返回按钮
	private void addBackBtn() {
		ScaleButtonSprite backResumeBtn = new ScaleButtonSprite(40+1, 648,
				backButtonRegion, ConstantsUtil.vertexBufferObjectManager);
		backResumeBtn
				.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {

					@Override
					public void click() {
						AudioUtil.playClickSound();
						// The shop is first cleared from the parent and released, and only then is
						// the parent's state refreshed.
						parentScene.clearChildScene();
						RecyleUtil.release(ShopScene.this);
						if (parentScene instanceof GameScene) {
							GameScene scene = (GameScene) parentScene;
							scene.getInfoLayer().updateCoins();
							// The parent's game timer is resumed only when its chapter is above 2.
							if (scene.getChapter() > 2) {
								scene.getFireLayer().getGameTimer()
										.resumeTiming(scene.getFireLayer());
							}
						}
					}
				});
		this.attachChild(backResumeBtn);
		this.registerTouchArea(backResumeBtn);
	}
	private void createCoinsText(){
		Sprite numFrame = new Sprite(245f, 26f,
				GameScene.coinsFrameRegion,
				ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(numFrame);
		// The seven-character placeholder sets the Text's character capacity, so the counter can
		// hold at most seven characters.
		String indexs = "0000000";
		coinsText = new Text(0f, 0f, LevelScene.font, indexs,
				new TextOptions(HorizontalAlign.CENTER),
				ConstantsUtil.vertexBufferObjectManager);
		coinsText.setText(UserInfo.coins+"");
		// The counter is centred on x = 381; for example, a text 60 wide is placed at 381 - 30 =
		// 351. updateUserCoins repeats this after each change.
		float x = 381f - coinsText.getWidth() / 2;
		float y = 38f;
		coinsText.setPosition(x, y);
		this.attachChild(coinsText);
	}
	private void createShopTitle(){
		Sprite titleSprite=new Sprite(25f, 22f, titleRegion, ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(titleSprite);
	}
	public static void loadResources(TexturePackTextureRegionLibrary mapObjectsTextureLibrary,TexturePackTextureRegionLibrary mapObjectsTextureLibrary2,TexturePackTextureRegionLibrary tileTextureLibrary,TexturePackTextureRegionLibrary dialogTextureLibrary){
		titleRegion = dialogTextureLibrary.get(18);
		defaultFont = FontLoader.loadDefaultFont();
		// The buy button is split into 1 column by 3 rows; the cursor into 2 columns by 1 row.
		buyButtonRegion=ImageLoader.loadTiledTextureRegion(mapObjectsTextureLibrary.get(8), 1, 3);
		cursorRegion=ImageLoader.loadTiledTextureRegion(mapObjectsTextureLibrary2.get(5), 2, 1);
		panelRegion=dialogTextureLibrary.get(0);
		ownLabelRegion=tileTextureLibrary.get(21);
		moreLevelsPanelRegion=dialogTextureLibrary.get(3);
		windowBgRegion=tileTextureLibrary.get(12);
		goodsRegion6=dialogTextureLibrary.get(13);
		goodsRegion1=dialogTextureLibrary.get(10);
		goodsRegion4=dialogTextureLibrary.get(9);
		ballRegion3=dialogTextureLibrary.get(14);
		goodsRegion2=dialogTextureLibrary.get(11);
		goodsRegion5=dialogTextureLibrary.get(12);
		backButtonRegion=dialogTextureLibrary.get(17);
		priceLabelRegion=dialogTextureLibrary.get(55);
	}
	
	private IOnSceneTouchListener touchListener=new IOnSceneTouchListener(){
		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			 // Any action-down clears an open child scene such as the locked-goods dialog.
			 // Returning true consumes every scene touch, even when no dialog is open.
			 if(pSceneTouchEvent.isActionDown()){
				  clearChildScene();//清除子场景
			 }
			return true;
		}
	};
	public void updateGoodsInfo(Goods goods){
		goodsInfo.update(goods);
	}
	/**
	 * This returns true only when a child scene was open and has just been closed, so the caller
	 * can tell whether the key press was used.
	 */
	public boolean onKeyDonw(){
		if(this.getChildScene()!=null){
			this.clearChildScene();
			return true;
		}
		return false;
	}
	//更新金币值
	public void updateUserCoins(){
		coinsText.setText(UserInfo.coins+"");
		float x = 381f - coinsText.getWidth() / 2;
		float y = 38f;
		coinsText.setPosition(x, y);
	}
}
