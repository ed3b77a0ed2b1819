// Plain stand-in for AndEngine's PhysicsHandler: moves its entity by a velocity that a vertical acceleration changes.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/**
 * Velocities are in pixels per second, the acceleration in pixels per second squared.
 */
public class PhysicsHandler implements IUpdateHandler {

    private final IEntity mEntity;

    private float mVelocityX;

    private float mVelocityY;

    private float mAccelerationY;

    public PhysicsHandler(final IEntity pEntity) {
        mEntity = pEntity;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        onUpdate(pSecondsElapsed, mEntity);
    }

    protected void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        mVelocityY += mAccelerationY * pSecondsElapsed;
        pEntity.setPosition(pEntity.getX() + mVelocityX * pSecondsElapsed, pEntity.getY() + mVelocityY * pSecondsElapsed);
    }

    public void setVelocityX(final float pVelocityX) {
        mVelocityX = pVelocityX;
    }

    public void setVelocityY(final float pVelocityY) {
        mVelocityY = pVelocityY;
    }

    public void setAccelerationY(final float pAccelerationY) {
        mAccelerationY = pAccelerationY;
    }
}
