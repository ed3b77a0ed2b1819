// Plain stand-in for AndEngine's RenderSurfaceView: a plain View that draws nothing and passes touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {

    private Engine mEngine;

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setEngine(final Engine pEngine) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        if (mEngine == null) {
            return super.onTouchEvent(pEvent);
        }
        mEngine.onTouchEvent(pEvent, getWidth(), getHeight());
        return true;
    }
}
