/*
 * Drives the level picker from the main menu: a tap on a menu button opens it, drags along a strip
 * below the boxes turn its pages, and the box container's x offset and the page dots are read by
 * reflection to tell which page shows. Page n puts the container at -480n, one camera width per
 * page. Boxes past the highest open level hold no level value.
 */
package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.level.DBHelper;
import com.draritro.bubbleshoot.level.LevelItem;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.menu.MainMenuScene;

import java.util.Map;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/**
 * Job 3: the level picker of chapters 1 and 2; Back from the picker (job 14).
 */
public class LevelPickerTest extends GameTestCase {

	@Test
	public void pagesFollowDragAndFlingAndAnUnlockedLevelOpens() throws Exception {
		start();
		LevelScene picker = openPicker("levelOneButton");
		IEntity boxes = field(picker, "levelBoxContainer");
		assertEquals(200, boxes.getChildCount());
		assertEquals(1, ((LevelItem) boxes.getChildByIndex(0)).getLevelVO().levelIndex);
		assertNull(((LevelItem) boxes.getChildByIndex(1)).getLevelVO());
		assertPage(picker, 0);

		drag(460, 160, 0.2f);
		assertPage(picker, 1);
		// 200 px in 0.08 s, quicker than the first drag's 300 px in 1 s, still turns just one
		// page.
		drag(460, 260, 0.016f);
		assertPage(picker, 2);
		drag(100, 300, 0.016f);
		assertPage(picker, 1);

		// Level 21 sits where level 1 sits on the first page; it is locked.
		tap(82, 192);
		advance(1);
		assertSame(picker, scene());

		back();
		advance(0.5f);
		assertTrue(scene() instanceof MainMenuScene);
		picker = openPicker("levelTwoButton");
		boxes = field(picker, "levelBoxContainer");
		assertEquals(100, boxes.getChildCount());
		// 100 boxes on 5 pages gives 20 boxes a page, which places level 21 at level 1's spot.
		assertEquals(5, (int) field(picker, "pageCount"));
		// Level 1 of chapter 2 is open, so this tap starts the game.
		tap(82, 192);
		advance(1.5f);
		GameScene game = (GameScene) scene();
		assertEquals(2, game.getChapter());
		assertEquals(1, game.getLevel());
	}

	@Test
	public void opensOnThePageOfTheHighestOpenLevel() throws Exception {
		start();
		// Set-up: levels 2 to 130 opened by the call the game makes on each pass.
		DBHelper db = DBHelper.getInstance(activity);
		for (int level = 2; level <= 130; level++) {
			db.openNewLevelOfChapter(1, level);
		}
		LevelScene picker = openPicker("levelOneButton");
		IEntity boxes = field(picker, "levelBoxContainer");
		assertEquals(130, ((LevelItem) boxes.getChildByIndex(129)).getLevelVO().levelIndex);
		assertNull(((LevelItem) boxes.getChildByIndex(130)).getLevelVO());
		// Level 130 is box 129, and 129 / 20 = 6, so the picker opens on page 6.
		assertEquals(-6 * 480f, boxes.getX(), 0.5f);
		drag(100, 300, 0.016f);
		assertEquals(-5 * 480f, boxes.getX(), 0.5f);
	}

	private LevelScene openPicker(String button) {
		tap((IEntity) field(scene(), button));
		advance(1.5f);
		return (LevelScene) scene();
	}

	/**
	 * Drags along y 650 (below the boxes) in five moves, stepSeconds apart, then lets go.
	 */
	private void drag(float fromX, float toX, float stepSeconds) {
		// At y 650 the press lands below the boxes, so no box is tapped.
		touch(MotionEvent.ACTION_DOWN, fromX, 650);
		for (int i = 1; i <= 5; i++) {
			advance(stepSeconds);
			// Move i of 5 lands at fromX + (toX - fromX) * i / 5; from 460 to 160 that is 400,
			// 340, 280, 220, 160.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 650);
		}
		touch(MotionEvent.ACTION_UP, toX, 650);
		// Gives the page time to snap into place before it is checked.
		advance(0.5f);
	}

	private void assertPage(LevelScene picker, int page) {
		IEntity boxes = field(picker, "levelBoxContainer");
		assertEquals(-480f * page, boxes.getX(), 0.5f);
		Map<Integer, TiledSprite> dots = field(field(picker, "pageNumber"), "dotSprites");
		for (Map.Entry<Integer, TiledSprite> dot : dots.entrySet()) {
			// Tile 1 marks the current page's dot and tile 0 the others.
			assertEquals("dot " + dot.getKey(), dot.getKey() == page ? 1 : 0, dot.getValue().getCurrentTileIndex());
		}
	}
}
