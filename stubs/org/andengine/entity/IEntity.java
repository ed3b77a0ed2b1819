// Plain stand-in for AndEngine's IEntity: a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {

    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    /**
     * Takes the other entity's x and y.
     */
    void setPosition(IEntity pOtherEntity);

    float getRotation();

    void setRotation(float pRotation);

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScale(float pScaleX, float pScaleY);

    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

    float getAlpha();

    void setAlpha(float pAlpha);

    Color getColor();

    void setColor(Color pColor);

    boolean isVisible();

    void setVisible(boolean pVisible);

    boolean isIgnoreUpdate();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    Object getUserData();

    void setUserData(Object pUserData);

    IEntity getParent();

    void setParent(IEntity pParent);

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void detachChildren();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    /**
     * Runs onManagedUpdate unless updates are ignored.
     */
    void onUpdate(float pSecondsElapsed);

    /**
     * A point of this entity's own coordinates in the coordinates of the root of its tree.
     */
    float[] convertLocalToSceneCoordinates(float pX, float pY);

    /**
     * A point in the coordinates of the root of this entity's tree in its own coordinates.
     */
    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
