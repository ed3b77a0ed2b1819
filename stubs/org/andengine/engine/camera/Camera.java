// Plain stand-in for AndEngine's Camera: the visible area in scene coordinates.
package org.andengine.engine.camera;

public class Camera {

    private final float mXMin;

    private final float mYMin;

    private final float mWidth;

    private final float mHeight;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /**
     * Nothing is drawn here, so there is no depth to clip.
     */
    public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
    }
}
