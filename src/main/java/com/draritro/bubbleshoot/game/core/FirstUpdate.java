/*
 * Handles the landing of a fired bubble: once it touches a neighbour it is stopped, snapped to a
 * free grid cell and added to the GameMap. Scene changes run on the engine's update thread, after
 * which gold neighbours get special handling or processOthers clears matches. A group of three or
 * more same-coloured bubbles, plus any bubbles left hanging, is destroyed and scored. Otherwise
 * the bubble's height is checked for game over, and checkDown runs unless the game has ended.
 */
package com.draritro.bubbleshoot.game.core;

import android.graphics.Point;
import android.graphics.PointF;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.Bubble.BubbleState;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.util.AudioUtil;

import java.util.Vector;

import org.andengine.entity.IEntity;

public class FirstUpdate extends AbstractUpdate
{

	public FirstUpdate(Bubble bubble,GameMap map,float[] speeds)
	{
		super(bubble,map,speeds);
	}

	@Override
	public void handleCollsion()
	{
		if(collsionWithAround())
		{
			movingBubble.setUpdateLisener(null);
			movingBubble.setBubbleState(BubbleState.Busy);
			// If the cell found for the bubble is already taken, computePropPosition picks another
			// one, and may return null.
			if(gameMap.getBubble(movingBubble.gridPoint)!=null)
				movingBubble.gridPoint=computePropPosition(movingBubble.gridPoint);
			// With no free cell there is nothing to place; adjust has already checked for a push.
			if(movingBubble.gridPoint==null)
				return;
			AudioUtil.playStickSound();
			// Detaching entities and changing the map are deferred to the engine's update thread,
			// as AndEngine requires for scene graph changes.
			ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable()
			{
						public void run()
						{
							// The bubble's user data holds the entity drawn on the fire layer
							// during flight; it is removed and the reference cleared before the
							// bubble is placed in the grid.
							gameMap.getGameScene().getFireLayer().detachChild((IEntity) movingBubble.getUserData());
							movingBubble.setUserData(null);
							PointF location=gameMap.getLocation(movingBubble.gridPoint);
							movingBubble.setPosition(location.x, location.y);
							gameMap.addBubble(movingBubble);
							setAroundBubblesAnimation();
							if(aroundHasGold())
								processGoldBubbleAndOthers();
							else
								processOthers();
						}
			});
		}
	}
	
	@Override
	protected void processOthers()
	{
		Vector<Point> sameBubbles=gameMap.getSameBubblesPoint(movingBubble);
		Vector<Point> hangBubblesPoint=gameMap.getHangPoints(sameBubbles);
		// Example: four matching bubbles that leave two hanging add 6 to onceDestoryCount before
		// showAward.
		if(sameBubbles.size()>=3)
		{
			addComboManager(sameBubbles.size());
			onceDestoryCount+=sameBubbles.size()+hangBubblesPoint.size();
			showAward(onceDestoryCount);
			dismissBall(sameBubbles,hangBubblesPoint);
		}else
		{
			// On game over, gameOverPending is set and checkDown is skipped.
			if(gameMap.checkGameOver(this.movingBubble.getY()))
			{
				gameMap.gameOverPending=true;
				gameMap.gameOver(this);
				return;
			}
		}
		gameMap.checkDown();
	}
	
}
