/*
 * Builds the shop's grid of six goods slots plus an animated selection cursor, and routes slot
 * taps to the owning ShopScene. Slots sit in two rows (y 368 and 510) at x 35, 181 and 325. The
 * first slot is always the ballRegion3 item, and each other slot shows its goods only when its
 * UserInfo flag is set, otherwise a locked placeholder. Every slot shares one listener and is
 * registered as a touch area on the ShopScene. A tap on a locked slot opens a DialogScene; any
 * other tap moves the cursor over the slot and refreshes the scene's info panel.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;

public class GoodsShelf extends Entity{
	ShopScene shopScene;
	AnimatedSprite cursor;
	/**
	 * The shelf needs a constructed ShopScene whose static regions are already loaded. The cursor
	 * is attached last, after the slots, so it draws over them.
	 */
	public GoodsShelf(ShopScene shopScene){
		this.shopScene=shopScene;
		putPropBalls();
		addBtn();
		initCursor();
	}
	//创建游标
	private void initCursor(){
		// cursorRegion is split into two tiles, and animate(200) shows each tile for 200 ms in a
		// loop.
		cursor=new AnimatedSprite(24f, 355f, ShopScene.cursorRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(cursor);
		cursor.animate(200);
	}
	/**
	 * As a field initializer this runs before the constructor body, so the listener is already set
	 * when putPropBalls hands it to each slot.
	 */
	private GoodsItem.TouchDown touchDownListener=new GoodsItem.TouchDown(){
		@Override
		public void handleTouchDown(GoodsItem goodsItem) {
			if(goodsItem.getGoods().isLocked()){
				popDialog();
			}else{
			// These lines centre the cursor on the tapped slot. For example, a slot at x 35 with
			// width 100 and a cursor 120 wide give 35 + 50 - 60 = 25.
			float cursorNewPoxX=goodsItem.getX()+goodsItem.getWidth()/2-cursor.getWidth()/2;
			float cursorNewPoxY=goodsItem.getY()+goodsItem.getHeight()/2-cursor.getHeight()/2;
			cursor.setPosition(cursorNewPoxX, cursorNewPoxY);
			shopScene.updateGoodsInfo(goodsItem.getGoods());
			}
		}
	};
	//放道具球
	private void putPropBalls() {
		// This slot is not gated by any UserInfo flag, so the shelf always has at least one
		// unlocked entry.
		GoodsItem firstRow1 = new GoodsItem(35, 368,
				ShopScene.ballRegion3,3);
		this.attachChild(firstRow1);
		firstRow1.setTouchDown(touchDownListener);
		shopScene.registerTouchArea(firstRow1);
		if(UserInfo.colorfulEnabled){
			GoodsItem firstRow2 = new GoodsItem(181, 368,
					ShopScene.goodsRegion2,2);
			this.attachChild(firstRow2);
			firstRow2.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(firstRow2);
		}else{
			// Locked placeholders use type -1 and still get the shared listener and a touch area,
			// so tapping one reaches handleTouchDown and can open the dialog.
			GoodsItem firstRow2 = new GoodsItem(181, 368,GameScene.lockedGoodsRegion,-1);
			this.attachChild(firstRow2);
			firstRow2.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(firstRow2);
		}
		if(UserInfo.boomEnabled){
			GoodsItem firstRow3 = new GoodsItem(325, 368,
					ShopScene.goodsRegion1,1);
			this.attachChild(firstRow3);
			firstRow3.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(firstRow3);
		}else{
			GoodsItem firstRow3 = new GoodsItem(325, 368,GameScene.lockedGoodsRegion,-1);
			this.attachChild(firstRow3);
			firstRow3.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(firstRow3);
		}
		if(UserInfo.destroySameEnabled){
			GoodsItem secondRow1 = new GoodsItem(35, 510,
					ShopScene.goodsRegion6,6);
			this.attachChild(secondRow1);
			secondRow1.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow1);
		}else{
			GoodsItem secondRow1 = new GoodsItem(35, 510,GameScene.lockedGoodsRegion,-1);
			this.attachChild(secondRow1);
			secondRow1.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow1);
		}
		if(UserInfo.destroyRowEnabled){
			GoodsItem secondRow2 = new GoodsItem(181, 510,
					ShopScene.goodsRegion5,5);
			this.attachChild(secondRow2);
			secondRow2.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow2);
		}else{
			GoodsItem secondRow2 = new GoodsItem(181, 510,GameScene.lockedGoodsRegion,-1);
			this.attachChild(secondRow2);
			secondRow2.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow2);
		}
		if(UserInfo.arrowEnabled){
			GoodsItem secondRow3 = new GoodsItem(325, 510,
					ShopScene.goodsRegion4,4);
			this.attachChild(secondRow3);
			secondRow3.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow3);
		}else{
			GoodsItem secondRow3 = new GoodsItem(325, 510,GameScene.lockedGoodsRegion,-1);
			this.attachChild(secondRow3);
			secondRow3.setTouchDown(touchDownListener);
			shopScene.registerTouchArea(secondRow3);
		}
	}
	private void addBtn() {
	}
	final void popDialog(){
		// The dialog becomes the ShopScene's child scene, which the scene's own action-down
		// handler clears on the next touch.
		DialogScene dialogScene=new DialogScene(shopScene);
		shopScene.setChildScene(dialogScene);
	}
}
