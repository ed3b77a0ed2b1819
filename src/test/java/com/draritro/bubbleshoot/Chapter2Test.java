package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.SuccessLayer;
import com.draritro.bubbleshoot.game.bag.BagItem;
import com.draritro.bubbleshoot.game.tips.PropTipSprite;
import com.draritro.bubbleshoot.level.DBHelper;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;


import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.junit.Test;

/**
 * Job 7 (chapter 2: special bubbles, props and their unlocks, the bag, one-time tips) and issue 9
 * (the arrow's trail), from the menu's second chapter button and the picker.
 */
public class Chapter2Test extends GameTestCase {

	/**
	 * Level 1: help, then tip 1, which a retry no longer shows. Level 2 (opened by passing level
	 * 1): the gold bubble gives a coin, a bubble landing by the key passes the level.
	 */
	@Test
	public void playsTheSpecialBubblesAndShowsATipOnce() throws Exception {
		GameScene game = openLevel(1);
		tap(240, 300); // closes the help picture
		assertTrue(has(game, PropTipSprite.class));
		passLevelOne(game);
		tap(202 + 38, 550 + 38); // retry
		advance(2);
		game = (GameScene) scene();
		tap(240, 300);
		assertFalse(has(game, PropTipSprite.class));
		passLevelOne(game);
		tap(319 + 38, 550 + 38); // next
		advance(2);
		game = (GameScene) scene();
		assertEquals(2, game.getLevel());
		waitForIdle(game);
		GameMap map = game.getGameMap();
		// Row 2 holds the gold bubble at column 1 and the key at column 5 (pdata.txt).
		assertEquals(30, map.getBubble(new Point(2, 1)).getType());
		int coins = UserInfo.coins;
		tap(56, 130); // at the gold bubble
		advance(2);
		assertNull(map.getBubble(new Point(2, 1)));
		assertEquals(coins + 1, UserInfo.coins);
		waitForIdle(game);
		tap(217, 300); // straight up, landing under the key
		advance(3);
		assertTrue(game.getChildScene() instanceof SuccessLayer);
	}

	/**
	 * Passing level 3 is reached by the state the game sets when the last bubble goes (PassGame),
	 * on which GameScene calls GameMap.passLevel(); the colourful prop is then open in the next
	 * level's bag.
	 */
	@Test
	public void passingLevelThreeUnlocksTheColourfulProp() throws Exception {
		GameScene game = openLevel(3);
		waitForIdle(game);
		assertFalse(UserInfo.colorfulEnabled);
		game.setGameState(GameScene.GAME.PassGame);
		advance(2);
		assertTrue(game.getChildScene() instanceof SuccessLayer);
		assertTrue(SharePreferenceUtil.getInstance(activity).getBoolean("preference_colorful", false));
		tap(319 + 38, 550 + 38);
		advance(2);
		game = (GameScene) scene();
		waitForIdle(game);
		tap(425, 630); // the bag
		advance(0.5f);
		BagItem colourful = field(field(game, "bagContainer"), "secondItem");
		assertTrue(colourful.isEnabled());
	}

	@Test
	public void bagLoadsABoughtFireBallThatBurnsWhatItHits() throws Exception {
		GameScene game = openLevel(3);
		waitForIdle(game);
		UserInfo.fireBallCount = 1; // as a purchase would
		loadFromBag(game, 0);
		assertEquals(19, game.getCurrentBubbleType());
		assertEquals(0, UserInfo.fireBallCount);
		int before = game.getGameMap().getBubbleBox().size();
		tap(217, 300);
		advance(2);
		// The fire ball burns itself and the bubble it hit.
		assertEquals(before - 1, game.getGameMap().getBubbleBox().size());
		for (Bubble bubble : game.getGameMap().getBubbleBox().values()) {
			assertFalse(bubble.isFire());
		}
	}

	/**
	 * Issue 9: the arrow flies straight up through the map, clears and scores once what it
	 * touches, and its trail is on the fire layer only while it flies.
	 */
	@Test
	public void arrowCrossesTheMapAndLeavesNoTrail() throws Exception {
		GameScene game = openLevel(3);
		waitForIdle(game);
		UserInfo.arrowEnabled = true; // as passing level 15 would
		UserInfo.arrowCount = 1; // as a purchase would
		loadFromBag(game, 5);
		assertEquals(20, game.getCurrentBubbleType());
		GameMap map = game.getGameMap();
		int before = map.getBubbleBox().size();
		tap(217, 300);
		assertTrue(has(game.getFireLayer(), SpriteParticleSystem.class));
		advance(2);
		assertNull(map.getBubble(new Point(0, 4)));
		assertNull(map.getBubble(new Point(1, 4)));
		assertNull(map.getBubble(new Point(2, 4)));
		assertEquals(before - 5, map.getBubbleBox().size());
		// Each bubble the arrow clears scores once, however many frames it touches it, plus the
		// bonus for clearing six with the arrow.
		assertEquals(5 * 100 + 6 * 10 * 3, game.getScoreManager().getTotalScore());
		assertFalse(has(game.getFireLayer(), SpriteParticleSystem.class));
		assertEquals(GameScene.GAME.Idle, game.getGameState());
	}

	/**
	 * Level 1 holds three bubbles of one colour in row 0: one shot straight up clears them.
	 */
	private void passLevelOne(GameScene game) {
		waitForIdle(game);
		tap(217, 300);
		advance(3);
		assertTrue(game.getChildScene() instanceof SuccessLayer);
	}

	private void loadFromBag(GameScene game, int item) {
		tap(425, 630); // the bag, which opens once its button has scaled
		advance(0.5f);
		tap(35 + 18 + 64 * item + 30, 453 + 20 + 30);
		advance(0.2f);
	}

	private static boolean has(IEntity parent, Class<?> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens a chapter 2 level from the menu's second chapter button and the picker. Levels after 1
	 * are opened in the database as passing the ones before would.
	 */
	private GameScene openLevel(int level) throws Exception {
		start();
		for (int open = 2; open <= level; open++) {
			DBHelper.getInstance(activity).openNewLevelOfChapter(2, open);
		}
		tap(240, 305);
		advance(2);
		assertTrue(scene() instanceof LevelScene);
		// Boxes are 77 wide, 104 apart from x = 44 on the first row.
		tap(44 + 104 * (level - 1) + 38, 192);
		advance(2);
		assertTrue(scene() instanceof GameScene);
		return (GameScene) scene();
	}
}
