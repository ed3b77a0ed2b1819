/*
 * Modal overlay shown over the shop: the scene draws no background of its own, so a 480x800 black
 * rectangle at 0.7 alpha dims what lies behind it, and a centered panel carries the message text.
 * Any touch-down anywhere closes it by clearing the shop scene's child scene and releasing this
 * scene. The listener returns true for every event, so no touch reaches past the overlay while it
 * is shown.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class DialogScene extends Scene {
	public DialogScene(final ShopScene shopScene){
		this.setBackgroundEnabled(false) ;
		// Covers the whole 480x800 area, so every touch lands inside this scene.
		Rectangle rectangle = new Rectangle(0, 0, 480, 800, ConstantsUtil.vertexBufferObjectManager);
		rectangle.setColor(Color.BLACK);
		rectangle.setAlpha(0.7f);
		attachChild(rectangle);
		addDialog();
		
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the down action closes the dialog; move and up events are consumed without
				// effect.
				if(pSceneTouchEvent.isActionDown()){
					shopScene.clearChildScene();
					RecyleUtil.release(DialogScene.this);
				}
				return true;
			}
		});
	}

	private void addDialog() {
		Sprite panel = new Sprite(0, 0, ShopScene.moreLevelsPanelRegion, ConstantsUtil.vertexBufferObjectManager); //需要开启更多关卡的提示框
		panel.setPosition(GameUtil.CenterX(panel), GameUtil.CenterY(panel));
		attachChild(panel);
		
		//2  添加文字...
		Text text = new Text(20, 20, LevelScene.font, "You need to open \n more  levels to  \n unlock!", ConstantsUtil.vertexBufferObjectManager);
		// Attached to the panel, so the (20, 20) text position is relative to the panel's corner,
		// not the screen.
		panel.attachChild(text);
	}
}
