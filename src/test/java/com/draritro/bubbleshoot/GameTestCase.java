package com.draritro.bubbleshoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.draritro.bubbleshoot.menu.MainMenuScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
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
		org.robolectric.shadows.ShadowLog.stream = System.out;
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
