package com.draritro.bubbleshoot.achieve;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Claim button of one row: tile 0 not reached, 1 claimable, 2 claimed. Its own touch handling
 * takes nothing, so a touch on it reaches the list's drag; the row claims on tile 1.
 */
public class AchieveBtn extends TiledSprite{

	public AchieveBtn(int id, float pX, float pY, ITiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion, ConstantsUtil.vertexBufferObjectManager);
	}

	/**
	 * Shows the claimed look.
	 */
	public void update(){
		setCurrentTileIndex(2);
	}
}
