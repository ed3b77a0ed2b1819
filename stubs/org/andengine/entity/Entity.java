// Plain stand-in for AndEngine's Entity: position, rotation, scale, children, handlers and modifiers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * A point p of the entity maps to its parent as: scaled about the scale centre, then rotated
 * (degrees, clockwise on screen) about the rotation centre, then moved by (x, y).
 * <p>
 * Handlers, modifiers and children are run from a copy of their lists, so a callback may change
 * the lists; one removed meanwhile is skipped.
 */
public class Entity implements IEntity {

    private float mX;

    private float mY;

    protected float mRotation;

    protected float mRotationCenterX;

    protected float mRotationCenterY;

    private float mScaleX = 1;

    private float mScaleY = 1;

    private float mScaleCenterX;

    private float mScaleCenterY;

    private boolean mIgnoreUpdate;

    private boolean mVisible = true;

    private Object mUserData;

    private IEntity mParent;

    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();

    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(final float pX) {
        mX = pX;
    }

    @Override
    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public void setPosition(final IEntity pOtherEntity) {
        setPosition(pOtherEntity.getX(), pOtherEntity.getY());
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    public void setScale(final float pScale) {
        setScale(pScale, pScale);
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    /**
     * Alpha, colour and visibility only change how an entity is drawn, and nothing is drawn here;
     * visibility is kept for the game to read.
     */
    @Override
    public void setAlpha(final float pAlpha) {
    }

    public void setColor(final Color pColor) {
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /**
     * Attaches pEntity last, so it is drawn over the others; it must not have a parent yet.
     */
    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        // Here the child is only given its parent, whereas AndEngine's Entity also calls the
        // child's onAttached at this point.
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        // Likewise, no onDetached call is made on the detached child, unlike in AndEngine's
        // Entity.
        pEntity.setParent(null);
        return true;
    }

    public void detachChildren() {
        for (final IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Runs the update handlers, then the entity modifiers (a finished one is unregistered), then
     * the children.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Update handlers run before the entity modifiers here. AndEngine's Entity updates its
        // entity modifiers first and its update handlers after them, so a handler that reads a
        // value a modifier sets sees, in this stub, the value from the previous update.
        if (!mUpdateHandlers.isEmpty()) {
            for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
                if (mUpdateHandlers.contains(updateHandler)) {
                    updateHandler.onUpdate(pSecondsElapsed);
                }
            }
        }
        if (!mEntityModifiers.isEmpty()) {
            for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
                if (mEntityModifiers.contains(entityModifier)) {
                    entityModifier.onUpdate(pSecondsElapsed, this);
                    if (entityModifier.isFinished()) {
                        mEntityModifiers.remove(entityModifier);
                    }
                }
            }
        }
        if (!mChildren.isEmpty()) {
            for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
                if (child.getParent() == this) {
                    child.onUpdate(pSecondsElapsed);
                }
            }
        }
    }

    /**
     * Where a renderer would turn the drawing by mRotation about the rotation centre; nothing is
     * drawn here, so it is never called.
     */
    protected void applyRotation(final GLState pGLState) {
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
        float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
        if (mRotation != 0) {
            final double radians = Math.toRadians(mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = x - mRotationCenterX;
            final float dy = y - mRotationCenterY;
            x = mRotationCenterX + dx * cos - dy * sin;
            y = mRotationCenterY + dx * sin + dy * cos;
        }
        x += mX;
        y += mY;
        // A new array is returned on every call, so a caller may keep it. AndEngine's Entity
        // instead fills and returns one shared array.
        return mParent == null ? new float[] {x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float x = inParent[0] - mX;
        float y = inParent[1] - mY;
        if (mRotation != 0) {
            final double radians = Math.toRadians(-mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = x - mRotationCenterX;
            final float dy = y - mRotationCenterY;
            x = mRotationCenterX + dx * cos - dy * sin;
            y = mRotationCenterY + dx * sin + dy * cos;
        }
        x = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
        y = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
        return new float[] {x, y};
    }
}
