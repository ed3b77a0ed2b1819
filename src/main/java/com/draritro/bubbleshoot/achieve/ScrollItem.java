/*
 * Builds one row of the achievement list: a transparent rectangle holding a background tile, a
 * claim button and the achievement's icon. The button's tile index decides how touches are
 * handled. On a claimable tile, a press released on the button calls processBtnById, which adds
 * coins, stores 2 under the achievement's preference key and switches both sprites to their
 * claimed tiles. setTileIndex lets the owning scene set the same look from outside.
 */
package com.draritro.bubbleshoot.achieve;

import android.util.Log;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ScrollItem extends Rectangle{
	
	AchieveBtn button;
	private TiledSprite bgSprite;
	/**
	 * Set by an action-down on the button and cleared only after a successful claim, so a claim
	 * needs a down followed by an up.
	 */
	boolean pressed;
	
	/**
	 * Achievement number, handled for 1–16; it picks both the icon and the reward branch.
	 */
	private final int itemId;
	
	public ScrollItem(AchievementScene scene, int id,float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight, ConstantsUtil.vertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
		this.itemId = id;
		// The background is attached first so it draws beneath the button and icon attached later.
		setBgSprite();
		button = new AchieveBtn(id, 0, 0, AchievementScene.achieveBtnRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Tiles 0 and 2 leave touch handling to AchieveBtn; any other tile makes the
				// button claimable here.
				if(this.getCurrentTileIndex() == 0 || this.getCurrentTileIndex() == 2){
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				// Claim the reward only when the touch is released on the button
				if(pSceneTouchEvent.isActionDown()){
					pressed = true;
				}else if(pSceneTouchEvent.isActionUp() && pressed 
						&& button.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
					// With action-down binding enabled below, the up event reaches this button
					// even when released elsewhere, so the contains test is what rejects a drag
					// off the button.
					AudioUtil.playClickSound();
					processBtnById(itemId);
					pressed = false;
				}
				return true;
			}
		};
		// Right-aligns the button with a 10-pixel margin; a 400-wide row and a 100-wide button put
		// it at x 290, y 20.
		button.setPosition(pWidth - button.getWidth() - 10, 20);
		this.attachChild(button);
		scene.registerTouchArea(button);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		// An id outside 1–16 gives a null region here.
		attachChild(new Sprite(86, 13, this.getTextureRegionById(id), ConstantsUtil.vertexBufferObjectManager));
	}
	
	private void setBgSprite(){
		bgSprite = new TiledSprite(0, 0, AchievementScene.itemBgRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(bgSprite);
	}
	
	/**
	 * Example: id 4 adds 30 coins and stores 2 under preference_a4. An unknown id adds and stores
	 * nothing but still reaches the tile update below.
	 */
	final void processBtnById(int id){
		Log.e("ScrollItem", "id:" + id);
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		switch (id) {
		case 1:
			UserInfo.coins += 5;		
			sharePreferenceUtil.saveInt("preference_a1", 2);
			break;
		case 2:
			UserInfo.coins += 10;
			sharePreferenceUtil.saveInt("preference_a2", 2);
			break;
		case 3:
			UserInfo.coins += 10;
			sharePreferenceUtil.saveInt("preference_a3", 2);
			break;
		case 4:
			UserInfo.coins += 30;
			sharePreferenceUtil.saveInt("preference_a4", 2);
			break;
		case 5:
			UserInfo.coins += 30;
			sharePreferenceUtil.saveInt("preference_a5", 2);
			break;
		case 6:
			UserInfo.coins += 60;
			sharePreferenceUtil.saveInt("preference_a6", 2);
			break;
		case 7:
			UserInfo.coins += 60;
			sharePreferenceUtil.saveInt("preference_a7", 2);
			break;
		case 8:
			UserInfo.coins += 5;
			sharePreferenceUtil.saveInt("preference_a8", 2);
			break;
		case 9:
			UserInfo.coins += 8;
			sharePreferenceUtil.saveInt("preference_a9", 2);
			break;
		case 10:
			UserInfo.coins += 12;
			sharePreferenceUtil.saveInt("preference_a10", 2);
			break;
		case 11:
			UserInfo.coins += 20;
			sharePreferenceUtil.saveInt("preference_a11", 2);
			break;
		case 12:
			UserInfo.coins += 5;
			sharePreferenceUtil.saveInt("preference_a12", 2);
			break;
		case 13:
			UserInfo.coins += 10;
			sharePreferenceUtil.saveInt("preference_a13", 2);
			break;
		case 14:
			UserInfo.coins += 20;
			sharePreferenceUtil.saveInt("preference_a14", 2);
			break;
		case 15:
			UserInfo.coins += 50;
			sharePreferenceUtil.saveInt("preference_a15", 2);
			break;
		case 16:
			UserInfo.coins += 500;
			sharePreferenceUtil.saveInt("preference_a16", 2);
			break;
		}
		
		// Button tile 2 sends later touches back to AchieveBtn, so the row cannot be claimed again
		// through the branch above.
		bgSprite.setCurrentTileIndex(1);
		button.setCurrentTileIndex(2);
		button.update();
	}
	
	/**
	 * Index 0 shows background tile 0; any other index shows tile 1, and index 2 also refreshes
	 * the button.
	 */
	public void setTileIndex(int index){
		button.setCurrentTileIndex(index);		
		if(index == 0){
			bgSprite.setCurrentTileIndex(0);
		}else{
			bgSprite.setCurrentTileIndex(1);
			if(index == 2){
				button.update();
			}
		}
	}
	
	public ITextureRegion getTextureRegionById(int id){
		switch (id) {
		case 1:
			return AchievementScene.achieveIcon1;
		case 2:
			return AchievementScene.achieveIcon2;
		case 3:
			return AchievementScene.achieveIcon3;
		case 4:
			return AchievementScene.achieveIcon4;
		case 5:
			return AchievementScene.achieveIcon5;
		case 6:
			return AchievementScene.achieveIcon6;
		case 7:
			return AchievementScene.achieveIcon7;	
		case 8:
			return AchievementScene.achieveIcon8;
		case 9:
			return AchievementScene.achieveIcon9;
		case 10:
			return AchievementScene.achieveIcon10;
		case 11:
			return AchievementScene.achieveIcon11;
		case 12:
			return AchievementScene.achieveIcon12;
		case 13:
			return AchievementScene.achieveIcon13;
		case 14:
			return AchievementScene.achieveIcon14;
		case 15:
			return AchievementScene.achieveIcon15;
		case 16:
			return AchievementScene.achieveIcon16;
		}
		return null;
	}

}
