package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.framework.MTText;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.shop.DialogScene;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.menu.MainMenuScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * Job 11: the shop from the menu. The shipped user data starts with 1 coin and no props; only
 * the first slot (FireBall, 1 coin) is unlocked.
 */
public class ShopTest extends GameTestCase {

	@Test
	public void buysFromMenuShopAndShowsLockedDialog() throws Exception {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tap(field(menu, "shopButton"));
		advance(1);
		ShopScene shop = (ShopScene) menu.getChildScene();
		assertEquals("1", text(shop, "coinsText"));
		Object goodsInfo = field(shop, "goodsInfo");
		assertEquals("0", text(goodsInfo, "ownCountText"));

		// Choose the FireBall slot, then buy it.
		tap(35 + 58, 368 + 58);
		assertEquals("FireBall", text(goodsInfo, "nameText"));
		ButtonSprite buy = field(goodsInfo, "buyButton");
		tap(buy);
		assertEquals(0, UserInfo.coins);
		assertEquals(1, UserInfo.fireBallCount);
		assertEquals("0", text(shop, "coinsText"));
		assertEquals("1", text(goodsInfo, "ownCountText"));
		// No coins left: the buy button is off and a second tap buys nothing.
		assertFalse(buy.isEnabled());
		tap(buy);
		assertEquals(1, UserInfo.fireBallCount);

		// The second slot is locked until chapter 2 level 3: it opens the dialog, a tap closes it.
		tap(181 + 58, 368 + 58);
		assertTrue(shop.getChildScene() instanceof DialogScene);
		tap(240, 400);
		assertNull(shop.getChildScene());
		assertEquals("FireBall", text(goodsInfo, "nameText"));

		back();
		assertNull(menu.getChildScene());
		assertTrue(scene() instanceof MainMenuScene);
		// Opened again, the shop shows the FireBall's owned count.
		tap(field(menu, "shopButton"));
		advance(1);
		assertEquals("1", text(field(menu.getChildScene(), "goodsInfo"), "ownCountText"));
	}

	@Test
	public void opensShopInChapterTwoGame() throws Exception {
		start();
		tap(field(scene(), "levelTwoButton"));
		advance(2);
		tap(44 + 38, 154 + 38);
		advance(2);
		assertTrue(scene() instanceof GameScene);
		// Level 1 of chapter 2 shows the help picture, then a tip and the ready-go.
		tap(240, 400);
		advance(8);
		GameScene game = (GameScene) scene();
		tap(313 + 32, 630 + 32);
		advance(1);
		ShopScene shop = (ShopScene) game.getChildScene();
		tap(field(field(shop, "goodsInfo"), "buyButton"));
		assertEquals(0, UserInfo.coins);
		// The shop's back control closes it and the coins shown in the game follow the purchase.
		tap(41 + 60, 648 + 30);
		advance(1);
		assertNull(game.getChildScene());
		assertEquals("0", ((MTText) field(game.getInfoLayer(), "coinsText")).getText().toString());
		// So does the Back key.
		tap(313 + 32, 630 + 32);
		advance(1);
		assertTrue(game.getChildScene() instanceof ShopScene);
		back();
		assertNull(game.getChildScene());
	}

	private static String text(Object owner, String name) {
		return ((Text) field(owner, name)).getText().toString();
	}
}
