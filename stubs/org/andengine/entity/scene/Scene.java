// Plain stand-in for AndEngine's Scene: the root entity, with touch areas, a touch listener and a child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * A touch goes first to the child scene; if that does not use it, to the touch areas that
 * contain it, the last registered first, until one uses it; then to the scene touch listener.
 * With binding on action down, the later events of a gesture go straight to the area (or the
 * listener) that used its down.
 */
public class Scene extends Entity {

    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

    private boolean mTouchAreaBindingOnActionDownEnabled;

    private ITouchArea mBoundTouchArea;

    private IOnSceneTouchListener mOnSceneTouchListener;

    private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;

    private boolean mOnSceneTouchListenerBound;

    private Scene mChildScene;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pTouchAreaBindingOnActionDownEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
        if (!pTouchAreaBindingOnActionDownEnabled) {
            mBoundTouchArea = null;
        }
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnSceneTouchListenerBindingOnActionDownEnabled(
            final boolean pOnSceneTouchListenerBindingOnActionDownEnabled) {
        mOnSceneTouchListenerBindingOnActionDownEnabled = pOnSceneTouchListenerBindingOnActionDownEnabled;
        if (!pOnSceneTouchListenerBindingOnActionDownEnabled) {
            mOnSceneTouchListenerBound = false;
        }
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    /**
     * Shows pChildScene over this one: it is updated with this scene and gets every touch first.
     */
    public void setChildScene(final Scene pChildScene) {
        mChildScene = pChildScene;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /**
     * The background is only drawn, and nothing is drawn here.
     */
    public void setBackground(final SpriteBackground pBackground) {
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
    }

    /**
     * Updates this scene's handlers, modifiers and children, then the child scene.
     */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        final Scene childScene = mChildScene;
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Returns true when the touch was used.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null && childScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }

        final boolean down = pSceneTouchEvent.isActionDown();
        final boolean gestureEnds = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
        if (down) {
            mBoundTouchArea = null;
            mOnSceneTouchListenerBound = false;
        } else if (mOnSceneTouchListenerBound) {
            if (gestureEnds) {
                mOnSceneTouchListenerBound = false;
            }
            return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }

        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ITouchArea boundTouchArea = mBoundTouchArea;
        if (boundTouchArea != null) {
            // The gesture stays with its area, wherever it moves; only the listener may get what
            // the area leaves.
            if (gestureEnds) {
                mBoundTouchArea = null;
            }
            if (mTouchAreas.contains(boundTouchArea) && onAreaTouched(boundTouchArea, pSceneTouchEvent, x, y)) {
                return true;
            }
        } else {
            final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
            for (int i = touchAreas.size() - 1; i >= 0; i--) {
                final ITouchArea touchArea = touchAreas.get(i);
                if (mTouchAreas.contains(touchArea) && touchArea.contains(x, y)
                        && onAreaTouched(touchArea, pSceneTouchEvent, x, y)) {
                    if (down && mTouchAreaBindingOnActionDownEnabled) {
                        mBoundTouchArea = touchArea;
                    }
                    return true;
                }
            }
        }

        if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            if (down && mOnSceneTouchListenerBindingOnActionDownEnabled) {
                mOnSceneTouchListenerBound = true;
            }
            return true;
        }
        return false;
    }

    private static boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent,
            final float pX, final float pY) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
