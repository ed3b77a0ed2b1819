/*
 * Runs the launcher area of the bubble game: one bubble waits at the launch point (217,634), and
 * the next bubble bobs at (100,640). Around them sit a cursor tinted by the current type, a swap
 * touch area and, outside chapter 1, bag and shop buttons. readyShoot turns the battery toward the
 * touch and builds a chapter-specific update that moves the fired bubble. It also attaches a
 * particle trail and starts the throw path that carries the waiting bubble to the launch point.
 * When that path ends, unless the map has a game over pending, the waiting bubble becomes current,
 * a fresh next bubble grows in, and state returns to Idle. In chapters above 2, startTiming runs a
 * GameTimer whose timeUp flag makes onManagedUpdate push the map down and restart timing.
 */
package com.draritro.bubbleshoot.game;

import android.util.Log;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.ScaleButtonSprite;
import com.draritro.bubbleshoot.game.core.AbstractUpdate;
import com.draritro.bubbleshoot.game.core.BubbleCounter;
import com.draritro.bubbleshoot.game.core.FirstUpdate;
import com.draritro.bubbleshoot.game.core.ScoreManager;
import com.draritro.bubbleshoot.game.core.SecondUpdate;
import com.draritro.bubbleshoot.game.core.ThirdUpdate;
import com.draritro.bubbleshoot.game.third.ThirdGameMap;
import com.draritro.bubbleshoot.game.timer.GameTimer;
import com.draritro.bubbleshoot.game.timer.TimerShower;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.achieve.AchieveManager;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameUtil;

import junit.framework.Assert;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class FireLayer extends Entity {

	/**
	 * Derived from the map grid: eleven row heights below GameMap.startY, plus 46 pixels.
	 */
	public static final float deadLineY = 11 * GameMap.ROW_HEIGHT + GameMap.startY + 46;

	public AbstractUpdate update;
	/**
	 * In this class the state goes to Animation in resetCurrentBubble and back to Idle when the
	 * throw path finishes.
	 */
	GameScene.GAME state = GameScene.GAME.Idle;//游戏状态

	GameTimer gameTimer;

	public Sprite deadLine;
	TiledSprite batteryCursor;

	/**
	 * Set by a down inside the swap area and cleared by a move out of it, an up, an outside event
	 * or a cancel. A swap fires only on an up while this is still set.
	 */
	boolean pressed;//触摸变换图标

	/**
	 * Fourteen waypoints at x=100 with y going 640→643→640 twice. Under a 2-second looping
	 * PathModifier this makes the bobbing, and the waypoint indices 0..13 drive the animal frames
	 * in getMoveModifier.
	 */
	private final Path movePath = new Path(14).to(100, 640)// 预备炮位
			.to(100, 641).to(100, 642).to(100, 643).to(100, 642).to(100, 641)
			.to(100, 640).to(100, 640).to(100, 641).to(100, 642).to(100, 643)
			.to(100, 642).to(100, 641).to(100, 640);

	/**
	 * Eight waypoints from the bobbing spot to the launch point. The last one equals the position
	 * currentBubble is set to, so the handover has no jump.
	 */
	private final Path throwPath = new Path(8).to(100, 640)
			.to(139, 621)
			.to(144, 617)
			.to(153, 608)
			.to(172, 611)
			.to(189, 615)
			.to(206, 626)
			.to(217, 634);

	GameScene scene;
	GameMap map;
	/**
	 * Stays -1 until the first bobbing path starts. After that it is 1 or 2 and picks which half
	 * of animal sprite 0's tiles is played.
	 */
	int moveDirection = -1;
	private final int chapter;
	private BubbleFactory bubbleFactory;
	private BubbleCounter bubbleCounter;

	public FireLayer(final GameScene scene) {
		this.scene = scene;
		map = scene.getGameMap();
		chapter = scene.getChapter();

		bubbleFactory = BubbleFactory.getInstance();
		bubbleCounter = BubbleCounter.getInstance();
		bubbleCounter.init();

		createDeadLine();

		// currentBubble must exist before initBatteryCursor, because showBatteryByCurrentBall
		// reads its type to choose the cursor tile.
		currentBubble = createCurrentBubble();
		map.attachChild(currentBubble);
		initBatteryCursor();


		nextBubble = createNextBubble();
		map.attachChild(nextBubble);
		nextBubble.registerEntityModifier(getMoveModifier());

		createChangeSprite();

		if (!isChapterOne()) {
			addBagAndShopBtn();
		}

		// Only chapter 4 gets a TimerShower, and startTiming uses it only under the same chapter
		// check.
		if (chapter == 4){
			timerShower = new TimerShower();
			this.attachChild(timerShower);
		}




	}

	public GameScene.GAME getFireLayerState() {
		return state;
	}

	private void initBatteryCursor(){
		batteryCursor = new TiledSprite(222, 516, GameScene.batteryCursorRegion,
				ConstantsUtil.vertexBufferObjectManager);
		batteryCursor.setRotationCenter(18, 141);
		batteryCursor.setVisible(true);
		this.attachChild(batteryCursor);

		showBatteryByCurrentBall();
	}



	/**
	 * Types 1 to 10 map to tile type-1 (for example type 7 gives tile 6), and any other type shows
	 * tile 10. A null currentBubble leaves the tile unchanged.
	 */
	final void showBatteryByCurrentBall(){
		if (currentBubble != null) {
			switch (currentBubble.getType()){
				case 1:
					batteryCursor.setCurrentTileIndex(0);
					break;
				case 2:
					batteryCursor.setCurrentTileIndex(1);
					break;
				case 3:
					batteryCursor.setCurrentTileIndex(2);
					break;
				case 4:
					batteryCursor.setCurrentTileIndex(3);
					break;
				case 5:
					batteryCursor.setCurrentTileIndex(4);
					break;
				case 6:
					batteryCursor.setCurrentTileIndex(5);
					break;
				case 7:
					batteryCursor.setCurrentTileIndex(6);
					break;
				case 8:
					batteryCursor.setCurrentTileIndex(7);
					break;
				case 9:
					batteryCursor.setCurrentTileIndex(8);
					break;
				case 10:
					batteryCursor.setCurrentTileIndex(9);
					break;
				default:
					batteryCursor.setCurrentTileIndex(10);
					break;
			}
		}
	}


	/**
	 * 初始化，开始计时
	 */
	private void initTimer(){
		// Each call replaces the timer; startTiming calls this only when the chapter is above 2.
		gameTimer = new GameTimer();
		Log.e("FireLayer", "FireLayer------------------>开始计时");
		gameTimer.startTiming(this);
	}

	private void createChangeSprite(){
		Sprite changeSprite = new Sprite(168, 633, GameScene.changeRegion,
				ConstantsUtil.vertexBufferObjectManager);
		this.attachChild(changeSprite);

		// Transparent touch area covering x 0..216 and y 552..712, around the bobbing bubble and
		// the swap icon.
		Rectangle rect = new Rectangle(0, 552, 216, 160,
				ConstantsUtil.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// While the bag is open, a down only closes it and does not arm the swap.
				if(sceneTouchEvent.isActionDown() && scene.bagOpened){
					scene.closeBagContainer();
					scene.bagOpened = false;
				}else if (sceneTouchEvent.isActionDown() && this.contains(sceneTouchEvent.getX(),sceneTouchEvent.getY())) {
					pressed = true;
				} else if (sceneTouchEvent.isActionMove() && pressed) {
					if (!this.contains(sceneTouchEvent.getX(),sceneTouchEvent.getY())) {
						pressed = false;
					}
				} else if (sceneTouchEvent.isActionUp() && pressed) {
					// No swap while the throw runs: the bubble in flight is still currentBubble.
					if (state == GameScene.GAME.Idle) {
						changeTwoBubble();
					}
					pressed = false;
				} else if (sceneTouchEvent.isActionOutside() || sceneTouchEvent.isActionCancel()) {
					pressed = false;
				}
				return true;
			}
		};
		rect.setColor(Color.TRANSPARENT);
		this.attachChild(rect);
		scene.registerTouchArea(rect);
		// Binding on action down keeps move and up events going to the rectangle after the finger
		// leaves it, which lets the move branch clear pressed.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	/**
	 * The two bubbles trade places. The one now waiting is put back at the idle spot with the
	 * bobbing loop, and the launch one gets its modifiers cleared first so it stays at the launch
	 * point, at full size even if it was still growing in.
	 */
	final void changeTwoBubble(){
		nextBubble.clearEntityModifiers();
		nextBubble.setScale(1);
		Bubble temp = currentBubble;
		currentBubble = nextBubble;

		currentBubble.setPosition(217,634);

		nextBubble = temp;
		nextBubble.setPosition(100, 640);
		nextBubble.registerEntityModifier(getMoveModifier());
		showBatteryByCurrentBall();
	}

	@Override
	protected void onManagedUpdate(final float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);

		// gameTimer is created only by startTiming for chapters above 2, so the cast is reached
		// only there. Clearing timeUp before restarting keeps the drop from repeating on the next
		// frame.
		if(gameTimer != null && gameTimer.timeUp && scene.canDown()){
			Log.e("FireLayer","----------------------------->开始下落!!");
			((ThirdGameMap)map).addLineOfBubblesAndDown();
			Log.e("FireLayer","----------------------------->下落完毕!!");
			gameTimer.timeUp = false;
			gameTimer.startTiming(this);
		}

	}

	private boolean isChapterOne(){
		return scene.getChapter() == 1;
	}

	private void addBagAndShopBtn(){
		ScaleButtonSprite bagSprite = new ScaleButtonSprite(385, 590, GameScene.bagRegion,
				ConstantsUtil.vertexBufferObjectManager);
		bagSprite.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {
			@Override
			public void click() {
				Log.e("FireLayer","bagSprite Click!");
				AudioUtil.playClickSound();
				// Toggles the bag and keeps scene.bagOpened matching what is shown.
				if( scene.bagOpened){
						scene.closeBagContainer();
						scene.bagOpened = false;
					}else{
						scene.showBagContainer();
						scene.bagOpened = true;
					}

			}
		});
		this.attachChild(bagSprite);
		scene.registerTouchArea(bagSprite);

		ScaleButtonSprite shopSprite = new ScaleButtonSprite(313, 630, GameScene.shopRegion,
				ConstantsUtil.vertexBufferObjectManager);
		shopSprite.setScaleButtonSpriteClickListener(new ScaleButtonSprite.ScaleButtonSpriteClickListener() {
			@Override
			public void click() {
				Log.e("FireLayer","shopSprite Click!");
				AudioUtil.playClickSound();
				if(scene.bagOpened){
					scene.closeBagContainer();
				}

				// Pauses the countdown while the shop child scene is shown; gameTimer is null in
				// chapters 1 and 2.
				if (gameTimer!=null){
					gameTimer.pauseTiming(FireLayer.this);
				}

				scene.setChildScene(new ShopScene(scene));
			}
		});
		this.attachChild(shopSprite);
		scene.registerTouchArea(shopSprite);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
	}

	public void createDeadLine() {
		
		deadLine = new Sprite(0, 0, GameScene.deadLineRegion,
				ConstantsUtil.vertexBufferObjectManager);
		// Centres the dead-line sprite vertically on y=550. It starts hidden.
		deadLine.setPosition(0, 550 - deadLine.getHeight() / 2f);
		this.attachChild(deadLine);
		deadLine.setVisible(false);
		
	}

	Bubble currentBubble;
	Bubble nextBubble;

	/**
	 * The new bubble grows from scale 0 to 1 over half a second around point (23,23). Callers
	 * attach it to the map and register the bobbing loop themselves.
	 */
	public Bubble createNextBubble() {
		Bubble b = bubbleFactory.createNextBubble(map);
		b.setScale(0);
		b.setScaleCenter(23, 23);
		b.registerEntityModifier(new ScaleModifier(0.5f, 0, 1));
		return b;
	}

	private Bubble createCurrentBubble() {
		Bubble currentBubble = bubbleFactory.createNextBubble(map);
		currentBubble.setPosition(217, 634);
		return currentBubble;
	}

	/**
	 * Each call builds a fresh listener and loop. For direction 1, waypoint i gives frame i when
	 * i≤6, else 13-i, so frames run 0..6 and back to 1; index 9 gives frame 4. Direction 2 adds 7,
	 * so index 9 gives frame 11.
	 */
	final IEntityModifier getMoveModifier() {
		final Animal animal = scene.animal;
		IPathModifierListener pmListener = new IPathModifierListener() {

			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

				if (moveDirection == 1) {
					if (pWaypointIndex > 6) {
						animal.getAnimatedSprite(0).setCurrentTileIndex(
								13 - pWaypointIndex);
					} else {
						animal.getAnimatedSprite(0).setCurrentTileIndex(
								pWaypointIndex);
					}
				} else if (moveDirection == 2) {
					if (pWaypointIndex > 6) {
						animal.getAnimatedSprite(0).setCurrentTileIndex(
								13 - pWaypointIndex + 7);
					} else {
						animal.getAnimatedSprite(0).setCurrentTileIndex(
								pWaypointIndex + 7);
					}
				}
			}

			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

			}

			@Override
			public void onPathStarted(PathModifier pPathModifier,
					IEntity pEntity) {

				// A draw of 1 to 3 chooses direction 1 and a draw of 0 chooses direction 2, so the
				// first set of frames is the more frequent.
				if (MathUtils.random(0, 3) > 0) {
					moveDirection = 1;
				} else {
					moveDirection = 2;
				}

			}

			@Override
			public void onPathFinished(PathModifier pPathModifier,
					IEntity pEntity) {

			}
		};
		PathModifier pm = new PathModifier(2f, movePath, pmListener);
		return new LoopEntityModifier(pm);
	}

	public void readyShoot(final float x, final float y) {

		// Index 1 shows the throwing sprite, whose frames the throw path listener advances.
		scene.animal.setIndex(1);
		setBatteryRotate(x, y);
		shoot(x, y);
	}

	private void shoot(float x, float y) {
		AudioUtil.playShootSound();
		ScoreManager scoreManager = scene.getScoreManager();

		// Both branches clear alreadyAddedCombo. lastDestory is cleared only when the previous
		// shot had not added a combo.
		if (scoreManager.isAlreadyAddedCombo()) {
			scoreManager.setAlreadyAddedCombo(false);
		} else {
			scoreManager.setAlreadyAddedCombo(false);
			scoreManager.setLastDestory(false);
		}
		bubbleCounter.add();
		// The update is built for the bubble still held as currentBubble, aimed along the line
		// from the launch point toward the touch. Chapters outside 1..4 leave update as it was.
		createAbstractUpdate(GameUtil.getPointFInLine(217f, 634f, x, y, 19f));
		currentBubble.setUpdateLisener(update);
		// The trail starts at the fired bubble's centre. An arrow's update moves its emitter, and
		// the update takes it off this layer when the shot ends.
		SpriteParticleSystem trail = new SpriteParticleSystem(new PointParticleEmitter(currentBubble.getCenterX(), currentBubble.getCenterY()), 20f, 30f, 40, GameScene.trailRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(trail);
		currentBubble.setUserData(trail);
		currentBubble.setBubbleState(Bubble.BubbleState.Movement);
		// The throw starts on the same frame as the shot, so the waiting bubble travels while the
		// fired one flies.
		resetCurrentBubble();
	}

	public void resetCurrentBubble() {
		nextBubble.clearEntityModifiers();
		nextBubble.setScale(1);
		state = GameScene.GAME.Animation;// 转换游戏逻辑状态
		nextBubble.registerEntityModifier(getThrowModifier());
	}

	private void setBatteryRotate(float x, float y) {

		// dy is inverted because screen y grows downward, so straight up gives 0° and right is
		// positive. For a touch at (317,534), dx=100 and dy=100, giving 45°.
		float dx = x  - 217f;
		float dy = 634 - y;
		float rotate = (float) (Math.atan2(dx,
				dy) * 180 / Math.PI);
		scene.battery.setBatteryRotate(rotate);

		batteryCursor.setRotation(rotate);
		// The cursor stays hidden during the shot and reappears when the throw path finishes.
		batteryCursor.setVisible(false);
	}

	private IEntityModifier getThrowModifier() {
		final Animal animal = scene.animal;
		IPathModifierListener pmListener = new IPathModifierListener() {

			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {
				if (pWaypointIndex <= 5) {
					animal.getAnimatedSprite(1).setCurrentTileIndex(
							pWaypointIndex);
				}
			}

			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

			}

			@Override
			public void onPathStarted(PathModifier pPathModifier,
					IEntity pEntity) {

			}

			@Override
			public void onPathFinished(PathModifier pPathModifier,
					IEntity pEntity) {

				// With a game over pending nothing is handed over: state stays Animation and the
				// cursor stays hidden.
				if (!map.gameOverPending) {
					animal.setIndex(0);
					currentBubble = nextBubble;
					currentBubble.setPosition(217, 634);
					nextBubble = createNextBubble();
					// Throws AssertionFailedError if the factory gave no bubble.
					Assert.assertNotNull(nextBubble);
					map.attachChild(nextBubble);

					nextBubble.registerEntityModifier(getMoveModifier());
					state = GameScene.GAME.Idle;// 改变游戏逻辑状态

					batteryCursor.setVisible(true);
					showBatteryByCurrentBall();
				}

			}
		};
		return new PathModifier(0.3f, throwPath, pmListener);

	}

	private void createAbstractUpdate(float[] point) {
		switch (chapter) {
			case 1:
				update = new FirstUpdate(currentBubble, map, point);
				// Each new update starts its once-destroyed count at 0.
				update.setOnceDestoryCount(0);
				break;
			case 2:
				update = new SecondUpdate(currentBubble, map, point);
				update.setOnceDestoryCount(0);
				break;
			case 3:
			case 4:
				update = new ThirdUpdate(currentBubble, map, point);
				update.setOnceDestoryCount(0);
				break;

			default:
				break;
		}
	}

	public void updateCurrentBubble(final ITextureRegion textureRegion,final int type) {
		final Bubble bubble = currentBubble;

		// Entities are detached and attached on the update thread. The old bubble is captured
		// before posting, so the one removed is the bubble current at call time.
		ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				map.detachChild(bubble);
				// The replacement sits at the launch point with the given texture and type, and
				// the cursor is retinted to match.
				currentBubble = new Bubble(217,634, textureRegion, type);
				map.attachChild(currentBubble);
				showBatteryByCurrentBall();
				AchieveManager.update("preference_a1");
			}
		});
	}

	public int getCurrentType(){
		if (currentBubble != null) {
			return currentBubble.getType();
		}else{
			// -1 marks that no current bubble exists.
			return -1;
		}
	}

	public GameTimer getGameTimer(){
		return gameTimer;
	}

	public void gameTimeOut(){
		scene.showGameResult();
	}
	
	public void over() {
		Log.e("FireLayer","游戏结束了===========播放大哭动画");
		
		currentBubble.setVisible(false);
		nextBubble.setVisible(false);
		// In chapter 4 the crying animation waits until showGameResult has shown the result, which
		// clears playerAlive.
		if (map.getGameScene().getChapter() != 4 || !map.getGameScene().playerAlive) {
			scene.animal.setIndex(3);
			scene.animal.getAnimatedSprite(3).animate(100);
		}
	}

	public void pass() {
		Log.e("FireLayer","游戏过关了===========播放大笑动画");
		currentBubble.setVisible(false);
		nextBubble.setVisible(false);
		
		scene.animal.setIndex(2);
		scene.animal.getAnimatedSprite(2).animate(100);
	}

	private TimerShower timerShower;
	public void startTiming(){
		// Chapters 3 and 4 get the drop timer; only chapter 4 also runs the on-screen countdown.
		if (scene.getChapter() > 2) {
			initTimer();
			if (chapter == 4){
				timerShower.startCountDownTime(this);
			}
		}
	}

}
