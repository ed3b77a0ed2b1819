/*
 * Keeps a hexagonal bubble grid whose rows alternate between 10 and 9 columns, with the `shifted`
 * flag choosing which row parity is offset. addLineOfBubblesAndDown flips that flag, recomputes
 * row positions through initLocation, moves every bubble one row down in both bubbleBox and
 * bubbleFlag, fills row 0 with a fresh line, then calls checkDown. getAroundPoints and
 * getAroundAnimationPoints read the same flag to pick neighbour columns, so their answers change
 * as soon as the flag flips. getHangPoints builds on getAroundPoints to collect groups that no
 * longer reach the top row.
 */
package com.draritro.bubbleshoot.game.third;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.GameScene.GAME;
import com.draritro.bubbleshoot.game.SameBubbles;

import java.util.Vector;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

/**
 * Map of the third game mode; the row offsets flip each time a new line of bubbles is added.
 */
public class ThirdGameMap extends GameMap {
	// true while the top row holds 9 bubbles and the row offsets are flipped
	public boolean shifted = false;

	public ThirdGameMap(GameScene gameScene) {
		super(gameScene);
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.draritro.bubbleshoot.game.GameMap#initLocation()
	 */
	@Override
	protected void initLocation() {
		float y = startY;
		// x is negated before its first use, so with shifted false row 0 sits at 21.5 - 11.5 = 10
		// and row 1 at 33; with shifted true the two positions swap.
		float x = shifted?-11.5f:11.5f;
		for (int index = 0; index < 13; index++) {
			x=-x;
			bubbleLocations[index] = new PointF(21.5f+x, y);
			y += ROW_HEIGHT;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.draritro.bubbleshoot.game.GameMap#getAroundPoints(int, int)
	 */
	@Override
	public Point[] getAroundPoints(int row, int column) {
		Point ps[] = new Point[6];
		if (shifted) {
			// When shifted, odd rows take sub = -1, so for row 1, column 3 the upper neighbours
			// are (0,2) and (0,3); even rows keep sub = 0.
			int sub = (row % 2 != 1) ? 0 : -1;
			ps[0] = new Point(row, column - 1);
			ps[1] = new Point(row - 1, column + sub);
			ps[2] = new Point(row - 1, column + sub + 1);
			ps[3] = new Point(row, column + 1);
			ps[4] = new Point(row + 1, column + sub);
			ps[5] = new Point(row + 1, column + sub + 1);
		}else {
			// When not shifted the rule is reversed: even rows take sub = -1 and odd rows keep sub
			// = 0.
			int sub = (row % 2 != 0) ? 0 : -1;
			ps[0] = new Point(row, column - 1);
			ps[1] = new Point(row - 1, column + sub);
			ps[2] = new Point(row - 1, column + sub + 1);
			ps[3] = new Point(row, column + 1);
			ps[4] = new Point(row + 1, column + sub);
			ps[5] = new Point(row + 1, column + sub + 1);
		}
		return ps;
	}

	@Override
	public Vector<Point> getHangPoints(Vector<Point> points) {
		// The top row holds 10 columns normally and 9 while shifted, which bounds the top-row
		// search below.
		int topRowColumns= !shifted?10:9;
	        for (Point point : points) {
	            // Each removed point goes through preRemove before any neighbour is examined.
	            preRemove(point);
	        }
	        SameBubbles sameBubbles = new SameBubbles(this);
	        SameBubbles hang = new SameBubbles(this);

	        for (int index = 0; index < points.size(); index++) {
	            Point point = points.elementAt(index);
	            Point ps[] = getAroundPoints(point.x, point.y);
	            for (int index2 = 0; index2 < 6; index2++) {
	                // Only neighbours whose flag is 1 are expanded into a group.
	                if (bubbleFlag.get(ps[index2]) == 1) {
	                    Vector<Point> around = sameBubbles.getAroundPositions(ps[index2]);
	                    int i;
	                    // sameBubbles is shared by every neighbour in the loop, so this search
	                    // covers everything gathered into it so far.
	                    for (i = 0; i < topRowColumns; i++) {
	                        if (sameBubbles.indexOf(new Point(0, i)) != -1)
	                            break;
	                    }
	                    // No top-row cell was found in sameBubbles, so the group around this neighbour is
	                    // treated as hanging.
	                    if (i == topRowColumns)
	                        hang.add(around);
	                }
	            }
	        }
	        // Empty when no neighbour group was judged hanging.
	        return hang.points;
	}
	
	public synchronized void addLineOfBubblesAndDown() {
		int lineWidth;
		// The new top row is 10 wide when leaving the shifted state and 9 wide when entering it.
		if(shifted){
			shifted=false;lineWidth=10;
		}else{
			shifted=true;lineWidth=9;
		}
		// Must run after the flip so row x positions match the new row parity.
		initLocation();
		int totalRow = getMaxRowIndex();
		Log.e("ThirdGameMap", "-------------------->totalRow:"+totalRow);
		
		// The lowest row is moved first, and only here is the bubble's y checked against the
		// bottom limit 50 + ROW_HEIGHT * 12 - 5; reaching it sets gameOverPending.
		for (int column = 0; column < 10; column++) {
			Bubble bubble = getBubble(new Point(totalRow,column));
				if(bubble!=null){
					if(bubble.getY()+ROW_HEIGHT>=50+ROW_HEIGHT*12 - 5){
				    		Log.e("ThirdGameMap", "\u7edd\u5bf9\u8c03\u7528\u4e86\u8fd9\u91cc\uff0c\u5224\u5b9a\u6e38\u620f\u7ed3\u675f!!!!!!!");
				    		gameOverPending = true;
				    	}
					// gridPoint is the map key and is changed in place, so the entry is removed
					// under the old key before the row is incremented and re-added under the new
					// one.
					bubbleBox.remove(bubble.gridPoint);
					bubbleFlag.remove(bubble.gridPoint);
					bubble.gridPoint.x++;
					bubble.registerEntityModifier(new MoveByModifier(0.5f,0,ROW_HEIGHT));
					bubbleBox.put(bubble.gridPoint, bubble);
					bubbleFlag.addBubble(bubble.gridPoint);
				}
		}
		
		// Rows are walked from bottom to top so each bubble moves into a row that has already been
		// emptied, never over one not yet moved.
		for(int row=totalRow-1;row>=0;row--){
			for(int column=0;column<10;column++){
				Bubble bubble = getBubble(new Point(row,column));
				if(bubble!=null){
					bubbleBox.remove(bubble.gridPoint);
					bubbleFlag.remove(bubble.gridPoint);
					bubble.gridPoint.x++;
					bubble.registerEntityModifier(new MoveByModifier(0.5f,0,ROW_HEIGHT));
					bubbleBox.put(bubble.gridPoint, bubble);
					
					// Once game over is pending, the moved bubbles stay in bubbleBox but are no
					// longer added to bubbleFlag.
					if (!gameOverPending) {
						bubbleFlag.addBubble(bubble.gridPoint);
					}
				}
			}
		}
		//add a line of bubbles
		
                int specialColumn=-1;
                // MathUtils.random with ints includes both ends, so this is a one-in-four chance;
                // the special column lies in 0..lineWidth-2, never the last column (for width 9,
                // columns 0 to 7).
                if(MathUtils.random(0, 3)<1){
                	specialColumn=MathUtils.random(0,lineWidth-2);
                }
		for (int column = 0; column < lineWidth; column++) {
			Bubble bubble;
                    if(specialColumn!=-1&&column==specialColumn){
                    	 bubble = randomCreateSpecialBall(new Point(0, column));
                    }else{
                     bubble = randomCreateBubble(new Point(0, column));
                    }           
                    // Each new bubble grows from scale 0 to 1 over half a second.
                    bubble.setScale(0);
                    ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0, 1);
                    // Only the last column's animation ends the game when game over is pending, so
                    // gameOver runs after the whole line has appeared.
                    if (column == lineWidth - 1 && gameOverPending) {
			scaleModifier.addModifierListener(new IModifierListener<IEntity>() {

				@Override
				public void onModifierStarted(IModifier<IEntity> modifier,
						IEntity item) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> modifier,
						IEntity item) {
					gameOver(gameScene.getFireLayer().update);
				}
			});
		}
		bubble.registerEntityModifier(scaleModifier);
		attachChild(bubble);
	    addBubble(bubble) ;
	}	
		// Refreshes the dead-line marker and returns the scene to Idle unless game over is
		// pending.
		checkDown();
	}
	
	private Bubble randomCreateSpecialBall(Point point){
    	Bubble bubble = null;
    	// Choices 0, 1 and 2 each map to a branch, so the result is never null.
    	int choice = MathUtils.random(0, 2);
    	if(choice==0){
    		bubble=new Bubble(GameScene.stoneBubbleRegion,point,27);
    	}else if(choice==1){
    		bubble=new Bubble(GameScene.addLineBubbleRegion,point,29);
    	}else if(choice==2){
    		bubble=new Bubble(GameScene.goldBubbleRegion,point,30);
    	}
    	return bubble;
    }
	
	
	private Bubble randomCreateBubble(Point point) {
	// Both ends are included, so type runs from 1 to 10 and also selects the texture.
	int type = MathUtils.random(1, 10);
	ITextureRegion region = Bubble.getTextureRegionByType(type);
	return new Bubble(region, point, type);
    }

	@Override
	protected Point[] getAroundAnimationPoints(int row, int column) {
		// Uses the same sub rule as getAroundPoints; the 11 cells cover two on each side in the
		// same row, four in the row above and three two rows up, none below.
		int sub = shifted ? (row % 2 != 1) ? 0 : -1:(row % 2 != 0) ? 0 : -1;
		Point[] ps = new Point[11];
		ps[0] = new Point(row, column - 1);
		ps[1] = new Point(row - 1, column + sub);
		ps[2] = new Point(row - 1, column + 1 + sub);
		ps[3] = new Point(row, column + 1);
		ps[4] = new Point(row, column - 2);
		ps[5] = new Point(row - 1, column - 2 + 1 + sub);
		ps[6] = new Point(row - 1 - 1, column - 2 + 1 + sub);
		ps[7] = new Point(row - 1 - 1, column + sub);
		ps[8] = new Point(row - 1 - 1, column + 1 + sub);
		ps[9] = new Point(row - 1, column + 1 + 1 + sub);
		ps[10] = new Point(row, column + 2);
		return ps;
	}

	@Override
	public void checkDown() {
		if (!gameOverPending) {
			int maxRow = getMaxRowIndex();
			// The dead line shows once the lowest occupied row index reaches 8.
			if (maxRow >= 8) {
				gameScene.getFireLayer().deadLine.setVisible(true);
			} else {
				gameScene.getFireLayer().deadLine.setVisible(false);
			}
			gameScene.setGameState(GAME.Idle);
		}
	}

}
