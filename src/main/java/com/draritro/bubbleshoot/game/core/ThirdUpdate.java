/*
 * Handles fired bubbles for the third map type, whose rows alternate between 10 and 9 cells;
 * ThirdGameMap.shifted swaps which row parity holds 9. computePosition turns a bubble's pixel
 * position into a clamped (row, column) cell. fillUpRow, on the update thread, removes a bubble
 * and then fills every empty cell of its row with new random bubbles that scale in.
 */
package com.draritro.bubbleshoot.game.core;

import android.graphics.Point;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.BubbleFactory;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.third.ThirdGameMap;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.modifier.ScaleModifier;

public class ThirdUpdate extends SecondUpdate
{

	public ThirdUpdate(Bubble bubble, GameMap map,float[] speeds)
	{
		super(bubble, map,speeds);
	}
	@Override
	protected Point computePosition()
	{
		ThirdGameMap thirdMap=(ThirdGameMap) gameMap;
		float originalX=movingBubble.getX();
		int row =(int) Math.rint(
					(movingBubble.getY()-GameMap.startY)/GameMap.ROW_HEIGHT
				  );
		int col;
		if(thirdMap.shifted)
		{
			if(row%2==0)
			{
				// Columns are 46 px apart starting at x 10, and 9-cell rows are offset by half a
				// column (23 px); rint rounds to the nearest cell.
				col =(int) Math.rint(
							(originalX-10-23)/2/23);
				if(col>=9)
					col=8;
			}else
			{
				col =(int) Math.rint(
							(originalX-10)/2/23);
				if(col>=10)
					col=9;
			}
		}else
		{
			if(row%2==0)
			{
				// Example, unshifted even row: x = 102 gives (102-10)/46 = 2, so column 2; the cap
				// keeps the last index at 9.
				col =(int) Math.rint(
							(originalX-10)/2/23);
				if(col>=10)
					col=9;
			}else
			{
				col =(int) Math.rint(
							(originalX-10-23)/2/23);
				if(col>=9)
					col=8;
			}
		}
		// Positions left of the first cell round to a negative column, so they are clamped to 0.
		if(col<0)
			col=0;
		return new Point(row,col);
	}
	@Override
	protected void fillUpRow(final Bubble b)
	{
		ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable()
		{
			public void run()
			{
				// The bubble is removed from the display and the map and passed to
				// RecyleUtil.release; its gridPoint is still read afterwards to find the row.
				gameMap.detachChild(b);
				gameMap.removeBubble(b.gridPoint);
				RecyleUtil.release(b);
				int row=b.gridPoint.x;
				int max;
				// The cell count per row follows the same parity rule as computePosition.
				if(((ThirdGameMap)gameMap).shifted)
				{
					max=(row%2==0)?9:10;
				}else
					max=(row%2==0)?10:9;
				for(int i=0;i<max;i++)
				{
					Point p=new Point(row,i);

					if(gameMap.getBubble(p)==null)
					{
						Bubble newBubble=BubbleFactory.randomCreateBubble(p);

						gameMap.addBubble(newBubble);
						gameMap.attachChild(newBubble);
						// New bubbles grow from scale 0 to 1 over half a second.
						newBubble.registerEntityModifier(new ScaleModifier(0.5f,0,1));
					}
				}
			}
		});
	}
}
