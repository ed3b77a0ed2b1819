package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.view.MotionEvent;

import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.FailLayer;
import com.draritro.bubbleshoot.game.FireLayer;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.PauseScene;
import com.draritro.bubbleshoot.game.SuccessLayer;
import com.draritro.bubbleshoot.game.score.DoubleTextSprite;
import com.draritro.bubbleshoot.menu.MainMenuScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/**
 * Jobs 4, 5, 6 and 10 on chapter 1 level 1 (three bubbles of colour 1 at row 0, columns 4 to 6, so
 * every bubble fired is of that colour); Back in a level (job 14).
 */
public class PlayTest extends GameTestCase {

	@Test
	public void aimsBouncesSnapsBurstsSwapsAndPushesDown() throws Exception {
		start();
		GameScene game = openLevel(1);
		FireLayer fire = game.getFireLayer();
		GameMap map = game.getGameMap();

		// Up and to the left: off the left wall, then into row 0, column 2, away from the three.
		Bubble shot = field(fire, "currentBubble");
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		touch(MotionEvent.ACTION_UP, 100, 400);
		float leftmost = 480;
		for (int i = 0; i < 100 && map.getBubble(new Point(0, 2)) == null; i++) {
			advance(0.016f);
			leftmost = Math.min(leftmost, shot.getX());
		}
		assertEquals(10, leftmost, 0);
		assertSame(shot, map.getBubble(new Point(0, 2)));
		assertEquals(GameMap.getLocation(0, 2).x, shot.getX(), 0);
		advance(1);
		assertEquals(0, game.getScoreManager().getTotalScore());

		Bubble current = field(fire, "currentBubble");
		Bubble next = field(fire, "nextBubble");
		tap(100, 640);
		assertSame(next, field(fire, "currentBubble"));
		assertSame(current, field(fire, "nextBubble"));

		// Straight up onto the three: four burst, each with its "+100".
		tap(217, 300);
		List<DoubleTextSprite> texts = new ArrayList<DoubleTextSprite>();
		for (int i = 0; i < 100 && texts.isEmpty(); i++) {
			advance(0.016f);
			texts = childrenOf(map, DoubleTextSprite.class);
		}
		assertEquals(4, texts.size());
		assertSame(GameScene.bNormalScoreRegion, ((Sprite) field(texts.get(0), "bottomSprite")).getTextureRegion());
		assertSame(GameScene.uNormalScoreRegion, ((Sprite) field(texts.get(0), "topSprite")).getTextureRegion());
		advance(2);
		assertEquals(4 * 100 + 40, game.getScoreManager().getTotalScore());
		assertEquals(1, map.getBubbleBox().size());

		// Shots 3 to 9 burst among themselves at the right; the tenth pushes the map down a row.
		for (int i = 3; i <= 9; i++) {
			shoot(400, 200);
		}
		assertEquals(50, shot.getY(), 0.01f);
		shoot(400, 200);
		assertEquals(50 + GameMap.ROW_HEIGHT, GameMap.startY, 0.01f);
		assertEquals(50 + GameMap.ROW_HEIGHT, shot.getY(), 0.01f);
		assertSame(GameScene.GAME.Idle, game.getGameState());
	}

	/**
	 * A swap pressed during the throw is not made; one made while the new waiting bubble still
	 * grows in gives a launch bubble of full size.
	 */
	@Test
	public void swapWaitsForTheThrowAndLeavesTheLaunchBubbleWhole() throws Exception {
		start();
		GameScene game = openLevel(1);
		FireLayer fire = game.getFireLayer();
		Bubble shot = field(fire, "currentBubble");
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		touch(MotionEvent.ACTION_UP, 100, 400);
		tap(100, 640);
		advance(0.25f);
		assertSame(GameScene.GAME.Idle, fire.getFireLayerState());
		Bubble growing = field(fire, "nextBubble");
		tap(100, 640);
		assertSame(growing, field(fire, "currentBubble"));
		assertEquals(1f, this.<Float>field(growing, "mScaleX"), 0);
		waitForIdle(game);
		assertSame(shot, game.getGameMap().getBubble(new Point(0, 2)));
	}

	@Test
	public void passingLevelOneStoresTheResultAndNextStartsLevelTwo() throws Exception {
		start();
		SuccessLayer success = passLevelOne(openLevel(1));
		// Score, best score, coins won.
		assertEquals(Arrays.asList("440", "440", "0"), texts(success));
		assertEquals(1, ((TiledSprite) success.getChildByIndex(success.getChildCount() - 1)).getCurrentTileIndex());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("bubble.sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("select bestscore, starcount from leveltb where chapter = 1 and level = 1", null);
		row.moveToNext();
		assertEquals(440, row.getInt(0));
		assertEquals(1, row.getInt(1));
		row.close();
		row = db.rawQuery("select locked from leveltb where chapter = 1 and level = 2", null);
		assertTrue(row.moveToNext());
		assertEquals(0, row.getInt(0));
		row.close();
		db.close();

		press(field(success, "nextLevelButton"));
		GameScene game = waitForPlay();
		assertEquals(1, game.getChapter());
		assertEquals(2, game.getLevel());
		assertNotNull(game.getGameMap().getBubble(new Point(3, 0)));
	}

	@Test
	public void successLayerRetriesAndGoesToTheMenuWhereLevelTwoIsOpen() throws Exception {
		start();
		GameScene first = openLevel(1);
		SuccessLayer success = passLevelOne(first);
		press(field(success, "retryButton"));
		GameScene game = waitForPlay();
		assertNotSame(first, game);
		assertEquals(1, game.getLevel());
		assertEquals(3, game.getGameMap().getBubbleBox().size());
		assertEquals(0, game.getScoreManager().getTotalScore());

		success = passLevelOne(game);
		press(field(success, "menuButton"));
		advance(2);
		assertTrue(scene() instanceof MainMenuScene);
		game = openLevel(2);
		assertEquals(1, game.getChapter());
		assertEquals(2, game.getLevel());
	}

	@Test
	public void bubblesReachingTheBottomShowTheFailLayerWithRetryAndMenu() throws Exception {
		start();
		GameScene game = loseLevelOne(openLevel(1));
		press(field(game.getChildScene(), "retryButton"));
		GameScene again = waitForPlay();
		assertNotSame(game, again);
		assertEquals(1, again.getLevel());
		assertEquals(3, again.getGameMap().getBubbleBox().size());
		assertNull(again.getChildScene());

		loseLevelOne(again);
		press(field(again.getChildScene(), "menuButton"));
		advance(2);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void pauseStopsPlayUntilResumeAndOffersRestartAndMenu() throws Exception {
		start();
		GameScene game = openLevel(1);
		TiledSprite pauseButton = field(game.getInfoLayer(), "pauseButton");
		press(pauseButton);
		advance(1);
		PauseScene pause = (PauseScene) game.getChildScene();
		assertEquals(1, pauseButton.getCurrentTileIndex());
		// Beside the pause scene's buttons, where a shot would aim in play.
		tap(40, 480);
		advance(2);
		assertSame(GameScene.GAME.Idle, game.getFireLayer().getFireLayerState());
		assertEquals(3, game.getGameMap().getBubbleBox().size());

		press(field(pause, "resumeButton"));
		assertNull(game.getChildScene());
		assertEquals(0, pauseButton.getCurrentTileIndex());
		shoot(100, 400);
		assertEquals(4, game.getGameMap().getBubbleBox().size());

		back();
		assertTrue(game.getChildScene() instanceof PauseScene);
		back();
		assertNull(game.getChildScene());

		back();
		advance(0.5f);
		press(field(game.getChildScene(), "restartButton"));
		GameScene restarted = waitForPlay();
		assertNotSame(game, restarted);
		assertEquals(3, restarted.getGameMap().getBubbleBox().size());

		back();
		advance(0.5f);
		press(field(restarted.getChildScene(), "menuButton"));
		advance(2);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void chapterFourCountdownStandsStillWhilePaused() throws Exception {
		start();
		press(field(scene(), "gameModeTwoButton"));
		GameScene game = waitForPlay();
		Object countdown = field(game.getFireLayer(), "timerShower");
		advance(3.05f);
		int left = field(countdown, "remainingSeconds");
		assertTrue(left < 180);
		back();
		assertTrue(game.getChildScene() instanceof PauseScene);
		advance(5);
		assertEquals(left, (int) field(countdown, "remainingSeconds"));
		press(field(game.getChildScene(), "resumeButton"));
		advance(2);
		assertTrue((int) field(countdown, "remainingSeconds") < left);
	}

	/**
	 * Taps the menu's first chapter, then the box of the given level on the picker's first page.
	 */
	private GameScene openLevel(int level) {
		press(field(scene(), "levelOneButton"));
		advance(1.5f);
		tap(82 + (level - 1) % 4 * 104, 192 + (level - 1) / 4 * 95);
		return waitForPlay();
	}

	/**
	 * Waits for the new game scene's ready-go to end.
	 */
	private GameScene waitForPlay() {
		advance(1.5f);
		GameScene game = (GameScene) scene();
		for (int i = 0; i < 20 && game.getGameState() != GameScene.GAME.Idle; i++) {
			advance(0.25f);
		}
		assertSame(GameScene.GAME.Idle, game.getGameState());
		return game;
	}

	/**
	 * Taps a button and lets its click animation end.
	 */
	private void press(IEntity button) {
		tap(button);
		advance(0.5f);
	}

	private void shoot(float x, float y) {
		tap(x, y);
		advance(1.5f);
	}

	/**
	 * One straight shot onto the three clears the level; waits for the success layer to settle.
	 */
	private SuccessLayer passLevelOne(GameScene game) {
		shoot(217, 300);
		advance(1.5f);
		return (SuccessLayer) game.getChildScene();
	}

	/**
	 * Shoots at the right until the map, pushed down, reaches the bottom and the fail layer settles.
	 */
	private GameScene loseLevelOne(GameScene game) {
		// Set-up: a push after every shot instead of every tenth, so the bottom comes after 12 shots.
		GameScene.downLimit = 1;
		for (int i = 0; i < 20 && !(game.getChildScene() instanceof FailLayer); i++) {
			// At the top row's column 8, clear of the three.
			shoot(380, GameMap.startY + 5);
		}
		GameScene.downLimit = 10;
		advance(1.5f);
		assertTrue(game.getChildScene() instanceof FailLayer);
		return game;
	}

	private static <T> List<T> childrenOf(IEntity parent, Class<T> type) {
		List<T> children = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				children.add(type.cast(parent.getChildByIndex(i)));
			}
		}
		return children;
	}
}
