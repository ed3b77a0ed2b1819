/*
 * Runs a one-shot 19-second timer on a FireLayer that sets timeUp when it fires; pause and resume
 * toggle the layer's ignore-update flag, which halts every handler on that layer.
 */
package com.draritro.bubbleshoot.game.timer;

import com.draritro.bubbleshoot.game.FireLayer;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class GameTimer{
	public boolean timeUp=false;
	
	public void startTiming(final FireLayer layer){  
		
		 MyTimerHandler timerHandler = new MyTimerHandler(19, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Unregistering inside the callback makes the timer fire only once.
					layer.unregisterUpdateHandler(pTimerHandler);
					timeUp=true;
				}
			});
			timeUp=false;
			layer.registerUpdateHandler(timerHandler);
	}
	
	public void pauseTiming(FireLayer layer){
		layer.setIgnoreUpdate(true);
	}
	
	public void resumeTiming(FireLayer layer){
		layer.setIgnoreUpdate(false);
	}
}
