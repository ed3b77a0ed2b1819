/*
 * A shop item icon drawn at a fixed 85x85 size, whose price and display name are looked up from
 * its numeric type when it is built. Types 1 to 6 each have a price and name; any other type,
 * including -1 for a locked icon, leaves price at 0 and name null.
 */
package com.draritro.bubbleshoot.game.shop;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Goods extends Sprite {
	/**
	 * 物品的类型..
	 * -1 表示锁起来的小图标..
	 */
	private int type = 1;
	private int price ; //购买的价值..
	private String name ; //名字
	public Goods(  ITextureRegion pTextureRegion , int type) {
		super(0, 0, pTextureRegion, ConstantsUtil.vertexBufferObjectManager);
		this.setWidth(85);
		this.setHeight(85);
		this.type = type ;
		initPriceAndName(type);
	}
	public int getPrice() {
		return price;
	}
	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	
	//根据不同的 物品 type 得到不同的 price and name..
	private void initPriceAndName(int type){
		// Example: type 4 gives price 10 and name "Arrow". An unmatched type falls through, so the
		// fields keep their defaults.
		switch(type){
		case 1 :
			price = 3 ;
			name = "Boom";
			break;
		case 2 :
			price = 2 ;
			name = "ColorBall";
			break;
		case 3:
			price = 1 ;
			name = "FireBall";
			break;
		case 4:
			price = 10 ;
			name = "Arrow";
			break;
		case 5:
			price = 10 ;
			name = "DestoryRow";
			break;
		case 6:
			price = 4 ;
			name = "Other";
			break;
		}
	}
	/**
	 * True only for type -1.
	 */
	public boolean isLocked() {
		return this.type == -1 ;
	}
}
