// Plain stand-in for AndEngine's ButtonSprite: a sprite that shows normal, pressed and disabled tiles and reports clicks.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * States show tiles 0 (normal), 1 (pressed) and 2 (disabled), or tile 0 where the region has
 * fewer tiles. A click is an up on the button after a down on it.
 */
public class ButtonSprite extends TiledSprite {

    private enum State {
        NORMAL, PRESSED, DISABLED
    }

    private State mState = State.NORMAL;

    private boolean mEnabled = true;

    private OnClickListener mOnClickListener;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
        changeState(pEnabled ? State.NORMAL : State.DISABLED);
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }

    /**
     * Uses every touch.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (!mEnabled) {
            changeState(State.DISABLED);
        } else if (pSceneTouchEvent.isActionDown()) {
            changeState(State.PRESSED);
        } else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            changeState(State.NORMAL);
        } else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
            changeState(State.NORMAL);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }

    private void changeState(final State pState) {
        mState = pState;
        final int tileIndex = pState.ordinal();
        setCurrentTileIndex(tileIndex < getTileCount() ? tileIndex : 0);
    }

    public interface OnClickListener {

        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
