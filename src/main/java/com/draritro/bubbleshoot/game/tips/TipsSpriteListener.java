/*
 * Waits for the tip's animation sequence to finish and then hands removal of the sprite to a
 * TipsSpriteReleaser queued on the update thread.
 */
package com.draritro.bubbleshoot.game.tips;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * @description 提示框监听器：提示动画结束后移除并释放该提示框
 */
 class TipsSpriteListener implements IEntityModifierListener {
	
	private final GameScene scene;
	private final PropTipSprite sprite;

	TipsSpriteListener(GameScene scene, PropTipSprite sprite) {
		this.scene = scene;
		this.sprite = sprite;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Detaching during the modifier callback would change the scene's child list while the
		// engine is updating it, so the removal is deferred with runOnUpdateThread.
		ConstantsUtil.gameApplication.runOnUpdateThread(new TipsSpriteReleaser(this, scene, sprite));
	} 
}
