/*
 * Shows a chapter's level-select screen, laying database levels out as 77-pixel boxes in a 4-by-5
 * grid per 480-pixel page inside one container rectangle. Dragging scrolls the container sideways,
 * and a release either pages on a fast fling or snaps to the nearest page. pageOffset holds the
 * current page as zero or a negative count, so the container's x is pageOffset * 480 and the dot
 * indicator shows -pageOffset. A box tap plays a click, pulses the box, then fades out to the game
 * scene with that level; a key press fades out to the main menu.
 */
package com.draritro.bubbleshoot.level;

import android.util.Log;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.framework.imp.FontLoader;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.menu.MainMenuScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameController;
import com.draritro.bubbleshoot.util.GameUtil;

import java.util.List;
import java.util.Vector;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class LevelScene extends AbstractScene implements
		IOnSceneTouchListener {

	/**
	 * Shared handles filled by loadResources; it must run before this scene or its PageNumber is
	 * built, since both read them.
	 */
	public static ITextureRegion backgroundRegion;
	public static IFont font;
	public static ITextureRegion panelRegion;
	public static ITextureRegion iconRegion;
	public static ITiledTextureRegion levelTiles;
	public static ITiledTextureRegion pageDotTiles;

	private Rectangle levelBoxContainer;
	private PageNumber pageNumber;

	/**
	 * current page offset
	 */
	private int pageOffset = 0;

	/**
	 * chapter picks the level count and the database rows; touchSlop is the platform's scaled drag
	 * distance, which level boxes use to tell a tap from a scroll.
	 */
	final int chapter;
	final int touchSlop;

	/**
	 * total number of pages
	 */
	private int pageCount;
	/**
	 * total number of levels
	 */
	private int totalLevels;

	private DBHelper dbHelper;

	private List<LevelVO> levelVOs;

	public LevelScene(int chapter) {
		super();
		this.chapter = chapter;
		touchSlop = ViewConfiguration.get(ConstantsUtil.gameApplication)
				.getScaledTouchSlop();

		// Must run before pageCount below, which is derived from totalLevels.
		initTotalLevel();

		// Ceiling division at 20 levels per page: 200 levels give 10 pages, 45 would give 3.
		pageCount = totalLevels / 20 + (totalLevels % 20 != 0 ? 1 : 0);

		dbHelper = DBHelper.getInstance(ConstantsUtil.gameApplication);
		levelVOs = new Vector<LevelVO>();
		// createLevelBoxes binds the first levelVOs.size() boxes to these rows in list order.
		levelVOs.addAll(dbHelper.getLevelVOs(chapter));

	}

	/**
	 * Only chapters 1 and 2 set a count; any other chapter leaves totalLevels at 0.
	 */
	private void initTotalLevel() {
		if (chapter == 1) {
			totalLevels = 200;
		} else if (chapter == 2) {
			totalLevels = 100;
		}

	}

	@Override
	public void startAnimation() {
		Sprite bg = new Sprite(0, 0, backgroundRegion,
				ConstantsUtil.vertexBufferObjectManager);
		// Fixed 480x800 layout; the same 480 is the page width used by all paging math.
		bg.setWidth(480.0F);
		bg.setHeight(800.0F);
		attachChild(bg);

		Sprite logoSprite = new Sprite(0, 0, MainMenuScene.logoRegion,
				ConstantsUtil.vertexBufferObjectManager);
		logoSprite.setPosition(GameUtil.CenterX(logoSprite), 14);
		attachChild(logoSprite);

		// Builds levelBoxContainer, which moveToTargetPage and the paging methods use, so it must
		// come first.
		createLevelBoxes();

		int targetPage = computeTargetPage(dbHelper.getMaxLevelByChapter(chapter));// 计算当前level所在页
		moveToTargetPage(targetPage);// 将关卡界面移至指定页
		// PageNumber takes a zero-based index, so the 1-based target page is reduced by one.
		pageNumber = new PageNumber(0);
		attachChild(pageNumber);
		pageNumber.setPageIndex(targetPage - 1);

	}

	/**
	 * Maps the highest level reached to its 1-based page at 20 levels per page: 45 gives page 3.
	 */
	private int computeTargetPage(int maxLevel) {
		return (maxLevel + 19) / 20;
	}

	/**
	 * Steps one page toward page 0 and clamps there, then animates over 0.3 seconds from the
	 * container's current, possibly mid-drag, x; from offset -2 it goes to -1 and x -480.
	 */
	private void toPreviousPage() {
		if (pageOffset >= 0) {
			pageOffset = 0;
		} else {
			pageOffset += 1;
		}
		levelBoxContainer.registerEntityModifier(new MoveModifier(0.3f,
				levelBoxContainer.getX(), pageOffset * 480.0F,
				0, 0));
		pageNumber.setPageIndex(-pageOffset);
	}

	/**
	 * Mirror of toPreviousPage, clamped at the last page offset -(pageCount - 1); with 10 pages
	 * the offset stops at -9, x -4320.
	 */
	private void toNextPage() {
		if (pageOffset <= -(pageCount - 1)) {
			pageOffset = -(pageCount - 1);
		} else {
			pageOffset -= 1;
		}
		levelBoxContainer.registerEntityModifier(new MoveModifier(0.3f,
				levelBoxContainer.getX(), pageOffset * 480.0F,
				0, 0));
		pageNumber.setPageIndex(-pageOffset);
	}

	/**
	 * move levels to specified page(指定level所在页面的位置)
	 * 
	 * @param target
	 *            target page
	 */
	private void moveToTargetPage(int target) {
		// Jumps without animation; target 3 puts x at -960 and pageOffset at -2, the sign
		// convention the swipe code also uses.
		levelBoxContainer.setX(-480.0F * (target - 1));
		pageOffset = 1 - target;

	}

	/**
	 * Lays out boxes page by page, row by row, column by column: each page shifts x by 480,
	 * columns sit 104 apart from x 44, rows 95 apart from y 154. The labelled break stops right
	 * after the totalLevels-th box, so a partial last page gets only the boxes it needs.
	 */
	private void createLevelBoxes() {
		levelBoxContainer = new Rectangle(0, 0, 480.0F,
				800.0F, ConstantsUtil.vertexBufferObjectManager);
		levelBoxContainer.setColor(Color.TRANSPARENT);

		int leftLocate = 44;
		int topLocate = 154;
		int levelBoxSpaceX = 104;
		int levelBoxSpaceY = 95;
		int index = 0;
		pages:
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			for (int rawIndex = 0; rawIndex < 5; rawIndex++) {
				for (int colIndex = 0; colIndex < 4; colIndex++) {
					float x = leftLocate + pageIndex * 480 + colIndex
							* levelBoxSpaceX;
					float y = topLocate + rawIndex * levelBoxSpaceY;

					LevelItem levelItem = null;
					// Only indices backed by a database row get a touchable box; the rest use the
					// data-less constructor.
					if (index <= levelVOs.size() - 1) {
						levelItem = new LevelItem(levelVOs.get(index), x, y,
								77, 77) {
							@Override
							public boolean onAreaTouched(TouchEvent event,
									float pTouchAreaLocalX,
									float pTouchAreaLocalY) {

								final float locateX = event.getX();
								final float locateY = event.getY();

								// A press arms the click and records where it began.
								if (event.isActionDown()) {
									downX = locateX;
									clickArmed = true;
								} else if (event.isActionMove()) {
									// if the moving distance is to long ,it cancel
									// the click event,then pass the touch event to
									// the levelBoxContainer to handle scroll event.
									if (Math.abs(downX - locateX) > touchSlop * 1.2) {
										// Drift is measured on x only; past 1.2 times the slop the
										// press can no longer click, e.g. a 16-pixel slop disarms
										// beyond 19.2 pixels.
										clickArmed = false;
										return super.onAreaTouched(event,
												pTouchAreaLocalX,
												pTouchAreaLocalY);
									}

								} else if (event.isActionUp()) {
									// The click fires only if the press was never disarmed; clickArmed
									// is cleared either way.
									if (clickArmed) {
										AudioUtil.playClickSound();
										// The level is handed to the pulse animation, whose finish
										// listener starts the exit.
										registerEntityModifier(getClickModifier(getLevelVO().levelIndex));
									}
									clickArmed = false;
								}

								return super.onAreaTouched(event,
										pTouchAreaLocalX, pTouchAreaLocalY);

							}

						};
						registerTouchArea(levelItem);
					} else {
						levelItem = new LevelItem(x, y, 77, 77);
					}

					levelBoxContainer.attachChild(levelItem);

					index += 1;
					if (index >= totalLevels) {
						break pages;
					}
				}
			}

		}

		attachChild(levelBoxContainer);

		// With binding on, later moves and the up of a press that a box handled go to that same
		// box.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setOnSceneTouchListener(this);
	}

	/**
	 * Set by the click animation's finish listener and read by onEndExitAnimation when opening the
	 * game scene.
	 */
	int selectedLevel = 1;

	final IEntityModifier getClickModifier(final int level) {

		// Scales to 1.2 over 0.1 s and back over 0.1 s; only when both finish is the level stored
		// and the fade to the game scene started.
		return new SequenceEntityModifier(
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						Log.e("LevelScene", "chapter:" + chapter);
						selectedLevel = level;
						startExitAnimation(ANIMATION.FADE_OUT,
								SCENE.GameSceneID);

					}
				}, new ScaleModifier(0.1f, 1f, 1.2f), new ScaleModifier(
						0.1f, 1.2f, 1f));
	}

	@Override
	public void onEndExitAnimation(SCENE nextScene) {
		// Runs after the fade-out; the scene id chosen at exit picks the menu or the game with
		// chapter and selectedLevel.
		switch (nextScene) {
		case MainMenuSceneID:
			GameController.toMainScene(this, ANIMATION.FADE_IN);
			break;
		case GameSceneID:
			GameController.toGameScene(this,
					AbstractScene.ANIMATION.FADE_IN, chapter, selectedLevel);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key code starts the fade to the main menu when enabled, and true is returned either
		// way so the press is consumed.
		if (isKeyDownEnable()) {
			AudioUtil.playClickSound();
			startExitAnimation(ANIMATION.FADE_OUT, SCENE.MainMenuSceneID);
		}

		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Obtained lazily on a gesture's first event and released on its up, so each gesture
		// measures its own velocity.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());

		float curX = pSceneTouchEvent.getX();
		float curY = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionDown()) {
			touchDownX = curX;
		} else if (pSceneTouchEvent.isActionMove()) {
			// Moves by the delta since the previous event, not since the down, because touchDownX
			// is reset on every move.
			float offsetX = curX - touchDownX;
			float sceneX = levelBoxContainer.getX() + offsetX;
			// Keeps x within -(pageCount - 1) * 480 to 0; with 10 pages that is -4320 to 0.
			if (sceneX >= 0) {
				sceneX = 0;
			} else if (sceneX <= -(pageCount - 1)
					* 480.0F) {
				sceneX = -(pageCount - 1) * 480.0F;
			}
			levelBoxContainer.setX(sceneX);

			touchDownX = curX;

		} else if (pSceneTouchEvent.isActionUp()) {
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Units of 1000 give pixels per second; faster than 600 to the right pages back, to
			// the left pages forward.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 600) {
				toPreviousPage();
			} else if (velocityX < -600) {
				toNextPage();
			} else {
				float containerX = levelBoxContainer.getX();
				// Otherwise snaps to the nearest page: x -700 gives -1.458, rounded to -1, so the
				// container eases to -480.
				int pageIndex = (int) Math.rint(containerX
						/ 480.0F);
				pageOffset = pageIndex;
				pageNumber.setPageIndex(-pageIndex);
				levelBoxContainer.registerEntityModifier(new MoveModifier(0.3f,
						containerX, pageIndex * 480.0F, 0, 0));

			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
		}

		return true;
	}

	private VelocityTracker velocityTracker;
	private float touchDownX;

	/**
	 * Takes regions by fixed index from the packed libraries and splits the level and dot regions
	 * into 2-by-2 and 1-by-2 tiles; PageNumber uses dot tiles 0 and 1.
	 */
	public static void loadResources(
			TexturePackTextureRegionLibrary mainLibrary,
			TexturePackTextureRegionLibrary gameLibray,
			TexturePackTextureRegionLibrary textureLibrary,
			TexturePackTextureRegionLibrary scoreBoardLibrary,
			TexturePackTextureRegionLibrary menuLibrary,
			TexturePackTextureRegionLibrary levelLibrary) {

		backgroundRegion = mainLibrary.get(13);

		font = FontLoader.loadFont("levelFont.fnt");

		panelRegion = scoreBoardLibrary.get(16);

		iconRegion = menuLibrary.get(56);

		levelTiles = ImageLoader.loadTiledTextureRegion(
				textureLibrary.get(7), 2, 2);

		pageDotTiles = ImageLoader.loadTiledTextureRegion(
				levelLibrary.get(0), 1, 2);
	}

	@Override
	public void onEndEnterAnimation() {

	}

}
