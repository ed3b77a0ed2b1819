// Plain stand-in for AndEngine's IUpdateHandler: called on every update of the entity it is registered with.
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);
}
