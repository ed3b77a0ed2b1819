// Plain stand-in for AndEngine's ITimerCallback: told when a timer's time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

    void onTimePassed(TimerHandler pTimerHandler);
}
