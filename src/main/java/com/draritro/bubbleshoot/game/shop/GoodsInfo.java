/*
 * Detail panel for the selected shop item: a background, a window showing the current Goods, its
 * name, owned count and price, and a buy button. The window is created before the texts because
 * each one reads goodsWindow.getGoods() for its first value. update(Goods) swaps the shown item
 * and refreshes every text. A purchase increments the UserInfo counter that matches the item's
 * type, subtracts the price from UserInfo.coins and refreshes the count. After construction, each
 * purchase and each update, the buy button is enabled only while coins cover the shown price.
 */
package com.draritro.bubbleshoot.game.shop;

import android.util.Log;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.GameUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GoodsInfo extends Entity {
	private Text nameText ;
	private Text ownCountText;
	private Text priceText ;
	
	private ShopScene shopScene ;
	//展示当前的 商品...
	ShowGoodsWindow goodsWindow;
	
	public GoodsInfo(ShopScene shopScene) {
		this.shopScene = shopScene ;
		// 1 添加背景...
		createBg();
		
		// 2 当前展现的 windows 
		goodsWindow = new ShowGoodsWindow() ;
		attachChild(goodsWindow);
		
		// 3 当前的 name..
		nameText = new Text(0, 0, LevelScene.font, "0000000000000000000", ConstantsUtil.vertexBufferObjectManager);
		nameText.setText(goodsWindow.getGoods().getName());
		// The name is centered horizontally only after its real text is set, because the width
		// depends on the text.
		nameText.setPosition(GameUtil.CenterX(nameText), 120);
		attachChild(nameText);
		
		// 4 当前的 own..
		createOwn();
		
		// 5 当前的 price.
		createPrice();
		
		// 6 购买按钮 ...
		buyButton = new ButtonSprite(286, 280, ShopScene.buyButtonRegion, ConstantsUtil.vertexBufferObjectManager);
		buyButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.e("GoodsInfo" , "购买了一次!");
				Goods goods = goodsWindow.getGoods(); 
				
				int count = 0 ; //当前拥有的个数...
				if(goods.getType() == 1){
					// Pre-increment stores the new total in UserInfo and returns it for display;
					// for example 2 owned becomes 3.
					count = ++UserInfo.boomBallCount;
				} else if(goods.getType() == 2){
					count = ++UserInfo.colorBallCount;
				} else if(goods.getType() == 3){
					count = ++UserInfo.fireBallCount;
				} else if(goods.getType() == 4){
					count = ++UserInfo.arrowCount;
				} else if(goods.getType() == 5){
					count = ++UserInfo.destroyRowCount;
				} else if(goods.getType() == 6){
					count = ++UserInfo.destroySameCount;
				} else {
					// Any type outside 1 to 6, including the locked type -1, ends the click with
					// an exception before coins change.
					throw new NullPointerException("你点的什么东西哇!!!");
				}

				//购买后操作..
				UserInfo.coins -= goods.getPrice();
				updateAfterBuy(count);
			}
		});
		attachChild(buyButton);
		// The button is registered on the shop scene, which delivers the touches. Binding on
		// action down keeps the following move and up events going to the button that got the
		// down, and ButtonSprite needs the up event to fire its click.
		shopScene.registerTouchArea(buyButton);
		shopScene.setTouchAreaBindingOnActionDownEnabled(true);
		//更新 buybtn 的状态 
		changeBuyBtnState();
	}
	
	private ButtonSprite buyButton ;

	private void createPrice() {
		Sprite sprite = new Sprite(177, 228, ShopScene.priceLabelRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(sprite);
		// Six placeholder characters cap the price at six digits.
		priceText = new Text(0, 0, LevelScene.font, "000000", ConstantsUtil.vertexBufferObjectManager);
		priceText.setText(""+goodsWindow.getGoods().getPrice());
		// The text is centered on x = 377 by subtracting half its width; a 30 px wide price starts
		// at 362.
		float px = 377 - priceText.getWidth() / 2;
		priceText.setPosition(px, 227);
		attachChild(priceText);
	}

	private void createOwn() {
		Sprite sprite = new Sprite(200, 175, ShopScene.ownLabelRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(sprite);
		// The starting position is replaced at the next steps, once the real count's width is
		// known.
		ownCountText = new Text(267, 128, LevelScene.font, "000000", ConstantsUtil.vertexBufferObjectManager);
		ownCountText.setText(""+UserInfo.getCountByType(goodsWindow.getGoods().getType()));
		float px = 377 - ownCountText.getWidth() / 2;
		ownCountText.setPosition(px, 177);
		attachChild(ownCountText);
	}
	
	/**
	 * 购买后的操作...
	 */
	protected void updateAfterBuy(int count) {
		shopScene.updateUserCoins();
		ownCountText.setText(""+count);
		float px = 377 - ownCountText.getWidth() / 2;
		ownCountText.setPosition(px, 177);
		
		//buy 按钮 ...
		changeBuyBtnState();
	}

	// change the buybtn's state ..
	private void changeBuyBtnState() {
		// Example: with 5 coins and a price of 10 the button is disabled; with 10 coins it is
		// enabled.
		if(UserInfo.coins >= goodsWindow.getGoods().getPrice()){
			buyButton.setEnabled(true);
		} else {
			buyButton.setEnabled(false);
		}
	}

	private void createBg() {
		Sprite sprite  = new Sprite(0, 0, ShopScene.panelRegion, ConstantsUtil.vertexBufferObjectManager);
		sprite.setPosition(GameUtil.CenterX(sprite), 99);
		attachChild(sprite);
	}
	/**
	 * 更新当前的 详细信息
	 */
	public void update(Goods goods){
		// The owned count is read again from UserInfo by type, so it reflects earlier purchases of
		// this item.
		goodsWindow.setGoods(goods);
		this.nameText.setText(goods.getName());
		this.nameText.setX(GameUtil.CenterX(nameText));
		this.ownCountText.setText(""+UserInfo.getCountByType(goods.getType()));
		float px = 377 - ownCountText.getWidth() / 2;
		ownCountText.setPosition(px, 177);
		
		this.priceText.setText(""+goods.getPrice());
		px = 377 - priceText.getWidth() / 2;
		priceText.setPosition(px, 227);
		
		changeBuyBtnState();
	}
	
	
}
