// Plain stand-in for AndEngine's IEntity: a node of the scene tree.
package org.andengine.entity;

public interface IEntity {

    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    void setScale(float pScale);

    void setAlpha(float pAlpha);

    IEntity getParent();

    void setParent(IEntity pParent);

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void clearUpdateHandlers();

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
