/*
 * Builds the in-game bag: a background sprite holding six prop buttons, each labelled with the
 * matching counter from UserInfo. A shared click listener closes the bag through the GameScene and
 * spends one prop when its counter is above zero. It then swaps the scene's current bubble for
 * that prop's region and type code and refreshes the label. update() re-reads every counter and
 * turns on items whose enabled flag became true after construction, while registTouchEvents and
 * unregistTouchEvents add or remove all six buttons from the scene's touch areas.
 */
package com.draritro.bubbleshoot.game.bag;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;

public class BagContainer extends Sprite
{
	GameScene gameScene;
	
	BagItem firstItem;//fire ball
	BagItem secondItem;//colour ball 
	BagItem thirdItem;//boom ball
	BagItem fourthItem;//destory same
	BagItem fifthItem;//destory row
	BagItem sixthItem;//arrow
	/**
	 * One listener serves all six items and tells them apart by reference. The bag is closed
	 * before the counter check, so tapping an item whose counter is zero or less only closes the
	 * bag and returns early, skipping the type check at the end.
	 */
	private OnClickListener itemClickListener=new OnClickListener()
	{

		@Override
		public void onClick(ButtonSprite buttonSprite, float pButtonSpriteLocalX, float pButtonSpriteLocalY)
		{
			gameScene.closeBagContainer();
			// Each branch maps an item to its counter and to the type code passed with its region:
			// third 17, second 18, first 19, sixth 20, fifth 21, fourth 22; updateOtherRemains
			// uses the same codes.
			if(buttonSprite==thirdItem)
			{
				if(UserInfo.boomBallCount<=0)
					return;
				UserInfo.boomBallCount--;
				gameScene.updateCurrentBubble(GameScene.boomBubbleRegion,17);
				thirdItem.updateRemainText(UserInfo.boomBallCount);
			}else if(buttonSprite==secondItem)
			{
				if(UserInfo.colorBallCount<=0)
					return;
				UserInfo.colorBallCount--;
				gameScene.updateCurrentBubble(GameScene.colorBubbleRegion,18);
				secondItem.updateRemainText(UserInfo.colorBallCount);
			}else if(buttonSprite==firstItem)
			{
				if(UserInfo.fireBallCount<=0)
					return;
				UserInfo.fireBallCount--;
				gameScene.updateCurrentBubble(GameScene.fireBubbleRegion,19);
				firstItem.updateRemainText(UserInfo.fireBallCount);
			}else if(buttonSprite==sixthItem)
			{
				if(UserInfo.arrowCount<=0)
					return;
				UserInfo.arrowCount--;
				gameScene.updateCurrentBubble(GameScene.arrowBubbleRegion, 20);
				sixthItem.updateRemainText(UserInfo.arrowCount);
			}else if(buttonSprite==fifthItem)
			{
				if(UserInfo.destroyRowCount<=0)
					return;
				UserInfo.destroyRowCount--;	
				gameScene.updateCurrentBubble(GameScene.destroyRowBubbleRegion,21);
				fifthItem.updateRemainText(UserInfo.destroyRowCount);
			}else if(buttonSprite==fourthItem)
			{
				if(UserInfo.destroySameCount<=0)
					return;
				UserInfo.destroySameCount--;	
				gameScene.updateCurrentBubble(GameScene.destroySameBubbleRegion,22);
				fourthItem.updateRemainText(UserInfo.destroySameCount);
			}
			// Reads the type the scene reports after the swap; when it is a prop type,
			// updateOtherRemains adds one to that type's counter and label.
			int type=gameScene.getCurrentBubbleType();
			if(gameScene.isPropBubble(type))
				updateOtherRemains(type);
		}
		
	};
	public BagContainer(GameScene scene)
	{
		// Placed at (35, 453) on the scene's bag background.
		super(35, 453, GameScene.bagBackgroundRegion, ConstantsUtil.vertexBufferObjectManager);
		// gameScene must be set before createGrid, which registers each item as a touch area on
		// it.
		gameScene=scene;
		createGrid();
	}
	/**
	 * Lays the six items in one row at y 20, 64 px apart from x 18, so the sixth sits at 18+64*5 =
	 * 338. The first item always gets a label; the others get one only when their UserInfo flag is
	 * on and are otherwise disabled with no label, yet all six are registered for touch.
	 */
	private void createGrid()
	{
		firstItem=new BagItem(18, 20,GameScene.fireBallItemRegion);
		firstItem.createRemainText(UserInfo.fireBallCount);
		firstItem.setOnClickListener(itemClickListener);
		attachChild(firstItem);
		gameScene.registerTouchArea(firstItem);
		
		secondItem=new BagItem(18+64, 20,GameScene.colorBallItemRegion);
		secondItem.setOnClickListener(itemClickListener);
		attachChild(secondItem);
		if(!UserInfo.colorfulEnabled)
			secondItem.setEnabled(false);
		else
			secondItem.createRemainText(UserInfo.colorBallCount);
		gameScene.registerTouchArea(secondItem);
		
		thirdItem=new BagItem(18+64*2, 20, GameScene.boomBallItemRegion);
		thirdItem.setOnClickListener(itemClickListener);
		attachChild(thirdItem);
		if(!UserInfo.boomEnabled)
			thirdItem.setEnabled(false);
		else
			thirdItem.createRemainText(UserInfo.boomBallCount);
		gameScene.registerTouchArea(thirdItem);
		
		fourthItem=new BagItem(18+64*3, 20, GameScene.destroySameItemRegion);
		fourthItem.setOnClickListener(itemClickListener);
		attachChild(fourthItem);
		if(!UserInfo.destroySameEnabled)
			fourthItem.setEnabled(false);
		else
			fourthItem.createRemainText(UserInfo.destroySameCount);
		gameScene.registerTouchArea(fourthItem);
		
		fifthItem=new BagItem(18+64*4, 20, GameScene.destroyRowItemRegion);
		fifthItem.setOnClickListener(itemClickListener);
		attachChild(fifthItem);
		if(!UserInfo.destroyRowEnabled)
			fifthItem.setEnabled(false);
		else
			fifthItem.createRemainText(UserInfo.destroyRowCount);
		gameScene.registerTouchArea(fifthItem);
		
		sixthItem=new BagItem(18+64*5, 20, GameScene.arrowItemRegion);
		sixthItem.setOnClickListener(itemClickListener);
		attachChild(sixthItem);
		if(!UserInfo.arrowEnabled)
			sixthItem.setEnabled(false);
		else
			sixthItem.createRemainText(UserInfo.arrowCount);
		gameScene.registerTouchArea(sixthItem);
	}
	/**
	 * Adds one to the counter for a prop type code and refreshes the matching label; codes outside
	 * 17 to 22 change nothing.
	 */
	final void updateOtherRemains(int type)
	{
		switch(type)
		{
			case 17:
				UserInfo.boomBallCount++;
				thirdItem.updateRemainText(UserInfo.boomBallCount);
				break;
			case 18:
				UserInfo.colorBallCount++;
				secondItem.updateRemainText(UserInfo.colorBallCount);
				break;
			case 19:
				UserInfo.fireBallCount++;
				firstItem.updateRemainText(UserInfo.fireBallCount);
				break;
			case 20:
				UserInfo.arrowCount++;
				sixthItem.updateRemainText(UserInfo.arrowCount);
				break;
			case 21:
				UserInfo.destroyRowCount++;
				fifthItem.updateRemainText(UserInfo.destroyRowCount);
				break;
			case 22:
				UserInfo.destroySameCount++;
				fourthItem.updateRemainText(UserInfo.destroySameCount);
				break;
		}
	}
	/**
	 * A missing label marks an item built while disabled: once its flag is on, the item is enabled
	 * and given a label, and later calls just update it. The null check keeps updateRemainText,
	 * which needs a label, off items that never got one; the first item always has one, so it is
	 * updated directly.
	 */
	public void update()
	{
		firstItem.updateRemainText(UserInfo.fireBallCount);
		if(secondItem.getRemainText()==null)
		{
			if(UserInfo.colorfulEnabled)
			{
				secondItem.setEnabled(true);
				secondItem.createRemainText(UserInfo.colorBallCount);
			}
		}else
			secondItem.updateRemainText(UserInfo.colorBallCount);
		if(thirdItem.getRemainText()==null)
		{
			if(UserInfo.boomEnabled)
			{
				thirdItem.setEnabled(true);
				thirdItem.createRemainText(UserInfo.boomBallCount);
			}
		}else
			thirdItem.updateRemainText(UserInfo.boomBallCount);
		if(fourthItem.getRemainText()==null)
		{
			if(UserInfo.destroySameEnabled)
			{
				fourthItem.setEnabled(true);
				fourthItem.createRemainText(UserInfo.destroySameCount);
			}
		}else
			fourthItem.updateRemainText(UserInfo.destroySameCount);
		if(fifthItem.getRemainText()==null)
		{
			if(UserInfo.destroyRowEnabled)
			{
				fifthItem.setEnabled(true);
				fifthItem.createRemainText(UserInfo.destroyRowCount);
			}
				
		}else
			fifthItem.updateRemainText(UserInfo.destroyRowCount);
		if(sixthItem.getRemainText()==null)
		{
			if(UserInfo.arrowEnabled)
			{
				sixthItem.setEnabled(true);
				sixthItem.createRemainText(UserInfo.arrowCount);
			}
		}else
			sixthItem.updateRemainText(UserInfo.arrowCount);
	}
	/**
	 * Removes all six items from the scene's touch areas, disabled ones included;
	 * registTouchEvents below adds the same six back.
	 */
	public void unregistTouchEvents() {
		gameScene.unregisterTouchArea(firstItem);
		gameScene.unregisterTouchArea(secondItem);
		gameScene.unregisterTouchArea(thirdItem);
		gameScene.unregisterTouchArea(fourthItem);
		gameScene.unregisterTouchArea(fifthItem);
		gameScene.unregisterTouchArea(sixthItem);
		
	}
	public void registTouchEvents() {
		gameScene.registerTouchArea(firstItem);
		gameScene.registerTouchArea(secondItem);
		gameScene.registerTouchArea(thirdItem);
		gameScene.registerTouchArea(fourthItem);
		gameScene.registerTouchArea(fifthItem);
		gameScene.registerTouchArea(sixthItem);
	}
}
