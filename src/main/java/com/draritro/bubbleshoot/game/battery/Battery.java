/*
 * Draws the shooter: a fixed base sprite and an animated barrel sprite stacked at (199, 577), with
 * only the barrel turning.
 */
package com.draritro.bubbleshoot.game.battery;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Battery extends Entity
{
	private AnimatedSprite batterySprite;
	public Battery()
	{
		Sprite batteryBase=new Sprite(199, 577, GameScene.batteryBaseRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(batteryBase);
		batterySprite=new AnimatedSprite(199, 577, GameScene.batteryRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(batterySprite);
		// The barrel turns around its local point (41, 80).
		batterySprite.setRotationCenter(41, 80);
	}
	/**
	 * Sets the barrel angle in degrees and plays its frames once, 60 ms each, without looping.
	 */
	public void setBatteryRotate(float egree)
	{
		batterySprite.setRotation(egree);
		batterySprite.animate(60, false);
	}
}
