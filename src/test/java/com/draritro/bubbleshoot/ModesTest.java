package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.SurvivalScene;
import com.draritro.bubbleshoot.game.third.ThirdGameMap;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * Jobs 8 and 9: the two game modes of the menu, chapter 3 (a line pushed in every 19 s) and
 * chapter 4 (a three-minute countdown), each ending on the survival scene.
 */
public class ModesTest extends GameTestCase {

	/**
	 * Chapter 3 plays a random map; a line comes in every 19 s until the bubbles reach the bottom,
	 * and the result beats the stored best score.
	 */
	@Test
	public void chapterThreePushesALineEvery19sAndKeepsANewBest() throws Exception {
		start();
		SharePreferenceUtil preferences = SharePreferenceUtil.getInstance(activity);
		preferences.saveInt("preference_chapter3_bestscore", 400); // as an earlier game would
		tap(240, 400);
		advance(2);
		GameScene game = (GameScene) scene();
		assertEquals(3, game.getChapter());
		assertTrue(game.getGameMap() instanceof ThirdGameMap);
		waitForIdle(game);
		int bubbles = game.getGameMap().getBubbleBox().size();
		advance(18.5f);
		assertEquals(bubbles, game.getGameMap().getBubbleBox().size());
		advance(1);
		int added = game.getGameMap().getBubbleBox().size() - bubbles;
		assertTrue(added == 9 || added == 10);
		// The score a few cleared groups would bring.
		game.getScoreManager().addScore(500);
		for (int i = 0; i < 400 && game.getChildScene() == null; i++) {
			advance(1);
		}
		assertTrue(game.getChildScene() instanceof SurvivalScene);
		assertEquals(500, preferences.getInt("preference_chapter3_bestscore", 0));
	}

	/**
	 * Chapter 4 counts down from 03:00; when it runs out the survival scene shows the new best
	 * score and the props the score earned, which are added to the player's counts.
	 */
	@Test
	public void chapterFourCountdownRunsOutToTheSurvivalScene() throws Exception {
		start();
		tap(240, 495);
		advance(2);
		GameScene game = (GameScene) scene();
		assertEquals(4, game.getChapter());
		waitForIdle(game);
		Object shower = field(game.getFireLayer(), "timerShower");
		Text time = field(shower, "remainingText");
		assertEquals("03:00", time.getText().toString());
		advance(1.05f);
		assertEquals("02:59", time.getText().toString());
		// Skips to the last ten seconds: a line comes in every 19 s meanwhile, and a player who
		// never shoots may see the bubbles reach the bottom before three minutes.
		setField(shower, "remainingSeconds", 10);
		// The score of a good run: 40000 to 59999 earns two props.
		game.getScoreManager().addScore(45000);
		int props = props();
		advance(10.5f);
		assertEquals("00:00", time.getText().toString());
		assertTrue(game.getChildScene() == null);
		advance(8);
		assertTrue(game.getChildScene() instanceof SurvivalScene);
		assertEquals(45000, SharePreferenceUtil.getInstance(activity).getInt("preference_chapter4_bestscore", 0));
		assertEquals(props + 2, props());
		List<String> texts = texts(game.getChildScene());
		assertTrue(texts.toString(), texts.contains("45000") && texts.contains("2"));
	}

	private static int props() {
		return UserInfo.boomBallCount + UserInfo.colorBallCount + UserInfo.fireBallCount + UserInfo.arrowCount
				+ UserInfo.destroyRowCount + UserInfo.destroySameCount;
	}

	private static void setField(Object owner, String name, int value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.setInt(owner, value);
	}
}
