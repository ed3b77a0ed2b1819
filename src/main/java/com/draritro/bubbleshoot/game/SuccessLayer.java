/*
 * Shows the level-complete overlay over GameScene: a dimmed backdrop, title, score, best score,
 * coin award, star rating and the menu, retry and next-level buttons. The scene is built 800
 * pixels above the screen and slides down over one second with a bounce. Only when the slide
 * finishes does endReadyModifier attach click listeners and register touch areas, so taps during
 * the drop reach no button. Each button plays the click sound and starts GameScene's fade-out
 * toward the main menu or a new game scene.
 */
package com.draritro.bubbleshoot.game;

import android.util.Log;

import com.draritro.bubbleshoot.achieve.AchieveManager;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.MTText;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.ANIMATION;
import com.draritro.bubbleshoot.framework.imp.AbstractScene.SCENE;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite.ScaleButtonSpriteClickListener;
import com.draritro.bubbleshoot.level.DBHelper;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class SuccessLayer extends Scene {
	GameScene gameScene;
	private ScaleButtonSprite menuButton;
	private ScaleButtonSprite retryButton;
	private ScaleButtonSprite nextLevelButton;

	public SuccessLayer(GameScene gameScene, int award) {
		this.gameScene = gameScene;
		// Keeps the game visible behind the overlay; the dimming comes from the rectangle that
		// createBg adds.
		setBackgroundEnabled(false);
		createBg();// 半透明背景
		// 菜单
		menuButton = new ScaleButtonSprite(85, 550, GameScene.menuButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		attachChild(menuButton);
		// 重玩
		retryButton = new ScaleButtonSprite(202, 550, GameScene.retryButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		attachChild(retryButton);
		// 下一关, 如果当前不是第200/100/关,则显示
		int maxLevelId = 0;
		if (gameScene.getChapter() == 1) {
			maxLevelId = 200;
		} else if (gameScene.getChapter() == 2) {
			maxLevelId = 100;
		} else {
			Log.e("SuccessLayer", "SuccessLayer 里面  chapter 出现异常!");
		}
		if (gameScene.getLevel() < maxLevelId) {
			// 下一关
			nextLevelButton = new ScaleButtonSprite(319, 550, GameScene.nextLevelButtonRegion,
					ConstantsUtil.vertexBufferObjectManager);
			attachChild(nextLevelButton);
		}
        // Start position for the entrance slide; getEntityModifier moves y from -800 back to 0.
        this.setPosition(0, -800);
        Sprite titleSprite = new Sprite(0, 0, GameScene.successTitleRegion,ConstantsUtil.vertexBufferObjectManager);
        titleSprite.setPosition(GameUtil.CenterX(titleSprite),58);
        attachChild(titleSprite);
		addScoreText();// 分数
		addBestScoreText();// 最好成绩
		addAwardText(award);// 显示获得的奖励
		addStars();// 添加星星
		// The modifier runs as the engine updates this scene, and its finish callback completes
		// the button setup.
		registerEntityModifier(getEntityModifier());
	}

	private void addStars() {
		DBHelper dbHelper = DBHelper.getInstance(ConstantsUtil.gameApplication);
		int starCount = dbHelper
				.getStarCountByChapterAndLevel(gameScene.getChapter(), gameScene.getLevel());
		 TiledSprite  normalStars = new TiledSprite( 0, 0,LevelScene.levelTiles,ConstantsUtil.vertexBufferObjectManager);
		 normalStars.setPosition(GameUtil.CenterX(normalStars), 406);
		attachChild(normalStars);
		// The stored star count is used directly as the tile index, so the tiled region needs one
		// frame for each count from 0 to 3.
		normalStars.setCurrentTileIndex(starCount);// 点亮星星
		// A three-star result reports progress to the achievement stored under key preference_a2.
		if (starCount == 3) {// 如果三星,则更新成就
			AchieveManager.update("preference_a2");
		}
	}

	private void addAwardText(int award) {
		Sprite awardSprite = new Sprite(60, 338, GameScene.rewardLabelRegion,
		ConstantsUtil.vertexBufferObjectManager);
		attachChild(awardSprite);
		// 显示奖励数量文字
		Text awardText = new Text(0 ,0, LevelScene.font,
		"000000000", new TextOptions(HorizontalAlign.LEFT),ConstantsUtil.vertexBufferObjectManager);
		awardText.setText(award + "");
		// Centres the number on x 320: a text 60 pixels wide goes to x 290, and the coin icon then
		// sits at 290+60+20=370.
		awardText.setPosition(320-awardText.getWidth()/2, 330);
		attachChild(awardText);
		float x = awardText.getX()+awardText.getWidth()+20;
		Sprite coinsSprite = new Sprite(x ,328, GameScene.coinRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(coinsSprite);
	}

	private void addBestScoreText() {
		Sprite bestScoreSprite = new Sprite(62, 277, GameScene.bestScoreLabelRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(bestScoreSprite);
		int bestScore = 0;
		// Chapters 1 and 2 keep a best score for each level in the database. Chapters above 2 keep
		// one best score per chapter in preferences, read with the same keys that InfoLayer uses.
		if(gameScene.getChapter()<=2){
			DBHelper dbHelper = DBHelper.getInstance(ConstantsUtil.gameApplication);
			bestScore = dbHelper
			.getBestScoreByChapterAndLevel(gameScene.getChapter(), gameScene.getLevel()); 
			Log.e("SuccessLayer", "最高分为:"+bestScore);
		}else{
			SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil
			.getInstance(ConstantsUtil.gameApplication);
			if(gameScene.getChapter()==3){
				bestScore = sharePreferenceUtil.getInt("preference_chapter3_bestscore",0);
			}else{
				bestScore = sharePreferenceUtil.getInt("preference_chapter4_bestscore",0);
			}
		}
		
		// 显示分数文字
		Text bestScoreText = new Text(0 ,0, LevelScene.font,"000000000",
				new TextOptions(HorizontalAlign.LEFT),ConstantsUtil.vertexBufferObjectManager);
		bestScoreText.setText(bestScore+"");
		bestScoreText.setPosition(302, 272);
		attachChild(bestScoreText);
	}

	private void addScoreText() {
		Sprite scoreSprite = new Sprite(10, 209, GameScene.scoreLabelRegion, ConstantsUtil.vertexBufferObjectManager); 
		attachChild(scoreSprite); // 分数

		// 显示分数文字
		Text scoreText = new MTText(0 ,0, LevelScene.font,"000000000",
				new TextOptions(HorizontalAlign.LEFT),1.0f);
		scoreText.setText(gameScene.getScoreManager().getTotalScore()+ "");
		scoreText.setPosition(302, 206);
		attachChild(scoreText);
	}

	private void createBg() {
		// Covers the whole 480 by 800 screen in black at 60 percent opacity.
		Rectangle bg = new Rectangle(0, 0, 480,
				800, ConstantsUtil.vertexBufferObjectManager);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.6f);
		attachChild(bg);
	}

	/** 结束动画 */
	final void endReadyModifier() {
		// 绑定菜单按钮
		menuButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				gameScene.startExitAnimation(ANIMATION.FADE_OUT, SCENE.MainMenuSceneID);
			}
		});
		registerTouchArea(menuButton);
		// 绑定重玩按钮
		retryButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

			@Override
			public void click() {
				AudioUtil.playClickSound();
				// Retry reloads the game scene with the level unchanged.
				gameScene.startExitAnimation(ANIMATION.FADE_OUT, SCENE.GameSceneID);
			}
		});
		registerTouchArea(retryButton);
		if (nextLevelButton != null) {
			// 下一关按钮
			nextLevelButton.setScaleButtonSpriteClickListener(new ScaleButtonSpriteClickListener() {

				@Override
				public void click() {
					AudioUtil.playClickSound();
					// The level is raised before the exit animation starts, so the game scene that
					// follows loads the next level.
					gameScene.setLevel(gameScene.getLevel() + 1);
					gameScene.startExitAnimation(ANIMATION.FADE_OUT, SCENE.GameSceneID);
				}
			});
			registerTouchArea(nextLevelButton);
		}
		// With binding on action down, a button that receives the down event keeps getting move
		// and up events even after the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/** 拿到进入动画 */
	public IEntityModifier getEntityModifier() {
		// A one-second move from y -800 to 0 with a bouncing ease-out, matching the start position
		// set in the constructor.
		return new MoveYModifier(1,-800,0,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						endReadyModifier();
					}
				},EaseBounceOut.getInstance());
	}
}
