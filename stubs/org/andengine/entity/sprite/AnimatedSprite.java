// Plain stand-in for AndEngine's AnimatedSprite: a tiled sprite that steps through its tiles over time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An animation shows tiles 0 to the last, each for the frame time; looping starts over, otherwise
 * it stops on the last tile. Loop counts told to the listener are -1 when looping, 0 otherwise.
 */
public class AnimatedSprite extends TiledSprite {

    /**
     * AndEngine's AnimatedSprite offers isAnimationRunning() and stopAnimation(), but this stub
     * has neither, so nothing outside the class reads or clears this flag. Only the end of a
     * non-looping run clears it, and only animate() sets it again.
     */
    private boolean mAnimationRunning;

    private boolean mAnimationStarted;

    private float mFrameSeconds;

    private boolean mLoop;

    private IAnimationListener mAnimationListener;

    private float mAnimationSeconds;

    private int mLoopsFinished;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Loops with pFrameDurationEach milliseconds per tile.
     */
    public void animate(final long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        animate(pFrameDurationEach, pLoop, null);
    }

    /**
     * Unlike AndEngine, which also takes a loop count, this stub can only loop forever or run
     * once.
     */
    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        mFrameSeconds = pFrameDurationEach / 1000f;
        mLoop = pLoop;
        mAnimationListener = pAnimationListener;
        mAnimationSeconds = 0;
        mLoopsFinished = 0;
        mAnimationStarted = false;
        mAnimationRunning = true;
        setCurrentTileIndex(0);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            onAnimationUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    private void onAnimationUpdate(final float pSecondsElapsed) {
        final IAnimationListener listener = mAnimationListener;
        final int loopCount = mLoop ? -1 : 0;
        if (!mAnimationStarted) {
            mAnimationStarted = true;
            if (listener != null) {
                listener.onAnimationStarted(this, loopCount);
            }
        }
        mAnimationSeconds += pSecondsElapsed;
        final int tileCount = getTileCount();
        final int frames = (int) (mAnimationSeconds / mFrameSeconds);
        final int loops = frames / tileCount;
        final int oldTileIndex = getCurrentTileIndex();
        final int newTileIndex = !mLoop && loops > 0 ? tileCount - 1 : frames % tileCount;
        if (newTileIndex != oldTileIndex) {
            setCurrentTileIndex(newTileIndex);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, oldTileIndex, newTileIndex);
            }
        }
        if (loops > mLoopsFinished) {
            mLoopsFinished = loops;
            if (listener != null) {
                listener.onAnimationLoopFinished(this, loopCount, loopCount);
            }
            if (!mLoop) {
                mAnimationRunning = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
            }
        }
    }

    public interface IAnimationListener {

        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
