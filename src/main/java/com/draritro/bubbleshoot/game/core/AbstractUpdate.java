/*
 * Drives one shot bubble frame by frame and applies what its landing does to the board. onUpdate
 * moves the bubble by a fixed step per call, bounces it off the side walls, maps its pixel
 * position to a grid cell and hands off to the subclass's handleCollsion. Subclasses then use
 * collsionWithAround, aroundHasGold and computePropPosition to decide where the bubble sticks. The
 * removal paths (dismissBall, gold handling, makeHangBubbleFallDown) detach bubbles from the
 * GameMap, play burst or coin animations and add score. In chapters below 3 they can end the level
 * once the bubble box is empty. Combo state lives in the scene's ScoreManager, and some detaches
 * are deferred with runOnUpdateThread.
 */
package com.draritro.bubbleshoot.game.core;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.draritro.bubbleshoot.achieve.AchieveManager;
import com.draritro.bubbleshoot.achieve.DismissAchieve;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.AnimationBubble;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.Bubble.IUpdateListener;
import com.draritro.bubbleshoot.game.FireLayer;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.score.DoubleTextSprite;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.CallBack;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import java.util.Vector;

import junit.framework.Assert;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

/**
 * Base update listener for the flying bubble; subclasses supply handleCollsion and processOthers.
 */
public abstract class AbstractUpdate implements IUpdateListener {
	protected GameMap gameMap;
	protected Bubble movingBubble,collidedBubble;
	protected float speedX,speedY;
	/**
	 * Filled by aroundHasGold and read by processGoldBubbleAndOthers, so aroundHasGold must run
	 * first on each landing.
	 */
	protected Vector<Point> goldPoints=new Vector<Point>();
	public final int chapter;
	/**
	 * Set from outside and raised by gold destruction for each hanging bubble it drops.
	 */
	protected int onceDestoryCount;
	
	
	
	/**
	 * speeds holds {x step, y step} in pixels per update call. Only the y step is capped, at 20; x
	 * is used as given.
	 */
	public AbstractUpdate(Bubble movingBubble,GameMap gameMap,float[] speeds){
		this.movingBubble=movingBubble;
		this.gameMap=gameMap;
		speedX=speeds[0];
		speedY=speeds[1];
		if(speedY>20)
			speedY=20;
		// Read once here; it gates the level-pass checks in dismissBall and
		// makeHangBubbleFallDown.
		chapter=gameMap.getGameScene().getChapter();
	}
	public void setOnceDestoryCount(int onceDestoryCount){
		this.onceDestoryCount=onceDestoryCount;
		
	}

	public abstract void handleCollsion();
	
	/**
	 * Empty hook for arrow bubbles; those skip all movement and collision handling below.
	 */
	protected void checkArrow(){
		
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(movingBubble.isArrow()){
			checkArrow();
			return;
		}
		// The step is not scaled by pSecondsElapsed, so speed is per frame, not per second.
		movingBubble.setPosition(movingBubble.getX()+speedX, movingBubble.getY()+speedY);
		// The wall bounce runs before grid mapping, so the cell is computed from the clamped x.
		checkCollsionWithWall();
		// Beyond the dead line no cell is computed and handleCollsion is not reached.
		if(ignore())
			return ;
		movingBubble.gridPoint=computePosition();
		Assert.assertNotNull(movingBubble.gridPoint);
		handleCollsion();
	}
	
	/**
	 * Returns true when the bubble must stop: either it reached the top row line, with
	 * collidedBubble left null, or it touches a non-gold neighbour, which is stored in
	 * collidedBubble.
	 */
	protected boolean collsionWithAround(){
		collidedBubble=null;
		if(movingBubble.getY()<=GameMap.startY)
			return true;
		Bubble[] bubbles=gameMap.getAroundBubbles(movingBubble.gridPoint);
		for(int i=0;i<bubbles.length;i++){
			if(bubbles[i]==null)
				continue;
			if(bubbles[i].gridPoint==null){
				Log.e("AbstractUpdate", "有泡泡，但是他的位置上没有，好奇怪!");
				continue;
			}
			
			// Both bubbles get the same 23-pixel offset before comparing, so the distance test
			// compares like positions.
			PointF pointF=GameMap.getLocation(bubbles[i].gridPoint.x, bubbles[i].gridPoint.y);
			float centerX=pointF.x+23;
			float centerY=pointF.y+23;
			float movingX=movingBubble.getX()+23;
			float movingY=movingBubble.getY()+23;
			// Squared distance is compared with 41*41 = 1681, which avoids a square root. Example:
			// centres 30 apart in x and 20 in y give 900 + 400 = 1300, which counts as a hit.
			double discanceS=(centerY-movingY)*(centerY-movingY)+(centerX-movingX)*(centerX-movingX);
			if(discanceS<=41*41){
				// A gold neighbour is destroyed on contact and false is returned, so the shot
				// keeps flying instead of sticking to it.
				if(bubbles[i].isGold()){
					destoryGoldAndHisHangBubbles(bubbles[i]);
					return false;
				}
				this.collidedBubble=bubbles[i];
				return true;
			}
	     	
		}
		return false;
	}
	
	protected void processGoldBubbleAndOthers(){
		// Hang points are asked for while the gold bubbles are still on the map, before the loop
		// removes them.
		Vector<Point> hangPoints=gameMap.getHangPoints(goldPoints);
		for(Point point:goldPoints){
			Bubble bubble=gameMap.getBubble(point);
			// The coin animation is created before release because it copies the bubble's
			// position.
			createObtainCoinAnimation(bubble);
			gameMap.detachChild(bubble);
			gameMap.removeBubble(point);
			RecyleUtil.release(bubble);
		}
		makeHangBubbleFallDown(hangPoints);
		// Subclass work comes last, after gold bubbles are gone and their hangers have started
		// falling.
		processOthers();
	}
	
	

	protected abstract void processOthers();
	protected boolean aroundHasGold(){
		boolean hasGold=false;
		// Cleared first, so goldPoints holds only the gold neighbours of the current landing cell.
		goldPoints.clear();
		Bubble []bubbles=gameMap.getAroundBubbles(movingBubble.gridPoint);
		for(Bubble bubble:bubbles){
			if(bubble==null)
				continue;
			if(bubble.isGold()){
				goldPoints.add(bubble.gridPoint);
				hasGold=true;
			}
		}
		return hasGold;
	}
	/**
	 * Only the hanging bubbles add to onceDestoryCount; the gold one does not.
	 */
	protected void destoryGoldAndHisHangBubbles(Bubble bubble){
		Vector<Point>gridPoints=new Vector<Point>();
		gridPoints.add(bubble.gridPoint);
		
		Vector<Point> hangPoints=gameMap.getHangPoints(gridPoints);
		
		onceDestoryCount+=hangPoints.size();
		if(hangPoints.size()>0){
			addComboManager(hangPoints.size());
		}
		createObtainCoinAnimation(bubble);
		// Map removal is deferred to the update thread, while the hangers below start falling
		// right away.
		destoryBubbleOnRunnableThread(bubble.gridPoint);
		makeHangBubbleFallDown(hangPoints);
	}
	
	private void createObtainCoinAnimation(final Bubble bubble){
		// The coin flies for 0.5 s to the fixed point (324, 5). When it arrives it adds one coin,
		// refreshes the coin display and is removed on the update thread.
		final AnimationBubble coinBubble=new AnimationBubble(GameScene.coinAnimationRegion);
		coinBubble.setPosition(bubble.getX(), bubble.getY());
		gameMap.attachChild(coinBubble);
		coinBubble.animate(200);
		
		MoveModifier moveModifer=new MoveModifier(0.5f,coinBubble.getX(),324,coinBubble.getY(),5);
		moveModifer.addModifierListener(new IModifierListener<IEntity>() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				AudioUtil.playCoinAddSound();
				UserInfo.coins++;
				gameMap.getGameScene().getInfoLayer().updateCoins();
				
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						gameMap.detachChild(coinBubble);
						RecyleUtil.release(coinBubble);
					}
				});
				
			}
		});
		
		coinBubble.registerEntityModifier(moveModifer);
	}
	
	/**
	 * Same steps as destoryBubble, but run later on the update thread, so the caller can keep
	 * iterating.
	 */
	public void destoryBubbleOnRunnableThread(final Point point) {
		ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				Bubble centerBuble=gameMap.getBubble(point);
				gameMap.detachChild(centerBuble);
				gameMap.removeBubble(point);
				RecyleUtil.release(centerBuble);
			}
		});
	}
	public void destoryBubble(final Point point) {
		Bubble centerBuble=gameMap.getBubble(point);
		gameMap.detachChild(centerBuble);
		gameMap.removeBubble(point);
		RecyleUtil.release(centerBuble);
	}
	
	/**
	 * Counts below 1 are ignored. Once ScoreManager reports a combo already added, further calls
	 * here do nothing. The first destroy of a run starts the count and later ones add to it; both
	 * then check for a combo.
	 */
	protected void addComboManager(int destoryCount) {
		if(destoryCount<1)
			return;
		ScoreManager scoreManager=gameMap.getGameScene().getScoreManager();
		if(scoreManager.isAlreadyAddedCombo())
			return ;
		if(scoreManager.isStartDestory()){
			scoreManager.addDesCount(destoryCount);
			checkIsCombo(scoreManager);
		}else{
			scoreManager.setStartDestory(true, destoryCount);
			checkIsCombo(scoreManager);
		}

	}
	/**
	 * Gives a short bump: the landed bubble moves up 10 and back. Each neighbour entry is pushed
	 * outward and back. The entries 4 to 10 move with smaller offsets and only when the entry they
	 * are nested under exists.
	 */
	protected void setAroundBubblesAnimation() {
		movingBubble.registerEntityModifier(createBubbleModifier(0, -10));
		Bubble animationBubbles[] = gameMap.getAroundAnimationBubbles(
				movingBubble.gridPoint.x, movingBubble.gridPoint.y);

		if (animationBubbles[0] != null) {
			animationBubbles[0].registerEntityModifier(createBubbleModifier(-10,
					0));
			if (animationBubbles[4] != null) {
				animationBubbles[4].registerEntityModifier(createBubbleModifier(
						-5, 0));
			}
		}
		if (animationBubbles[3] != null) {
			animationBubbles[3].registerEntityModifier(createBubbleModifier(10,
					0));
			if (animationBubbles[10] != null) {
				animationBubbles[10].registerEntityModifier(createBubbleModifier(
						5, 0));
			}
		}

		if (animationBubbles[1] != null) {
			animationBubbles[1].registerEntityModifier(createBubbleModifier(-7,
					-7));
			if (animationBubbles[5] != null) {
				animationBubbles[5].registerEntityModifier(createBubbleModifier(
						-3, -3));
			}
			if (animationBubbles[6] != null) {
				animationBubbles[6].registerEntityModifier(createBubbleModifier(
						-3, -3));
			}
		}
		if (animationBubbles[2] != null) {
			animationBubbles[2]
					.registerEntityModifier(createBubbleModifier(7, -7));
			if (animationBubbles[7] != null) {
				animationBubbles[7]
						.registerEntityModifier(createBubbleModifier(0, 3));
			}
			if (animationBubbles[8] != null) {
				animationBubbles[8].registerEntityModifier(createBubbleModifier(
						3, -3));
			}
			if (animationBubbles[9] != null) {
				animationBubbles[9].registerEntityModifier(createBubbleModifier(
						3, -3));
			}
		}
	}
	/**
	 * Moves by (dx, dy) over 0.25 s and then back by the same amount, so the net displacement is
	 * zero after 0.5 s.
	 */
	private IEntityModifier createBubbleModifier(float dx, float dy) {
		MoveByModifier moveByModifier=new MoveByModifier(0.25f,dx,dy);
		MoveByModifier backModifier=new MoveByModifier(0.25f,-dx,-dy);
		return new SequenceEntityModifier(moveByModifier,backModifier);
	}
	/**
	 * The first combo only arms the lastDestory flag. The combo counter and its animation advance
	 * only when the flag is already set.
	 */
	private void checkIsCombo(ScoreManager scoreManager){
		if(scoreManager.isCombo()){
			scoreManager.setAlreadyAddedCombo(true);
			if(scoreManager.isLastDestory()){
				scoreManager.addCombo();
				showComboAnimation(scoreManager.getComboCount());
			}else{
				scoreManager.setLastDestory(true);
			}
		}
		
	}
	protected void showComboAnimation(int comboCount){
		// Achievements see every count, including 0 and 1; the display and rewards below need at
		// least 2.
		AchieveManager.checkCombo(comboCount);
		if(comboCount<2){
			return ;
		}
		ITextureRegion uTextureRegion=GameUtil.getUComboTextureRegion(comboCount);
		ITextureRegion bTextureRegion=GameUtil.getBComboTextureRegion(comboCount);
		DoubleTextSprite doubleTextSprite=null;
		// Falls back to the fixed 400 anchor when there is no moving bubble or it sits at x <= 0
		// or above startY. Otherwise the text follows the moving bubble.
		if(movingBubble==null||movingBubble.getX()<=0||movingBubble.getY()<GameMap.startY){
			doubleTextSprite=new DoubleTextSprite(bTextureRegion, uTextureRegion, gameMap.getGameScene().scoreLayer, 400);
		}else{
			doubleTextSprite=new DoubleTextSprite(bTextureRegion, uTextureRegion, gameMap.getGameScene().scoreLayer, movingBubble);
		}
		gameMap.getGameScene().scoreLayer.attachChild(doubleTextSprite);
		// Counts 2 to 4 add 500, 1000 and 2000 points. Counts 5, 6 and 7 add 1, 2 and 4 coins, and
		// anything higher adds 8 coins with no extra score.
		switch(comboCount){
			case 2:
				gameMap.getGameScene().getScoreManager().addScore(500);
				AudioUtil.playCombo1();
				break;
			case 3:
				AudioUtil.playCombo2();
				gameMap.getGameScene().getScoreManager().addScore(1000);
				break;
			case 4:
				AudioUtil.playCombo3();
				gameMap.getGameScene().getScoreManager().addScore(2000);
				break;
			case 5:
				UserInfo.coins+=1;
				AudioUtil.playCombo3();
				break;
			case 6:
				AudioUtil.playCombo3();
				UserInfo.coins+=2;
				break;
			case 7:
				AudioUtil.playCombo3();
				UserInfo.coins+=4;
				break;
			default:
				AudioUtil.playCombo3();
				UserInfo.coins+=8;
				break;
		}
		gameMap.getGameScene().getInfoLayer().updateScoreText();
		gameMap.getGameScene().getInfoLayer().updateCoins();
	}
	/**
	 * Two 1-second phases. First the target grows from 0.5 to 1.5 while moving by (dx, dy). Then
	 * it shrinks back and moves dy again while fading. When the sequence ends, the target is
	 * detached from gameMap and released, so it must have been attached to gameMap.
	 */
	public IEntityModifier getScoreAndComboEntityModifier(float dx,float dy,final Entity target){
		IEntityModifierListener listener=new IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						gameMap.detachChild(target);
						RecyleUtil.release(target);
					}
				});
			}
		};
		return new SequenceEntityModifier(listener,
				new ParallelEntityModifier(new ScaleModifier(1, 0.5f, 1.5f),new AlphaModifier(1, 0.2f, 1),new MoveByModifier(1, dx, dy),new AlphaModifier(1, 1, 0.1f)),
				new ParallelEntityModifier(new AlphaModifier(1, 1, 0.2f),new ScaleModifier(1, 1.5f, 0.5f),new MoveByModifier(1, 0,dy)));
		
	}
	

	/**
	 * Horizontal play area is 10 to 470. Example: x = 440 with width 46 gives a right edge at 486,
	 * so x becomes 424 and speedX flips sign.
	 */
	private void checkCollsionWithWall() {
		if(movingBubble.getX()+movingBubble.getWidth()>=470){
			movingBubble.setX(470-movingBubble.getWidth());
			speedX=-speedX;
		}else if(movingBubble.getX()<=10){
			movingBubble.setX(10);
			speedX=-speedX;
		}
	}
	/**
	 * The first two candidates are swapped unless the shot moves right, so the order of preference
	 * follows the direction of travel. A speedX of 0 takes the swapped order.
	 */
	protected Point computePropPosition(Point point){
		Point[] points=gameMap.getNeedCheckedPoints(point);
		Point result=null;
		if(speedX>0){
			result=adjust(points);
		}
		else {
			Point point1=points[0];
			points[0]=points[1];
			points[1]=point1;
			result=adjust(points);
		}
		return result;

	}
	/**
	 * A grid Point holds the row in x and the column in y, as computePosition builds it, so
	 * result.x >= 13 is a row test.
	 */
	private Point adjust(Point[] points){
		Point result=null;
		Log.e("AbstractUpdate","目标的位置为-------x:"+movingBubble.gridPoint.x+"y:"+movingBubble.gridPoint.y);
		for(Point point:points){
			Log.e("AbstractUpdate","其周围的位置为: x:"+point.x+"; y:"+point.y);
		}
		// The first valid empty cell wins. No free cell, or a result in row 13 or below, makes the
		// map move down and returns null instead.
		for(Point point:points){
			if(!gameMap.valid(point))
				continue;
			if(gameMap.getBubble(point)==null){
				result=point;
				break;
			}
		}
		// Both null branches call checkDown. The game-over check only decides whether the else-if
		// is skipped.
		if(result==null&&gameMap.checkGameOver(movingBubble.getY())){
			gameMap.checkDown();
		}else if(result==null||result.x>=13){
			gameMap.checkDown();
			result=null;
		}

		return result;
	}
	/**
	 * 根据移动泡泡的坐标计算其所在的行和列
	 */
	protected Point computePosition() {
		float x;
		float y;
		int maxColumnSize = 10;
		x=movingBubble.getX();
		y=movingBubble.getY();
		// Rows round to the nearest row step below startY, and columns use steps of 46 pixels (2 *
		// 23). Math.rint rounds halves to even: x = 125 on an even row gives 115 / 46 = 2.5, so
		// column 2. x = 171 gives 3.5, so column 4.
		int firstRow = (int) Math.rint((y-GameMap.startY)/GameMap.ROW_HEIGHT);
		int firstColumn;
		if (firstRow % 2 == 0) {//偶数排
			firstColumn = (int) Math.rint(((x - 10) / 2 / 23));
			if (firstColumn >= maxColumnSize) {
				firstColumn=9;
			}
		} else {// 奇数排，默认往左移一位。
			// Odd rows are shifted by a further 23 pixels, so the same x maps one half-step to the
			// left.
			firstColumn = (int) Math.rint(((x - 10- 23) / 2 / 23));
			if (firstColumn >= maxColumnSize-1) {
				firstColumn=maxColumnSize-2;
			}
		}

		// Columns are clamped to 0..9 on even rows and 0..8 on odd rows. Rows are not clamped.
		if (firstColumn < 0) {
			firstColumn = 0;
		}
		return new Point(firstRow, firstColumn);
	}

	protected boolean ignore(){
		return movingBubble.getY()>FireLayer.deadLineY;
	}
	
	protected void showNormalScoreText(Bubble bubble){
		// Each removed bubble is worth 100 points, shown as a floating sprite at that bubble.
		gameMap.getGameScene().getScoreManager().addScore(100);
		gameMap.getGameScene().getInfoLayer().updateScoreText();
		DoubleTextSprite doubleTextSprite=new DoubleTextSprite(GameScene.bNormalScoreRegion,GameScene.uNormalScoreRegion,gameMap,bubble);
		gameMap.attachChild(doubleTextSprite);
	}
	
	public AnimationBubble createFallDownAnimationBubble( Bubble bubble) {
		Assert.assertNotNull(bubble);
		AnimationBubble animationBubble = new AnimationBubble(
				GameUtil.getAnimationTiledRegion(bubble.getType()));
		// Centred on the bubble horizontally but at a fixed height of 530, where falling bubbles
		// burst. The caller must attach it.
		animationBubble.setPosition(bubble.getCenterX() - animationBubble.getWidth() / 2, 550 - animationBubble.getHeight() / 2-20);
		return animationBubble;
	}
	
	/**
	 * Plays the burst once, not looping, at the bubble's centre. The listener from
	 * getIAnimationListener removes the sprite and then runs callBack, if one was given.
	 */
	protected void createAnimationBubble(Bubble bubble, final CallBack callBack, long duration) {
		AnimationBubble animationBubble = new AnimationBubble(
				GameUtil.getAnimationTiledRegion(bubble.getType()));
		animationBubble.setPosition(
				bubble.getCenterX() - animationBubble.getWidth() / 2, bubble
								.getCenterY() - animationBubble.getHeight() / 2);
		gameMap.attachChild(animationBubble);
		animationBubble.animate(duration, false, getIAnimationListener(callBack));
	}
	
	/**
	 * 消除泡泡
	 * 
	 */
	public void dismissBall(Vector<Point> dels,Vector<Point> hangPoints) {
		Bubble deleteBubble;
		// A level pass from here is only possible when nothing is falling; otherwise
		// makeHangBubbleFallDown owns that check.
		boolean isDown=hangPoints.size()>0;
		for (int i=0;i<dels.size();i++) {
			Point point=dels.get(i);
			// The bubble leaves the box first, so isPassGame on the last element sees the box
			// after this removal.
			deleteBubble = gameMap.deleteBubbleFromBox(point);
			showNormalScoreText(deleteBubble);

			gameMap.detachChild(deleteBubble);
			gameMap.removeBubble(point);
			// For chapters below 3, the last removed bubble carries a callback that passes the
			// level after its burst, if the box is then empty.
			if(chapter<3&&i==dels.size()-1&&!isDown&&isPassGame()){
				gameMap.dirtyFlag=true;
				createAnimationBubble(deleteBubble, new CallBack() {
					
					@Override
					public void onCallback() {
						gameMap.getGameScene().getFireLayer().pass();
						gameMap.getGameScene().setGameState(GameScene.GAME.PassGame);
						
					}
				}, 50);
				
			}else{
				createAnimationBubble(deleteBubble, null, 50);
			}
			// Release comes after createAnimationBubble, which reads the bubble's centre.
			RecyleUtil.release(deleteBubble);
		}
		makeHangBubbleFallDown(hangPoints);
	}
	/**
	 * 让脱离头的泡泡下坠
	 */
	public void makeHangBubbleFallDown(Vector<Point> hangPoints) {
		// An empty list does nothing. The last hanger is handled separately so it can carry the
		// level-pass callback.
		if(hangPoints.size()>0){
			for(int i=0;i<hangPoints.size()-1;i++){
				fallDownHangBall(hangPoints.get(i),null);
			}
			// The earlier fallDownHangBall calls already took their bubbles out of the box. A size
			// of 1 therefore means only the last hanger remains, and its burst ends the level.
			if(chapter<3&&gameMap.getBubbleBox().size()==1){
				gameMap.dirtyFlag=true;
				fallDownHangBall(hangPoints.get(hangPoints.size()-1),new CallBack() {
					
					@Override
					public void onCallback() {
						gameMap.getGameScene().getFireLayer().pass();
						gameMap.getGameScene().setGameState(GameScene.GAME.PassGame);
						
					}
				});
				return ;
			}
			fallDownHangBall(hangPoints.get(hangPoints.size()-1),null);
				
		}
	}
	/**
	 * Detach, release and callback all run on the update thread after the animation finishes, so
	 * the callback sees the sprite already gone.
	 */
	public IAnimationListener getIAnimationListener(final CallBack callBack){
		return new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {

			}
			
			@Override
			public void onAnimationFinished(final AnimatedSprite sprite) {
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						gameMap.detachChild(sprite);
						RecyleUtil.release(sprite);
						if(callBack!=null){
							callBack.onCallback();
						}
					}
				});
			}
		};
	}
	/**
	 * 脱离点下坠
	 * @param hankPoint
	 */
	private void fallDownHangBall(Point hankPoint,final CallBack callBack) {
		// The bubble leaves the box at once, so box counts exclude it even while it is still
		// falling on screen.
		final Bubble bubble = gameMap.deleteBubbleFromBox(hankPoint);
		PhysicsHandler physicsHandler=new PhysicsHandler(bubble){
			@Override
			protected void onUpdate(float pSecondsElapsed, IEntity pEntity) {
				super.onUpdate(pSecondsElapsed, pEntity);
				// At y >= 507 the bubble scores 100, is removed, stops this handler and is
				// replaced by a burst at the fixed floor height.
				if(bubble.getY()>=507){
					showNormalScoreText(bubble);
					gameMap.onlyDetachAndReleaseBubble(bubble);
					bubble.unregisterUpdateHandler(this);
					AnimationBubble animationBubble=createFallDownAnimationBubble(bubble);
					gameMap.attachChild(animationBubble);
					animationBubble.animate(50, false, getIAnimationListener(callBack));
				}
			}
		};
		bubble.registerUpdateHandler(physicsHandler);
		physicsHandler.setVelocityY(gameMap.getRandomVelocityY());
		physicsHandler.setVelocityX(gameMap.getRandomVelocityX());
		// Downward acceleration of 600 pulls each random starting velocity into a falling arc.
		physicsHandler.setAccelerationY(600);
	}
	
	/**
	 * True only when the bubble box is empty.
	 */
	public boolean isPassGame(){
		return gameMap.getBubbleBox().size()<1;
	}
	
	public void showAward(int onceDestoryCount){
		// Only removals of more than 3 bubbles are rewarded. Bonus = n * 10 * (n - 3), so n = 4
		// gives 40 and n = 5 gives 100.
		if(onceDestoryCount>3){
			AudioUtil.playInspireSound();
			DismissAchieve.addAchieveDismissBallCount(onceDestoryCount);
			// The text starts as "+00000" before setText gives it the real score.
			Text text=new Text(0, 0, LevelScene.font,"+00000",ConstantsUtil.vertexBufferObjectManager);
			int addScore=onceDestoryCount*10*(onceDestoryCount-3);
			text.setText("+"+addScore);
			text.setPosition(GameUtil.CenterX(text), 450);
			text.setScale(0.5f);
			// The text starts at y = 450, half size, and is removed by the modifier after about 2
			// seconds.
			text.registerEntityModifier(getScoreAndComboEntityModifier(0,-50,text));
			gameMap.attachChild(text);
			
			ITextureRegion bTextureRegion=GameUtil.getBEncourageTextureRegion(onceDestoryCount);
			ITextureRegion uTextureRegion=GameUtil.getUEncourageTextureRegion(onceDestoryCount);
			DoubleTextSprite doubleTextSprite=new DoubleTextSprite(bTextureRegion, uTextureRegion, gameMap.getGameScene().scoreLayer, 500);
			gameMap.getGameScene().scoreLayer.attachChild(doubleTextSprite);
			gameMap.getGameScene().getScoreManager().addScore(addScore);
			gameMap.getGameScene().getInfoLayer().updateScoreText();
		}
	
		
	}

	
}
