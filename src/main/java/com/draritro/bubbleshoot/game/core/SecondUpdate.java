/*
 * Drives a fired bubble from flight to its effect on the board. checkArrow moves an arrow bubble
 * each frame and marks the bubbles it passes through in touchedPoints. Once the arrow leaves the
 * play area, those bubbles are removed and any bubbles left hanging fall. For other bubbles,
 * handleCollsion snaps the bubble into a grid cell on the update thread and then calls
 * processOthers. processOthers picks one handler from the bubble's kind (boom, colorful, fire,
 * destroy-row, destroy-same or normal). Most handlers count destroyed bubbles into the combo and
 * award totals, remove and release the bubbles, drop hanging ones and finish with
 * gameMap.checkDown().
 */
package com.draritro.bubbleshoot.game.core;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.AnimationBubble;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.Bubble.BubbleState;
import com.draritro.bubbleshoot.game.BubbleFactory;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.GameScene.GAME;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.CallBack;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import junit.framework.Assert;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class SecondUpdate extends AbstractUpdate {
	/**
	 * Grid cells the arrow has hit so far during this flight. Because it is a set and
	 * android.graphics.Point compares by value, a cell hit on several frames is counted once.
	 */
	private Set<Point> touchedPoints = new HashSet<Point>();

		public SecondUpdate(Bubble movingBubble, GameMap gameMap, float[] speeds) {
			super(movingBubble, gameMap, speeds);
		}

		/**
		 * Runs only once collsionWithAround() reports contact. The update listener is cleared and
		 * the state set to Busy first, so later frames stop moving or testing this bubble.
		 */
		@Override
		public void handleCollsion() {
			if(collsionWithAround()){
				movingBubble.setUpdateLisener(null);
				movingBubble.setBubbleState(BubbleState.Busy);
				//目标位置已被占用时，重新计算位置
				if(gameMap.getBubble(movingBubble.gridPoint)!=null){
					movingBubble.gridPoint=computePropPosition(movingBubble.gridPoint);
					// When no free cell can be found, the bubble is left where it is and only its
					// particle trail is moved to its center.
					if(movingBubble.gridPoint==null){
						((PointParticleEmitter)((SpriteParticleSystem)movingBubble.getUserData()).getParticleEmitter()).setCenter(movingBubble.getX()+movingBubble.getWidth()/2, movingBubble.getY()+movingBubble.getHeight()/2);
						return;
					}
				}
				// Board changes are posted to the update thread so that entities are attached and
				// detached outside the collision callback. The particle system is detached and its
				// user data cleared before the bubble snaps to the pixel location of its grid cell
				// and joins the map.
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						gameMap.getGameScene().getFireLayer().detachChild((IEntity) movingBubble.getUserData());
						movingBubble.setUserData(null);
						PointF location = GameMap.getLocation(movingBubble.gridPoint);
						movingBubble.setPosition(location.x, location.y);
						gameMap.addBubble(movingBubble);
						// After the bubble is on the map, the gold check decides the path. If gold
						// lies next to it, the gold handler runs; otherwise processOthers picks
						// the handler from the bubble's kind.
						setAroundBubblesAnimation();
						if(aroundHasGold()){
							Log.e("SecondUpdate", "\u6267\u884c\u5468\u56f4\u6709\u91d1\u5e01\u7684\u903b\u8f91!!!,\u67e5\u770b\u6b64\u65f6\u5373\u5c06\u6d88\u53bb\u7684\u4e2a\u6570:"+goldPoints.size());
							processGoldBubbleAndOthers();
						}else{
							processOthers();
						}
					}
				});
			}
		}

		@Override
		protected void checkArrow() {
			// Moves the bubble by one step of speed before any checks, so every frame advances it
			// even when ignore() skips the hit tests.
			movingBubble.setPosition(movingBubble.getX() + speedX, movingBubble.getY() + speedY);
			if (ignore()) {
				return;
			}
			// The cell under the bubble's current position is counted as hit if it is occupied.
			// Neighboring cells are then tested by distance in addCollsionWithAroundBubble.
			Point nextPoint = computePosition();
			if (gameMap.getBubble(nextPoint) != null) {
				touchedPoints.add(nextPoint);
			}
			addCollsionWithAroundBubble(nextPoint);
			// The flight ends when the bubble's right edge drops below 10 px or passes 470 px, or
			// its top goes above GameMap.startY. Until then, only the particle trail follows it.
			if (movingBubble.getX() + movingBubble.getWidth() < 10 || movingBubble.getX() + movingBubble.getWidth() > 470
					|| movingBubble.getY() < GameMap.startY) {
				movingBubble.setUpdateLisener(null);//不用检测了
				movingBubble.setBubbleState(BubbleState.Busy);

				final Vector<Point> hitPoints=new Vector<Point>(touchedPoints);
				final Vector<Point> hangPoints=gameMap.getHangPoints(hitPoints);
				// The extra 1 counts the arrow itself. For example, 3 hit cells and 2 hanging
				// cells add 6 to the combo and to onceDestoryCount.
				addComboManager(hitPoints.size() + hangPoints.size() + 1);
				onceDestoryCount += hitPoints.size() + hangPoints.size() + 1;
				showAward(onceDestoryCount);
				// The hit and hang lists are built before this runnable is posted, so it works on
				// the cells known at the moment the flight ended.
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						gameMap.detachChild(movingBubble);
						RecyleUtil.release(movingBubble);
						gameMap.getGameScene().getFireLayer().detachChild((IEntity) movingBubble.getUserData());
						movingBubble.setUserData(null);
						removeInvisibleBubble(hitPoints);
						makeHangBubbleFallDown(hangPoints);
						gameMap.checkDown();
					}
				});
				
			} else {
				((PointParticleEmitter)((SpriteParticleSystem)movingBubble.getUserData()).getParticleEmitter()).setCenter(movingBubble.getX()+movingBubble.getWidth()/2, movingBubble.getY()+movingBubble.getHeight()/2);
			}
		}
		
		/**
		 * Removes each hit cell from the map and releases its bubble. Key bubbles are kept,
		 * because playKeyBubbleAnimation has already hidden them and is flying a separate copy.
		 */
		final void removeInvisibleBubble(Vector<Point> hitPoints){
			for(Point point:hitPoints){
				Bubble bubble=gameMap.getBubble(point);
				if(!bubble.isKey()){
					gameMap.detachChild(bubble);
					gameMap.removeBubble(point);
					RecyleUtil.release(bubble);
				}
			}
		}
		
		private void addCollsionWithAroundBubble(Point nextPoint){
			Bubble[] aroundBubbles=gameMap.getAroundBubbles(nextPoint);
			for(int i=0;i<aroundBubbles.length;i++){
				if(aroundBubbles[i]!=null){
					if(aroundBubbles[i].gridPoint==null){
						Log.e("SecondUpdate", "有泡泡，但是他的位置上没有，好奇怪!");
						continue;
					}
					PointF location = GameMap.getLocation(aroundBubbles[i].gridPoint.x, aroundBubbles[i].gridPoint.y);
					// 23 is half of a 46-px bubble, so these values are the centers of the
					// neighbor and of the moving bubble, both in the same pixel space.
					float bubbleCenterX=location.x+23;
					float bubbleCenterY=location.y+23;
					float arrowCenterX=movingBubble.getX()+23;
					float arrowCenterY=movingBubble.getY()+23;
					
					// 2116 is 46 squared, so two 46-px bubbles count as touching when their
					// centers are at most 46 px apart; comparing squared distances avoids a square
					// root.
					// Both animations hide the bubble, so a hidden one was already hit on an earlier
					// frame and is not hit again.
					if(aroundBubbles[i].isVisible()&&(bubbleCenterY-arrowCenterY)*(bubbleCenterY-arrowCenterY) +(bubbleCenterX-arrowCenterX)*(bubbleCenterX-arrowCenterX) <=2116.0){
						Log.e("SecondUpdate", "发现相碰撞的!!!");
						// A key bubble starts the fly-to-center animation that passes the level.
						// Any other bubble plays the burst animation. Both are recorded as hit.
						if(aroundBubbles[i].isKey()){
							playKeyBubbleAnimation(aroundBubbles[i]);
							touchedPoints.add(aroundBubbles[i].gridPoint);
						}else{
							touchedPoints.add(aroundBubbles[i].gridPoint);
							playHitByArrowAnimation(aroundBubbles[i]);
						}
					}
				}
			}
		}
		
		/**
		 * Hides the real key bubble and animates a new 46×46 key sprite in its place. The sprite
		 * starts at the key's position.
		 */
		private void playKeyBubbleAnimation(final Bubble keyBubble){
			AudioUtil.playKeySound();
			keyBubble.setVisible(false);
			final Bubble flyingKeyBubble=new Bubble(0, 0, GameScene.keyBubbleRegion,28);
			flyingKeyBubble.setWidth(46);
			flyingKeyBubble.setHeight(46);
			flyingKeyBubble.setPosition(keyBubble);
			this.gameMap.attachChild(flyingKeyBubble);
			IEntityModifierListener listener=new IEntityModifierListener(){

				@Override
				public void onModifierStarted(
						IModifier<IEntity> iModifier,
						IEntity iEntity) {
					
				}

				// Runs once the parallel move and scale both end. It marks the map dirty and
				// switches the scene to PassGame.
				@Override
				public void onModifierFinished(
						IModifier<IEntity> iModifier,
						IEntity iEntity) {
					gameMap.dirtyFlag=true;
					gameMap.getGameScene().setGameState(GAME.PassGame);
				}
				
			};

			// The target is the sprite's top-left corner, chosen so that its center lands on (240,
			// 400). With a width and height of 46, that gives (217, 377).
			float targetX=240-flyingKeyBubble.getWidth()/2;
			float targetY=400-flyingKeyBubble.getHeight()/2;
			Log.e("SecondUpdate", " targetX:"+targetX+";targetY:"+targetY);
			// Scaling is set around the sprite's middle, so growing from 1x to 3x keeps it
			// centered on the path while it moves for one second.
			flyingKeyBubble.setScaleCenter(flyingKeyBubble.getWidth()/2, flyingKeyBubble.getHeight()/2);
			MoveModifier modifier=new MoveModifier(1, flyingKeyBubble.getX(),targetX,flyingKeyBubble.getY(),targetY);
			ScaleModifier scaleModifier=new ScaleModifier(1, 1, 3);
			ParallelEntityModifier parallelEntityModifier=new ParallelEntityModifier(listener,modifier,scaleModifier);
			flyingKeyBubble.registerEntityModifier(parallelEntityModifier);
		}

		/**
		 * Plays the type-specific burst centered on the hit bubble at 50 ms per frame without
		 * looping, then hides the bubble and shows its score. The bubble stays on the map until
		 * removeInvisibleBubble removes it.
		 */
		private void playHitByArrowAnimation(Bubble bubble){
			final AnimationBubble alreadyHitBubble=new AnimationBubble(GameUtil.getAnimationTiledRegion(bubble.getType()));
			alreadyHitBubble.setPosition(bubble.getCenterX()-alreadyHitBubble.getWidth()/2, bubble.getCenterY()-alreadyHitBubble.getHeight()/2);
			this.gameMap.attachChild(alreadyHitBubble);
			alreadyHitBubble.animate(50, false, getIAnimationListener(null));
			bubble.setVisible(false);
			showNormalScoreText(bubble);
		}
		
		/**
		 * Places the fire animation 36 px left of and 81 px above the bubble's center and plays it
		 * once at 70 ms per frame. The callback, if given, is handed to the animation listener.
		 */
		private void createFiredAnimation(Bubble bubble, final CallBack callBack){
			final AnimationBubble animationBubble=new AnimationBubble(GameScene.fireAnimationRegion);
			animationBubble.setPosition(bubble.getCenterX()-36, bubble.getCenterY()-81);
			this.gameMap.attachChild(animationBubble);
			animationBubble.animate(70, false,getIAnimationListener(callBack));
		}
		
		
//		 彩球击中方块后的处理
		private void handleColorFul(){
			
			// Tries the colorful bubble as each type from 1 to 10 in turn. The first type whose
			// same-color group reaches 3 wins, so lower type numbers take priority when several
			// would match.
			for(int i=0;i<10;i++){
				movingBubble.setType(i+1);
				final Vector<Point> sameBubblesPoint = gameMap.getSameBubblesPoint(movingBubble);
				final Vector<Point> hangPoints = gameMap.getHangPoints(sameBubblesPoint);
				if(sameBubblesPoint.size()<3){
					continue;
				}
				// The combo counts only the matched group, while onceDestoryCount also adds the
				// hanging bubbles. For example, 4 matched and 2 hanging add 4 to the combo and 6
				// to the count.
				addComboManager(sameBubblesPoint.size());
				gameMap.add2BubbleFactory(movingBubble.getType());
				AudioUtil.playDestoryNormalBubble();
				onceDestoryCount += sameBubblesPoint.size()+hangPoints.size();
				Log.e("SecondUpdate", "type:" + movingBubble.getType());
				AnimationBubble animationBubble=new AnimationBubble(GameUtil.getColorChangeTiledRegion(movingBubble.getType()));
				animationBubble.setPosition(movingBubble);
				gameMap.attachChild(animationBubble);
				// The award, the removal and checkDown wait until the color-change animation
				// finishes.
				animationBubble.animate(50,false, getIAnimationListener(new CallBack() {
					
					@Override
					public void onCallback() {
						Log.e("SecondUpdate", "samePoints.size():"+sameBubblesPoint.size()+ ";hangPoints.size():"+hangPoints.size());
						showAward(onceDestoryCount);
						dismissBall(sameBubblesPoint, hangPoints);
						gameMap.checkDown();
					}
				}));
				return;
			}
			
			AudioUtil.playStickSound();
			// No type produced a group of 3. The bubble sticks and is set to type 18, then takes
			// on a neighbor's look below.
			movingBubble.setType(18);
			// Without a recorded collided bubble, the first non-null neighbor decides what
			// happens: an add-line neighbor triggers the joint explosion, and any other neighbor
			// is copied. With no neighbor at all, a random bubble type is used.
			if(collidedBubble==null){
				for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
					if(bubble!=null){
						if(bubble.isAddLine()){
							checkColorBallCollsionWithAddLine(bubble);
						}else{
							becomeTargetBubble(bubble);
						}
						return;
					}
				}
				//随机显示一个方块
				becomeTargetBubble(randomBecomeBubble());
				return;
			}
			if(collidedBubble.isAddLine()){
				checkColorBallCollsionWithAddLine(collidedBubble);
				return;
			}
			Log.e("SecondUpdate", "firstCollsionBubble.type:"+collidedBubble.getType());
			becomeTargetBubble(collidedBubble);
		}
		
		/**
		 * Explodes the colorful bubble together with the add-line bubble it touched. Both cells,
		 * plus anything left hanging, go to dismissBall, so the count is 2 plus the hanging
		 * bubbles.
		 */
		private void checkColorBallCollsionWithAddLine(Bubble addLineBubble){
			Vector<Point> needExplosionBubbles=new Vector<Point>();
			needExplosionBubbles.add(movingBubble.gridPoint);
			needExplosionBubbles.add(addLineBubble.gridPoint);
			final Vector<Point> hangPoints = gameMap.getHangPoints(needExplosionBubbles);
			addComboManager(needExplosionBubbles.size() + hangPoints.size());
			onceDestoryCount += needExplosionBubbles.size() + hangPoints.size();
			dismissBall(needExplosionBubbles, hangPoints);
			gameMap.checkDown();
		}

		/**
		 * Detaches the moving bubble at once and plays the target type's color-change animation
		 * where it was.
		 */
		private void becomeTargetBubble(final Bubble bubble){
			gameMap.detachChild(movingBubble);
			AnimationBubble animationBubble=new AnimationBubble(GameUtil.getColorChangeTiledRegion(bubble.getType()));
			animationBubble.setPosition(movingBubble);
			gameMap.attachChild(animationBubble);
			animationBubble.animate(50, false, getIAnimationListener(new CallBack() {
				@Override
				public void onCallback() {
					// After the animation, a new bubble with the target's texture and type is
					// created in the moving bubble's grid cell and added to the map. The moving
					// bubble is then released.
					Bubble newBubble = new Bubble(bubble.getTextureRegion(), movingBubble.gridPoint, bubble.getType());
					gameMap.attachChild(newBubble);
					gameMap.addBubble(newBubble);
					RecyleUtil.release(movingBubble);
					gameMap.checkDown();
				}
			}));
		}
		
		private Bubble randomBecomeBubble(){
			// Picks a random type between 1 and 10 and builds a bubble of that type in the moving
			// bubble's cell. becomeTargetBubble then only reads its texture and type.
			int type=MathUtils.random(1, 10);
            ITextureRegion region=Bubble.getTextureRegionByType(type);
            return new Bubble(region,movingBubble.gridPoint,type);
		}
		
		/**
		 * Burns the fire bubble's own cell plus one more. The first stone neighbor found wins;
		 * failing that, the collided bubble is used, or the first non-null neighbor. At most two
		 * cells are burned directly.
		 */
		private void handleFire(){
			AudioUtil.playFireSound();

			final Vector<Point> firePoints=new Vector<Point>();
			firePoints.add(movingBubble.gridPoint);
			boolean hasStone=false;
			for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
				if(bubble!=null && bubble.isStone()){
					firePoints.add(bubble.gridPoint);
					hasStone=true;
					break;
				}
			}
			if(!hasStone){
				if(collidedBubble==null){
					for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
						if(bubble!=null){
							firePoints.add(bubble.gridPoint);
							break;
						}
					}
				}else{
					firePoints.add(collidedBubble.gridPoint);
				}
				
			}

			final Vector<Point> hangPoints = gameMap.getHangPoints(firePoints);
			addComboManager(firePoints.size() + hangPoints.size());
			onceDestoryCount += firePoints.size() + hangPoints.size();
			showAward(onceDestoryCount);
			boolean haveHangBubble=hangPoints.size()>0;
			// Each burned cell is taken out of the bubble box and the map before its fire
			// animation plays. The bubble is released only after the animation has been created
			// from its position.
			for(int i=0;i<firePoints.size();i++){
				Point point=firePoints.get(i);
				Bubble bubble=gameMap.deleteBubbleFromBox(point);
				showNormalScoreText(bubble);
				gameMap.detachChild(bubble);
				gameMap.removeBubble(point);
				// The level-pass callback is attached only to the last burned cell, and only below
				// chapter 3, when nothing is left hanging and isPassGame() holds, so PassGame is
				// set once.
				if( this.chapter<3 && i==firePoints.size()-1 && !haveHangBubble && this.isPassGame()){
					gameMap.dirtyFlag=true;
					createFiredAnimation(bubble,new CallBack() {
						@Override
						public void onCallback() {
							gameMap.getGameScene().getFireLayer().pass();
							gameMap.getGameScene().setGameState(GAME.PassGame);
						}
					});
				}else{
					createFiredAnimation(bubble, null);				
				}
				RecyleUtil.release(bubble);
			}
			
			makeHangBubbleFallDown(hangPoints);
				
			gameMap.checkDown();
		}
		
		/**
		 * Blasts every occupied neighbor cell plus the bomb's own cell, then drops whatever was
		 * left hanging.
		 */
		private void handleBoom(){
			
			AudioUtil.playBoomSound();
			Point[] aroundPoints=gameMap.getAroundPoints(movingBubble.gridPoint.x, movingBubble.gridPoint.y);
			final Vector<Point> blastPoints=new Vector<Point>();
			for(Point point:aroundPoints){
				if(gameMap.getBubble(point)!=null){
					blastPoints.add(point);
				}
			}
			blastPoints.add(movingBubble.gridPoint);
			final Vector<Point> hangPoints = gameMap.getHangPoints(blastPoints);
			addComboManager(blastPoints.size()+hangPoints.size());
			onceDestoryCount+=blastPoints.size()+hangPoints.size();
			showAward(onceDestoryCount);
			boolean haveHangBubble=hangPoints.size()>0;
			// The pass check compares sizes. If the blast holds every bubble in the box, the board
			// is cleared. For example, 4 neighbors plus the bomb make 5, and a box of 5 passes.
			if(this.chapter<3 && !haveHangBubble && gameMap.getBubbleBox().size()==blastPoints.size() ){
				// The explosion animations are created before the loop below releases the bomb,
				// because they read movingBubble's position.
				createAnimationBubble(movingBubble, null,50);
				createAnimationBubble(movingBubble, new CallBack() {
					
					@Override
					public void onCallback() {
						gameMap.getGameScene().getFireLayer().pass();
						gameMap.getGameScene().setGameState(GAME.PassGame);
					}
				},50);
			}else{
				createAnimationBubble(movingBubble,null,50);
			}
			// The bomb's own cell is in blastPoints, so the moving bubble is removed and released
			// here along with the neighbors.
			for(int i=0;i<blastPoints.size();i++){
				Point point=blastPoints.get(i);
				final Bubble bubble=gameMap.getBubble(point);
				showNormalScoreText(bubble);
				gameMap.detachChild(bubble);
				gameMap.removeBubble(point);
				RecyleUtil.release(bubble);
			}
			
			makeHangBubbleFallDown(hangPoints);//判断有没有悬挂泡泡,如果有则使之下落,并且加入动画bubble到GameScene上显示
			//有些可能原来没有关联的去掉,处理剩下的泡泡的关联
			gameMap.checkDown();
	
		}
		
		/**
		 * Returns true when the shot cleared a group of at least 3, and false when the bubble just
		 * stuck. For example, 2 same-colored bubbles only stick.
		 */
		private boolean handleNormalBubble(){
			final Vector<Point> sameBubblesPoint=gameMap.getSameBubblesPoint(movingBubble);
			final Vector<Point> hangPoints=gameMap.getHangPoints(sameBubblesPoint);
			Log.e("SecondUpdate", "samePoints.size():"+sameBubblesPoint.size());
			Log.e("SecondUpdate", "hangPoints.size() : "+hangPoints.size());
			if(sameBubblesPoint.size()>=3){
				addComboManager(sameBubblesPoint.size());
				onceDestoryCount+=sameBubblesPoint.size()+hangPoints.size();
				showAward(onceDestoryCount);
				dismissBall(sameBubblesPoint,hangPoints);
				gameMap.checkDown();
				AudioUtil.playDestoryNormalBubble();
				return true;
			}else{
				AudioUtil.playStickSound();
				// A stuck bubble may end the game based on its Y position. The map is then marked
				// as pending game over and updates to the fire layer are stopped.
				if(gameMap.checkGameOver(movingBubble.getY())){
					gameMap.gameOverPending=true;
					gameMap.gameOver(this);
					gameMap.getGameScene().getFireLayer().setIgnoreUpdate(true);
					return false;
				}
				gameMap.checkDown();
				return false;
			}
		}
		
		/**
		 * Called only after a normal bubble failed to clear a group. The first add-line neighbor
		 * refills its row, and the method reports whether one was found.
		 */
		private boolean aroundHasAddline(){
			boolean flag=false;
			for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
				if(bubble!=null && bubble.isAddLine()){
					flag=true;
					fillUpRow(bubble);
					gameMap.checkDown();
					break;
				}
			}
			return flag;
		}

		/**
		 * Removes the add-line bubble and fills every empty cell of its row with random bubbles.
		 * Each new bubble grows from scale 0 to 1 over half a second.
		 */
		protected void fillUpRow(Bubble addLineBubble){
			gameMap.detachChild(addLineBubble);
			gameMap.removeBubble(addLineBubble.gridPoint);
			RecyleUtil.release(addLineBubble);
			// The row index is gridPoint.x and the column index is the second coordinate. For
			// example, row 3 is odd, so columns 0 to 8 are checked.
			int row=addLineBubble.gridPoint.x;
			//偶数行10个,奇数行9个
			int count=row%2==0?10:9;
			for(int j=0;j<count;j++){
				Point point=new Point(row, j);
				if(gameMap.getBubble(point)==null){
					Bubble newBubble=BubbleFactory.randomCreateBubble(point);
					newBubble.setScale(0);
					gameMap.addBubble(newBubble);
					gameMap.attachChild(newBubble);
					newBubble.registerEntityModifier(new ScaleModifier(0.5f, 0, 1));
				}
			}
		}
		
		/**
		 * Any key bubble next to the landed bubble starts the pass animation, and only the first
		 * one found is used.
		 */
		private boolean aroundHasKey(){
			boolean flag=false;
			for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
				if(bubble!=null && bubble.isKey()){
					playKeyBubbleAnimation(bubble);
					flag=true;
					break;
				}
			}
			return flag;
		}
		
		@Override
		protected void processOthers() {
			// A key neighbor takes priority over every bubble kind. When one is found, no other
			// effect runs for this shot.
			if(aroundHasKey()){
				return;
			}
			if(movingBubble.isBoom()){
				handleBoom();
			}else if(movingBubble.isColorful()){
				handleColorFul();
			}else if(movingBubble.isFire()){
				handleFire();
			}else if(movingBubble.isDestoryRow()){
				handleDestoryRow();
			}else if(movingBubble.isDestorySame()){
				handleDestorySame();
			}else{
				if(!handleNormalBubble()){
					aroundHasAddline();
				}
			}
		}
		
		/**
		 * Destroys every bubble on the board of the collided bubble's type, plus the destroy-same
		 * bubble itself. If the field is unset, the first non-null neighbor is used and stored in
		 * collidedBubble.
		 */
		private void handleDestorySame(){
			AudioUtil.playDestoryNormalBubble();
			Vector<Point> samePoints=new Vector<Point>();
			
			if(collidedBubble==null){
				for(Bubble bubble:gameMap.getAroundBubbles(movingBubble.gridPoint)){
					if(bubble!=null){
						collidedBubble=bubble; 
						break;
					}
				}
			}
			if(collidedBubble!=null){
				// Gathers matches from the whole bubble box, not just the touching group, so
				// bubbles of that type anywhere on the board are removed.
				for(Bubble	bubble:gameMap.getBubbleBox().values()){
					if(bubble.getType()==collidedBubble.getType()){
						samePoints.add(bubble.gridPoint);
					}
				}

				// The moving bubble takes on the matched type before it is added to the list, so
				// it is cleared with the others and counted once.
				movingBubble.setType(collidedBubble.getType());
				gameMap.add2BubbleFactory(movingBubble.getType());
				//悬挂
				samePoints.add(movingBubble.gridPoint);
				Vector<Point> hangPoints = this.gameMap.getHangPoints(samePoints);

				addComboManager(samePoints.size()+hangPoints.size());
				onceDestoryCount+=samePoints.size()+hangPoints.size();
				showAward(onceDestoryCount);
				boolean haveHangBubble=hangPoints.size()>0;
				for(int i=0;i<samePoints.size();i++){
					Point point=samePoints.get(i);
					Bubble bubble=gameMap.deleteBubbleFromBox(point);
					showNormalScoreText(bubble);
					gameMap.detachChild(bubble);
					gameMap.removeBubble(point);
					// As in handleFire, the pass callback rides only on the last removed cell, and
					// only when nothing is hanging and the level is passed below chapter 3.
					if(this.chapter<3 && i==samePoints.size()-1 && !haveHangBubble && this.isPassGame()){
						gameMap.dirtyFlag=true;
						createAnimationBubble(bubble, new CallBack() {
							
							@Override
							public void onCallback() {
								gameMap.getGameScene().getFireLayer().pass();
								gameMap.getGameScene().setGameState(GAME.PassGame);
							}
						},50);
					}else{
						createAnimationBubble(bubble, null,50);
					}
					RecyleUtil.release(bubble);
				}
				
				makeHangBubbleFallDown(hangPoints);
				
				gameMap.checkDown();
				return;
			}

			// With no neighbor to copy, only the destroy-same bubble itself is destroyed.
			destoryBubble(movingBubble.gridPoint);

			gameMap.checkDown();
		}
		
		
		/**
		 * Clears every occupied cell in the row where the bubble landed. The row index is
		 * gridPoint.x.
		 */
		private void handleDestoryRow(){
			AudioUtil.playDestoryRow();
			int rowNumber=movingBubble.gridPoint.x;//获得第几行
			Vector<Point> needExplosionPoints=new Vector<Point>();
			// Columns 0 to 9 are scanned. Odd rows hold 9 bubbles, so column 9 is empty there and
			// the null check skips it.
			for(int j=0;j<10;j++){
				Point point = new Point(rowNumber, j);
				Bubble bubble=gameMap.getBubble(point);//搞掉线后就会有空点,需要判断是否null
				if(bubble!=null){
					// A key bubble in the row starts the pass animation and is still removed with
					// the rest of the row.
					if(bubble.isKey()){
						playKeyBubbleAnimation(bubble);
					}
					needExplosionPoints.add(bubble.gridPoint);
				}
			}
			
			final Vector<Point> hangPoints = gameMap.getHangPoints(needExplosionPoints);
			addComboManager(needExplosionPoints.size()+hangPoints.size());
			onceDestoryCount+=needExplosionPoints.size()+hangPoints.size();
			showAward(onceDestoryCount);
			// The moving bubble was added to the map in its own cell before this handler ran, so
			// the row holds at least one bubble.
			Assert.assertTrue(needExplosionPoints.size()>=1);
			boolean haveHangBubble=hangPoints.size()>0;
			final AnimationBubble aniBubble=new AnimationBubble(GameScene.destroyRowAnimationRegion);
			// The row-clear animation starts at x = 0 and is centered vertically on the moving
			// bubble, with frames every 100 ms.
			aniBubble.setPosition(0, movingBubble.getY()+( movingBubble.getHeight()/2)-aniBubble.getHeight()/2);
			this.gameMap.attachChild(aniBubble);
			aniBubble.animate(100,false,getIAnimationListener(null));

			for(int i=0;i<needExplosionPoints.size();i++){
				Point point=needExplosionPoints.get(i);
				final Bubble bubble=gameMap.deleteBubbleFromBox(point);
				showNormalScoreText(bubble);
				gameMap.detachChild(bubble);
				gameMap.removeBubble(point);
				if(chapter<3 && i==needExplosionPoints.size()-1 && !haveHangBubble && this.isPassGame()){
					gameMap.dirtyFlag=true;
					createAnimationBubble(bubble, new CallBack(){
						public void onCallback(){
							gameMap.getGameScene().getFireLayer().pass();
							gameMap.getGameScene().setGameState(GAME.PassGame);
						}
					}, 50);
				}else{
					createAnimationBubble(bubble, null,50);					
				}
				RecyleUtil.release(bubble);
			}
			
			makeHangBubbleFallDown(hangPoints);
			gameMap.checkDown();
			
		}

	}
