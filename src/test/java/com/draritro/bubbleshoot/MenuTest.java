package com.draritro.bubbleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.framework.imp.CustomButtonSprite;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.util.AudioUtil;

import java.io.File;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2, 13, 14 (leaving from the menu), 15 and 16, played from the main menu.
 */
public class MenuTest extends GameTestCase {

	/** Job 2: both toggles turned off, still off after the activity is made again, and music on. */
	@Test
	public void soundAndMusicTogglesAreRestoredOnNextStart() throws Exception {
		start();
		tap(field(scene(), "soundButton"));
		tap(field(scene(), "musicButton"));
		advance(0.5f);
		assertFalse(ConstantsUtil.soundEnabled);
		assertFalse(ConstantsUtil.musicEnabled);
		assertFalse(AudioUtil.bgMusic.isPlaying());

		restart();
		assertFalse(ConstantsUtil.soundEnabled);
		assertFalse(ConstantsUtil.musicEnabled);
		assertFalse(AudioUtil.bgMusic.isPlaying());
		assertEquals(1, this.<CustomButtonSprite>field(scene(), "soundButton").getCurrentTileIndex());
		assertEquals(1, this.<CustomButtonSprite>field(scene(), "musicButton").getCurrentTileIndex());

		// Music turned on in a run that started without it loops.
		tap(field(scene(), "musicButton"));
		advance(0.5f);
		assertTrue(AudioUtil.bgMusic.isPlaying());
		assertTrue(AudioUtil.bgMusic.isLooping());
	}

	/** Job 13: the share button opens the chooser over a plain-text message. */
	@Test
	public void shareButtonOpensChooser() throws Exception {
		start();
		tap(field(scene(), "shareButton"));
		advance(0.5f);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("A Amazing game for you!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi,Sweetie,I am enjoying"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("You can search com.draritro.bubbleshoot to get it!"));
	}

	/** Job 14: Back on the menu finishes the activity. */
	@Test
	public void backOnMenuLeavesTheGame() throws Exception {
		start();
		back();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Job 15: no prompt on runs 1 to 4, the prompt on run 5; Rate Later counts, and after the fifth
	 * Rate Later runs are no longer counted nor prompted.
	 */
	@Test
	public void ratingPromptStopsAfterFiveRateLater() throws Exception {
		for (int run = 1; run <= 4; run++) {
			restart();
			assertNull(prompt());
		}
		restart();
		choose(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, preferences().getInt("recommend_dialog_showed_times", -1));

		// Set up what runs 6 to 24 with three more Rate Later would reach.
		preferences().edit().putInt("app_run_times", 24).putInt("recommend_dialog_showed_times", 4).commit();
		restart();
		choose(DialogInterface.BUTTON_NEGATIVE);
		// Runs 26 to 29 as above: run 30 would prompt if it were still counted.
		preferences().edit().putInt("app_run_times", 29).commit();
		restart();
		assertNull(prompt());
		assertEquals(29, preferences().getInt("app_run_times", -1));
	}

	/**
	 * Job 15: Rate opens the store page, or with no market client a toast; either way the prompts
	 * stop.
	 */
	@Test
	public void ratePromptOpensStoreAndStops() throws Exception {
		// Set up what runs 1 to 4 reach (played in the test above).
		preferences().edit().putInt("app_run_times", 4).commit();
		restart();
		choose(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.draritro.bubbleshoot", store.getDataString());

		preferences().edit().putInt("app_run_times", 9).commit();
		restart();
		assertNull(prompt());

		// A new install at run 5 with no market client: the store intent finds no activity.
		preferences().edit().putInt("app_run_times", 4).putBoolean("has_rating", false).commit();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		restart();
		choose(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No Market Client", ShadowToast.getTextOfLatestToast());
	}

	/** Job 16: a fire ball bought in the shop is in the data file and read back on the next start. */
	@Test
	public void boughtPropAndCoinsAreReadBackOnNextStart() throws Exception {
		start();
		tap(field(scene(), "shopButton"));
		advance(0.5f);
		ShopScene shop = (ShopScene) scene().getChildScene();
		int coins = UserInfo.coins;
		tap(this.<IEntity>field(field(shop, "goodsInfo"), "buyButton"));
		assertEquals(coins - 1, UserInfo.coins);
		assertEquals(1, UserInfo.fireBallCount);

		controller.pause().stop().destroy();
		String data = new String(Files.readAllBytes(new File(activity.getFilesDir(), "data").toPath()));
		assertTrue(data.contains("fireBallCount=1"));
		// A new process starts without the old values.
		UserInfo.coins = -1;
		UserInfo.fireBallCount = -1;
		start();
		assertEquals(coins - 1, UserInfo.coins);
		assertEquals(1, UserInfo.fireBallCount);
	}

	/** The rating dialog shown by the last start, or null. */
	private AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void choose(int button) {
		prompt().getButton(button).performClick();
		advance(0.1f);
	}

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
