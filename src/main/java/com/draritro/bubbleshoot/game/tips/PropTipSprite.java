/*
 * Builds a tip panel: the background region passed in becomes the panel, and one of six tip images
 * from GameScene is attached inside it at a fixed offset. The tip image is chosen by tipIndex, and
 * any index outside 1 to 6 yields a null region.
 */
package com.draritro.bubbleshoot.game.tips;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * @description 道具提示Sprite
 */
public class PropTipSprite extends Sprite {

	/**
	 * Builds a tip panel on the given background; tipIndex picks the tip image and is expected to be
	 * 1 to 6.
	 */
	public PropTipSprite(int tipIndex, float pX, float pY, ITextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion, ConstantsUtil.vertexBufferObjectManager);	
		
		// (26, 63) is relative to the panel, because the image is a child; it moves along with the
		// panel's own animation.
		Sprite tipSprite = new Sprite(26, 63, this.getTipsTextureRegion(tipIndex), ConstantsUtil.vertexBufferObjectManager);
		attachChild(tipSprite);
	}

	/**
	 * 根据提示序号获取对应的提示图片，未知序号返回null
	 */
	private ITextureRegion getTipsTextureRegion(int tipIndex) {
		ITextureRegion textureRegion=null;
		// There is no default branch, so an unknown index leaves textureRegion null.
		switch(tipIndex){
		case 1:
			textureRegion = GameScene.tipsRegion1;
			break;
		case 2:
			textureRegion = GameScene.tipsRegion2;
			break;
		case 3:
			textureRegion = GameScene.tipsRegion3;
			break;
		case 4:
			textureRegion = GameScene.tipsRegion4;
			break;
		case 5:
			textureRegion = GameScene.tipsRegion5;
			break;
		case 6:
			textureRegion = GameScene.tipsRegion6;
			break;		
		}
		return textureRegion;
	}

}
