// Plain stand-in for AndEngine's Engine: frames are posted to the main looper every 1/60 s, nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Holds the current scene. Each frame first runs the runnables queued before it, then updates
 * the scene with the seconds elapsed since the previous frame.
 */
public class Engine {

    private static final long FRAME_MILLIS = 1000 / 60;

    private final Camera mCamera;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

    private Scene mScene;

    private boolean mRunning;

    private long mLastFrameMillis;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /**
     * Starts posting frames; does nothing if they already run.
     */
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrameMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void onFrame() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - mLastFrameMillis) / 1000f;
        mLastFrameMillis = now;

        // Runnables queued while these run wait for the next frame.
        final List<Runnable> runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }

        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        if (mRunning) {
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    /**
     * Gives the current scene a touch in camera coordinates, scaled from a view of the given
     * size (raw coordinates while the view has no size).
     */
    public boolean onTouchEvent(final MotionEvent pMotionEvent, final int pViewWidth, final int pViewHeight) {
        float x = pMotionEvent.getX();
        float y = pMotionEvent.getY();
        if (pViewWidth > 0 && pViewHeight > 0) {
            x = mCamera.getXMin() + x * mCamera.getWidth() / pViewWidth;
            y = mCamera.getYMin() + y * mCamera.getHeight() / pViewHeight;
        }
        if (mScene == null) {
            return false;
        }
        return mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y, pMotionEvent));
    }
}
