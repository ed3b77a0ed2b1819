package com.draritro.bubbleshoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.level.DBHelper;
import com.draritro.bubbleshoot.menu.MainMenuScene;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher activity, waits for the main menu, taps the engine's view and advances time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected MainActivity start() throws InterruptedException {
		launch();
		return waitForMenu();
	}

	protected void launch() {
		// The database helper and the preferences are made once per process; each test and each
		// restart brings a new application.
		forget(DBHelper.class);
		forget(SharePreferenceUtil.class);
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
	}

	protected MainActivity waitForMenu() throws InterruptedException {
		controller.start().postCreate(null).resume().visible();
		// The splash loads on a background task and switches scenes on the main thread.
		for (int i = 0; i < 1000 && !(scene() instanceof MainMenuScene); i++) {
			Thread.sleep(5);
			advance(0.02f);
		}
		advance(1);
		return activity;
	}

	/** Ends the running activity, if any, and starts the launcher activity again. */
	protected void restart() throws InterruptedException {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		start();
	}

	private static void forget(Class<?> singleton) {
		try {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * Presses and releases at a point of the 480x800 camera.
	 */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		advance(0.1f);
	}

	protected void tap(IEntity entity) {
		RectangularShape shape = (RectangularShape) entity;
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets a shot or a burst end, until the game takes the next shot. */
	protected void waitForIdle(GameScene game) {
		for (int i = 0; i < 100 && !game.canDown(); i++) {
			advance(0.1f);
		}
		assertTrue(game.canDown());
	}

	/** The strings of the texts directly under an entity. */
	protected static List<String> texts(IEntity parent) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildByIndex(i) instanceof Text) {
				texts.add(((Text) parent.getChildByIndex(i)).getText().toString());
			}
		}
		return texts;
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		advance(1);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return (T) field.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
