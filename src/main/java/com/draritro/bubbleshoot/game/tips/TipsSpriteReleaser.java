/*
 * Runs on the update thread to detach the finished tip from the scene and release it through
 * RecyleUtil, then calls afterTips so the level can start.
 */
package com.draritro.bubbleshoot.game.tips;

import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.util.RecyleUtil;

/**
 * @description 提示释放者
 */
  class TipsSpriteReleaser implements Runnable {

	private final GameScene scene;
	private final PropTipSprite sprite;

	TipsSpriteReleaser(TipsSpriteListener listener, GameScene scene, PropTipSprite sprite) {
		this.scene = scene;
		this.sprite = sprite;
	}

	@Override
	public void run() {
		this.scene.detachChild(sprite);
		RecyleUtil.release(sprite);
		
		// Called only after removal, so the level begins with the tip already off the scene.
		scene.afterTips();
	}

}
