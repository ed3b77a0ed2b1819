/*
 * A 117x117 shop tile drawn with the shop's window background, holding a Goods icon built from the
 * given region and type, centered inside it. A touch-down on the tile is passed to the TouchDown
 * handler set on it. Without a handler, touches go to the default Sprite handling.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 每个 商品的 代表，
 */
public class GoodsItem extends Sprite {
	private TouchDown touchDown ;
	private Goods goods ;
	public GoodsItem(float pX, float pY, ITextureRegion pTextureRegion, int type) {
		// The tile itself always uses the window background region; pTextureRegion is used only by
		// the inner Goods.
		super(pX, pY, ShopScene.windowBgRegion, ConstantsUtil.vertexBufferObjectManager);
		this.setWidth(117);
		this.setHeight(117);
		this.goods = new Goods(pTextureRegion, type);
		// Centering inside the tile: (117 - 85) / 2 = 16 px offset on each axis.
		goods.setPosition((this.getWidth() - goods.getWidth()) / 2, (this.getHeight() - goods.getHeight()) / 2);
		attachChild(goods);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The event is consumed only for a down action while a handler is set; everything else
		// falls back to Sprite's default result.
		if(pSceneTouchEvent.isActionDown() && touchDown != null){
			touchDown.handleTouchDown(this);
			return true; 
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	public Goods getGoods() {
		return goods;
	}
	public void setTouchDown(TouchDown touchDown) {
		this.touchDown = touchDown;
	}

	/**
	 * Callback that receives the touched tile, from which the handler can read its Goods.
	 */
	public interface TouchDown {
		/**
		 * 当当前的 位置触摸到的时候执行的方法...
		 */
		public void handleTouchDown(GoodsItem goodsItem);
	}
}
