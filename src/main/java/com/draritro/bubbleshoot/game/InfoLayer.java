/*
 * Builds the in-game bar that GameScene shows at the top: a left-hand slot, the running score, the
 * coin count and a pause button. The constructor picks the left slot by chapter. Chapters above 2
 * show the stored best score, and the others show the level number. updateCoins and
 * updateScoreText redraw the numbers after outside changes. pauseGame and resumeGame work as a
 * pair: pause stops the FireLayer timer in chapters above 2, switches the button tile and opens
 * PauseScene as a child scene, and resume closes that scene and undoes both steps.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.framework.MTText;
import com.draritro.bubbleshoot.framework.imp.CustomButtonSprite;
import com.draritro.bubbleshoot.framework.imp.CustomButtonSprite.CustomClickListener;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class InfoLayer extends Entity{
	/**这个关卡的文字*/
	private MTText levelText;
	/**当前的分数*/
	private MTText scoreText;
	/**暂停*/
	private CustomButtonSprite pauseButton;
	/**金币*/
	private MTText coinsText;
	/**
	 * Supplies the chapter, level, score manager and fire layer, and receives the pause button's
	 * touch area, because this entity is not a scene itself.
	 */
	private GameScene gameScene;
	/**最高分文字*/
	private MTText bestScoreText;
	public InfoLayer(GameScene gameScene){
		this.gameScene = gameScene;
		// In chapters above 2 the best score takes the left slot instead of the level number; both
		// icons sit at y 14.
		if(gameScene.getChapter()>2){
			initBestScoreInfo();
		}else{
			initLevelInfo();
		}
		initScoreInfo();
		initCoinsInfo();
		initPauseBtn();
	}
	private void initPauseBtn(){
		pauseButton = new CustomButtonSprite(true, 0, 5, GameScene.pauseButtonRegion,
				ConstantsUtil.vertexBufferObjectManager);
		// Right-aligns the button 5 pixels from the 480-wide screen edge; for a button 40 wide, x
		// is 480-40-5=435.
		pauseButton.setPosition(480-pauseButton.getWidth()-5, 5);
		pauseButton.setCustomClickListener(new CustomClickListener() {
			@Override
			public void onClick() {
				AudioUtil.playClickSound();
				pauseGame();
			}
		});
		this.attachChild(pauseButton);
		// Without registration on the scene the button would be drawn but would never receive
		// touches.
		gameScene.registerTouchArea(pauseButton);
	}
	private void initBestScoreInfo(){
		Sprite bestScoreSprite = new Sprite(5, 14, GameScene.bestScoreIconRegion,ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(bestScoreSprite);
		bestScoreText = new MTText(0, 0, LevelScene.font,
		"00000000", new TextOptions(HorizontalAlign.LEFT), 0.6f);
		int bestScore = 0;
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		// Only chapter 3 reads its own key. Any other chapter that reaches this point is above 3
		// and reads the chapter 4 key. A missing key gives 0.
		if(gameScene.getChapter()==3){
			bestScore = sharePreferenceUtil.getInt("preference_chapter3_bestscore", 0);
		}else{
			bestScore = sharePreferenceUtil.getInt("preference_chapter4_bestscore", 0);
		}
		bestScoreText.setText(""+bestScore);
		// Places the number at x 68 minus the offset MTText reports, so the visible digits start
		// at the same place whatever their count.
		bestScoreText.setX(68-bestScoreText.getHorizontalOffest());
		this.attachChild(bestScoreText);
	}
	private void initCoinsInfo(){
		//显示金币信息
		Sprite coinsSprite = new Sprite(310,-2,GameScene.coinRegion,ConstantsUtil.vertexBufferObjectManager);
		coinsSprite.setScale(0.6f);
		this.attachChild(coinsSprite);
		coinsText = new MTText(0, 0, LevelScene.font,
		"0000000", new TextOptions(HorizontalAlign.LEFT), 0.6f);
		coinsText.setText(""+UserInfo.coins);
		// updateCoins repeats this same 362-minus-offset arithmetic, so the first value and later
		// values line up.
		coinsText.setX(362-coinsText.getHorizontalOffest());
		this.attachChild(coinsText);
	}
	private void initScoreInfo(){
		//显示分数信息
		Sprite scoreSprite = new Sprite(149,14,GameScene.scoreIconRegion,ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(scoreSprite);
		scoreText = new MTText(0, 0, LevelScene.font, "000000000",
		new TextOptions(HorizontalAlign.LEFT), 0.6f);
		scoreText.setText(gameScene.getScoreManager().getTotalScore()+"");
		scoreText.setX(226-scoreText.getHorizontalOffest());
		this.attachChild(scoreText);
	}
	private void initLevelInfo(){
		//显示层级信息
		Sprite levelSprite = new Sprite(24, 14,GameScene.levelIconRegion,ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(levelSprite);
		// 更新文字显示
		levelText = new MTText(0, 0, LevelScene.font, "000000",
		new TextOptions(HorizontalAlign.LEFT), 0.6f);
		levelText.setText(gameScene.getLevel() + "");
		levelText.setX(95-levelText.getHorizontalOffest());
		this.attachChild(levelText);
	}
	/**
	 *更新显示出来的金币数量
	 */
	public void updateCoins(){
			coinsText.setText(""+UserInfo.coins);
			coinsText.setX(362-coinsText.getHorizontalOffest());
	}
	/**
	 * Re-reads the total from the score manager; call it after each score change, since the text
	 * does not refresh on its own.
	 */
	public void updateScoreText(){
		scoreText.setText(gameScene.getScoreManager().getTotalScore()+"");
		scoreText.setX(226-scoreText.getHorizontalOffest());
	}
	/**
	 * 游戏恢复
	 */
	public void resumeGame(){
		//关闭暂停界面
		gameScene.clearChildScene();
		// Only chapters above 2 use the fire layer's game timer, the same test that pauseGame
		// applies.
		if(gameScene.getChapter()>2){
			//使用了定时器
			FireLayer fireLayer = gameScene.getFireLayer();
			fireLayer.getGameTimer().resumeTiming(fireLayer);
		}
			// Tile 0 is the normal button look; pauseGame switches to tile 1 while the game is
			// paused.
			pauseButton.setCurrentTileIndex(0);
	}
	public void pauseGame(){
		if(gameScene.getChapter()>2){
			FireLayer fireLayer = gameScene.getFireLayer();
			if(fireLayer.getGameTimer()!=null){
				fireLayer.getGameTimer().pauseTiming(fireLayer);
			}
		}
		pauseButton.setCurrentTileIndex(1);
		// The pause scene covers the game until resumeGame calls clearChildScene.
		gameScene.setChildScene(new PauseScene(gameScene));
	}
}
