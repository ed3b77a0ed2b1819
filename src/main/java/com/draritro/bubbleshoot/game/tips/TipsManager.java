/*
 * Decides when a level starts whether to show a one-time prop tip, and returns control to the
 * scene through afterTips either immediately or once the tip has finished. Only chapter 2 levels
 * 1, 4, 7, 10, 13 and 16 have tips. These map in order to tip indexes 1 to 6 and to the preference
 * keys tips_1 to tips_6. showTips attaches an animated PropTipSprite, and its listener and
 * releaser later detach the sprite and call afterTips. In every branch afterTips is reached
 * exactly once per startTips call.
 */
package com.draritro.bubbleshoot.game.tips;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * @description 开始Tips管理者
 */
public class TipsManager {

	public static void startTips(GameScene scene){
		int chapter = scene.getChapter();
		int level = scene.getLevel();
		if(chapter == 2) {
		 if(level == 1){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			// The flag is saved right after the tip is attached, not when it finishes, so leaving
			// during the animation still counts as seen.
			if(!preferenceUtil.getBoolean("tips_1", false)){
				showTips(scene, 1);
				preferenceUtil.saveBoolean("tips_1", true);
			}else{
				scene.afterTips();
			}
		} else if(level == 4){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			if(!preferenceUtil.getBoolean("tips_2", false)){
				showTips(scene, 2);
				preferenceUtil.saveBoolean("tips_2", true);
			}else{
				scene.afterTips();
			}
		} else if(level == 7){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			if(!preferenceUtil.getBoolean("tips_3", false)){
				showTips(scene, 3);
				preferenceUtil.saveBoolean("tips_3", true);
			}else{
				scene.afterTips();
			}
		} else if(level == 10){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			if(!preferenceUtil.getBoolean("tips_4", false)){
				showTips(scene, 4);
				preferenceUtil.saveBoolean("tips_4", true);
			}else{
				scene.afterTips();
			}
		} else if(level == 13){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			if(!preferenceUtil.getBoolean("tips_5", false)){
				showTips(scene, 5);
				preferenceUtil.saveBoolean("tips_5", true);
			}else{
				scene.afterTips();
			}
		}else if(level == 16){
			SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
			if(!preferenceUtil.getBoolean("tips_6", false)){
				showTips(scene, 6);
				preferenceUtil.saveBoolean("tips_6", true);
			}else{
				scene.afterTips();
			}
		}
		else{
		  // Chapter 2 levels that have no tip go straight on.
		  scene.afterTips();
	    }
	   }else{
		  // Every other chapter has no tips.
		  scene.afterTips();
	  }
	} 
	
	/**
	 * 显示提示：从右侧移入，停留3秒后从左侧移出
	 */
	private static void showTips(GameScene scene, int tipIndex) {	
		PropTipSprite propTipSprite = new PropTipSprite(tipIndex, 0, 0,  GameScene.tipsBackgroundRegion);
		
		// Slides in over 0.3 s from x = 480 to the x GameUtil.CenterX gives, with y held at the
		// CenterY value minus 100 so there is no vertical movement.
		final MoveModifier moveModifierIn = new MoveModifier(0.3f, 480, GameUtil.CenterX(propTipSprite), GameUtil.CenterY(propTipSprite)-100, GameUtil.CenterY(propTipSprite)-100);
		final DelayModifier delayModifier = new DelayModifier(3f);
		// Ends at x = -width, so the whole panel is off the left edge before it is removed.
		final MoveModifier moveModifierOut = new MoveModifier(0.3f, GameUtil.CenterX(propTipSprite), -propTipSprite.getWidth(), GameUtil.CenterY(propTipSprite)-100, GameUtil.CenterY(propTipSprite)-100);
		
		// The listener is attached to the whole sequence, so it fires once after in, hold and out,
		// about 3.6 s in total.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				new TipsSpriteListener(scene, propTipSprite), moveModifierIn, delayModifier, moveModifierOut);
	
		propTipSprite.registerEntityModifier(sequenceEntityModifier);
		
		scene.attachChild(propTipSprite);
		 
	}
}
