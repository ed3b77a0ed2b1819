/*
 * Shows a 128x128 framed preview of one Goods at (41, 173), starting with the ballRegion3 item.
 * setGoods replaces both the preview and the value returned by getGoods.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

public class ShowGoodsWindow extends Sprite{
	private Goods goods;
	public ShowGoodsWindow() {
		super(0, 0, ShopScene.windowBgRegion, ConstantsUtil.vertexBufferObjectManager);
		this.setWidth(128);
		this.setHeight(128);
		this.setPosition(41, 173);
		initlize();
	}
	private void initlize(){
		Goods goods=new Goods(ShopScene.ballRegion3, 3);
		goods.setWidth(100);
		goods.setHeight(100);
		goods.setPosition(14, 14);
		this.attachChild(goods);
		this.goods=goods;
	}
	public void setGoods(Goods goods){
		// The field is updated at once, but the visible child is swapped on the update thread, so
		// getGoods returns the new goods before the preview changes. The swap detaches every child
		// and releases only the first.
		final Goods newGoods=new Goods(goods.getTextureRegion(), goods.getType());
		this.goods=newGoods;
		if(this.getChildCount()>0){
			ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					IEntity entity=getChildByIndex(0);
					detachChildren();
					RecyleUtil.release(entity);
					newGoods.setWidth(100);
					newGoods.setHeight(100);
					newGoods.setPosition(14, 14);
					ShowGoodsWindow.this.attachChild(newGoods);
				}
			});
		}
	}
	public Goods getGoods() {
		return goods;
	}
}
