/*
 * Shows one of four animated sprites, each placed at its own fixed offset inside a single parent
 * entity. setIndex hides all four and stops their updates, then shows and resumes only the chosen
 * one. The constructor calls setIndex(0), so the first sprite is the one visible at start.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;

public class Animal extends Entity {

	private AnimatedSprite firstSprite;
	private AnimatedSprite secondSprite;
	private AnimatedSprite thirdSprite;
	private AnimatedSprite fourthSprite;
	
	/**
	 * Holds the same four sprites in the order they were added, so a sprite's place in this list
	 * is the index that setIndex and getAnimatedSprite take.
	 */
	private List<AnimatedSprite> sprites;
	
	private int index;
	private final float startX = 123f;
	private final float startY = 663f;
	
	public Animal() {
		sprites = new ArrayList<AnimatedSprite>();
		 index = 0;

		
		firstSprite = new AnimatedSprite(0, 0, GameScene.firstAnimalRegion, ConstantsUtil.vertexBufferObjectManager);
		firstSprite.setPosition(57, 561);
		sprites.add(firstSprite);
		attachChild(firstSprite);
		
		secondSprite = new AnimatedSprite(0, 0, GameScene.secondAnimalRegion, ConstantsUtil.vertexBufferObjectManager);
		secondSprite.setPosition(64, 561);
		sprites.add(secondSprite);
		attachChild(secondSprite);
		
		thirdSprite = new AnimatedSprite(0, 0, GameScene.thirdAnimalRegion, ConstantsUtil.vertexBufferObjectManager);
		thirdSprite.setPosition(52, 565);
		sprites.add(thirdSprite);
		attachChild(thirdSprite);
		
		fourthSprite = new AnimatedSprite(0, 0, GameScene.fourthAnimalRegion, ConstantsUtil.vertexBufferObjectManager);
		fourthSprite.setPosition(3, 565);
		sprites.add(fourthSprite);
		attachChild(fourthSprite);
		
		// Leaves the first sprite as the only one drawn and animated.
		setIndex(index);
	}

	/**
	 * The index must be 0 to 3, or sprites.get throws after the loop has already hidden every
	 * sprite; setIgnoreUpdate(true) keeps hidden sprites from advancing their animation.
	 */
	public void setIndex(int index) {
		this.index = index;
		for(AnimatedSprite animatedSprite : sprites) {
			animatedSprite.setVisible(false);
			animatedSprite.setIgnoreUpdate(true);
		}
		
		AnimatedSprite animatedSprite = sprites.get(index);
		animatedSprite.setVisible(true);
		animatedSprite.setIgnoreUpdate(false);
	}

	/**
	 * @return the sprite at the given index
	 */
	public AnimatedSprite getAnimatedSprite(int index) {
		return sprites.get(index);
	}

}
