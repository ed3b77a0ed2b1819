/*
 * Draws a fixed bar: a background placed so its bottom edge sits at y 50, with eight looping
 * animated segments in a row.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class PushStar extends Entity {

	private final float startX = 22, startY = 33, spacing = 60;

	public PushStar() {
		Sprite bg = new Sprite(0, 0, GameScene.pushStarBackgroundRegion , ConstantsUtil.vertexBufferObjectManager);
		bg.setPosition(0,50-bg.getHeight());
		this.attachChild(bg);
		AnimatedSprite segMent = null;
		for (int i = 0; i < 8; i++) {
			// Segments start at x 22 and step 60 pixels, so the last one sits at 22+60*7=442.
			float x = startX + spacing * i;
			 segMent = new AnimatedSprite(x,startY, GameScene.pushStarSegmentRegion,ConstantsUtil.vertexBufferObjectManager);
			this.attachChild(segMent);
			// Each frame lasts 200 ms, and the animation loops.
			segMent.animate(200);
		}
	}
}
