package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

/**
 * Chapter 3 and 4 result overlay: FailLayer's score, retry and menu, with the best score and the
 * props saved from the score below them.
 */
public class SurvivalScene extends FailLayer {

	public SurvivalScene(GameScene gameScene, int savedPropCount) {
		super(gameScene);
		addBestScoreText();// best score
		addSavedProps(savedPropCount);// props given
	}

	/**
	 * Adds savedPropCount props to UserInfo, each of a kind drawn at random among the six, and
	 * shows how many were given.
	 */
	private void addSavedProps(int savedPropCount) {
		for (int i = 0; i < savedPropCount; i++) {
			// Kinds 1..6 follow UserInfo.getCountByType.
			switch (MathUtils.random(1, 6)) {
			case 1:
				UserInfo.boomBallCount++;
				break;
			case 2:
				UserInfo.colorBallCount++;
				break;
			case 3:
				UserInfo.fireBallCount++;
				break;
			case 4:
				UserInfo.arrowCount++;
				break;
			case 5:
				UserInfo.destroyRowCount++;
				break;
			case 6:
				UserInfo.destroySameCount++;
				break;
			}
		}
		Text propsLabel = new Text(60, 440, GameScene.ttfFont, "PROPS", ConstantsUtil.vertexBufferObjectManager);
		attachChild(propsLabel);
		Text propsText = new Text(0, 0, LevelScene.font, "000000000",
				new TextOptions(HorizontalAlign.LEFT), ConstantsUtil.vertexBufferObjectManager);
		propsText.setText(savedPropCount + "");
		propsText.setPosition(302, 436);
		attachChild(propsText);
	}

	private void addBestScoreText() {
		Text bestScoreLabel = new Text(60, 370, GameScene.ttfFont, "BEST", ConstantsUtil.vertexBufferObjectManager);
		attachChild(bestScoreLabel);
		// GameScene has already stored a new best before this scene is made.
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil
				.getInstance(ConstantsUtil.gameApplication);
		int bestScore = 0;
		if (gameScene.getChapter() == 3) {
			bestScore = sharePreferenceUtil.getInt("preference_chapter3_bestscore", 0);
		} else {
			bestScore = sharePreferenceUtil.getInt("preference_chapter4_bestscore", 0);
		}
		Text bestScoreText = new Text(0, 0, LevelScene.font, "000000000",
				new TextOptions(HorizontalAlign.LEFT), ConstantsUtil.vertexBufferObjectManager);
		bestScoreText.setText(bestScore + "");
		bestScoreText.setPosition(302, 366);
		attachChild(bestScoreText);
	}
}
