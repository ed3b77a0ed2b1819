/*
 * Tiled animated sprite created at the origin with the shared vertex buffer manager, carrying a
 * flag that starts false.
 */
package com.draritro.bubbleshoot.game;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class AnimationBubble extends AnimatedSprite {
	private boolean flagged;

	public AnimationBubble(ITiledTextureRegion tiledTextureRegion) {
		super(0, 0,  tiledTextureRegion, ConstantsUtil.vertexBufferObjectManager);
		flagged = false;
	}
	
}
