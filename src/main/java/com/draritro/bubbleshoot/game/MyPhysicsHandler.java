/*
 * A PhysicsHandler that also carries an int index, set at construction and read back by getIndex.
 */
package com.draritro.bubbleshoot.game;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;

public class MyPhysicsHandler extends PhysicsHandler{

	public int index ;
	public MyPhysicsHandler(IEntity pEntity, int index) {
		super(pEntity);
		this.index = index;
	}
	public int getIndex(){
		return index;
	}
}
