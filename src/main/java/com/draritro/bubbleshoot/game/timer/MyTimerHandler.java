/*
 * TimerHandler subclass that adds no behaviour: its constructor and onUpdate only pass straight
 * through to TimerHandler.
 */
package com.draritro.bubbleshoot.game.timer;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class MyTimerHandler extends TimerHandler {

	public MyTimerHandler(float pTimerSeconds, 	ITimerCallback pTimerCallback) {
		super(pTimerSeconds, pTimerCallback);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.andengine.engine.handler.timer.TimerHandler#onUpdate(float)
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
	}
}
