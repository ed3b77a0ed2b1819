package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.draritro.bubbleshoot.achieve.AchieveManager;
import com.draritro.bubbleshoot.achieve.AchievementScene;
import com.draritro.bubbleshoot.achieve.DismissAchieve;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.menu.MainMenuScene;

import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/**
 * Job 12: achievements reached, marked on the menu, claimed for coins in the achievement scene.
 */
public class AchievementTest extends GameTestCase {

	@Test
	public void reachesMarksAndClaimsOneOfEachGroup() throws Exception {
		start();
		// The calls the game makes: a prop loaded (FireLayer), a three-star result (SuccessLayer),
		// chapter 1 level 10 opened (GameMap), a combo of 3 and two shots of 60 bubbles
		// (AbstractUpdate). Each reaches only the first achievement of its group.
		AchieveManager.update("preference_a1");
		AchieveManager.update("preference_a2");
		AchieveManager.checkChapterAndLevel(1, 10);
		AchieveManager.checkCombo(3);
		DismissAchieve.addAchieveDismissBallCount(60);
		DismissAchieve.addAchieveDismissBallCount(60);
		List<Integer> reached = Arrays.asList(1, 2, 3, 8, 12);

		// Back to the menu through the level picker: the menu marks the achievement button.
		tap(field(scene(), "levelOneButton"));
		advance(2);
		back();
		advance(1);
		assertEquals(1, marks());

		tap(field(scene(), "achievementButton"));
		advance(2);
		AchievementScene achievements = (AchievementScene) scene();
		IEntity list = field(achievements, "scroller");
		for (int id = 1; id <= 16; id++) {
			assertEquals("achievement " + id, reached.contains(id) ? 1 : 0, button(list, id).getCurrentTileIndex());
		}
		int[] coins = { 5, 10, 10, 5, 5 };
		int expected = UserInfo.coins;
		for (int i = 0; i < reached.size(); i++) {
			int id = reached.get(i);
			TiledSprite button = button(list, id);
			if (bottom(button) > 700) {
				drag(650, 650 - (bottom(button) - 690));
			}
			assertTrue(bottom(button) <= 700);
			tap(button);
			expected += coins[i];
			assertEquals("achievement " + id, expected, UserInfo.coins);
			assertEquals(2, stored(id));
			assertEquals(2, button.getCurrentTileIndex());
		}
		// Claimed: play reaching them again neither marks them nor pays again.
		AchieveManager.update("preference_a1");
		AchieveManager.checkCombo(3);
		tap(button(list, 8));
		assertEquals(expected, UserInfo.coins);

		back();
		advance(1);
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(0, marks());
		assertEquals(2, stored(1));

		// The coins are kept across a restart.
		restart();
		assertEquals(expected, UserInfo.coins);
	}

	private static TiledSprite button(IEntity list, int id) {
		return field(list.getChildByIndex(id - 1), "button");
	}

	private static float bottom(TiledSprite button) {
		return button.convertLocalToSceneCoordinates(0, button.getHeight())[1];
	}

	private int stored(int id) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_a" + id, 0);
	}

	/**
	 * Counts the mark sprites on the menu.
	 */
	private int marks() {
		int count = 0;
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == MainMenuScene.newMarkRegion) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Drags the list vertically, away from the claim buttons at the right.
	 */
	private void drag(float fromY, float toY) {
		touch(MotionEvent.ACTION_DOWN, 200, fromY);
		touch(MotionEvent.ACTION_MOVE, 200, (fromY + toY) / 2);
		touch(MotionEvent.ACTION_MOVE, 200, toY);
		touch(MotionEvent.ACTION_UP, 200, toY);
		advance(0.1f);
	}
}
