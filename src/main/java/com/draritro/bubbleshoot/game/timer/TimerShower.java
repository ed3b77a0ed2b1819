/*
 * Draws a three-minute countdown as an mm:ss text and a progress bar built from an icon, a
 * stretched centre sprite and an end cap. startCountDownTime registers a repeating one-second
 * handler on this entity that decrements remainingSeconds and calls updateRemainingText to redraw
 * the text and shrink the bar. In the last ten seconds each tick plays a warning sound; at zero
 * the bar is hidden, the given layer stops updating and its gameTimeOut is called. Counting only
 * advances while this entity itself is being updated.
 */
package com.draritro.bubbleshoot.game.timer;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.FireLayer;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.util.AudioUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class TimerShower extends Entity {

	// ===========================================================
	// Fields
	// ===========================================================
	private Text remainingText;

	/**
	 * Fixed at 180 and used as the denominator for the bar width.
	 */
	private final int totalSeconds;

	int remainingSeconds;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	Sprite timerIcon;
	Sprite progressBar;
	Sprite progressEnd;

	// ===========================================================
	// Constructors
	// ===========================================================
	public TimerShower() {
		// the remaining time is formatted as a duration, not a local clock time
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		Sprite timeFrame = new Sprite(0, 682,
				GameScene.timeFrameRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(timeFrame);

		// AndEngine sizes a Text's buffer from its initial string, so this 12-character
		// placeholder caps the length of later texts.
		remainingText = new Text(0,0,LevelScene.font,"000000000000",new TextOptions(HorizontalAlign.CENTER),ConstantsUtil.vertexBufferObjectManager);
		remainingText.setScale(0.5f);
		// 3 * 60 = 180 seconds.
		remainingSeconds = TimeConstants.SECONDSPERMINUTE*3;
		totalSeconds = remainingSeconds;
		remainingText.setText(this.formatTimeString());
		remainingText.setPosition(34-remainingText.getWidth()/2, 690);
		
		attachChild(remainingText);
		
		timerIcon = new Sprite(0, 0,GameScene.timeLeftRegion, ConstantsUtil.vertexBufferObjectManager);
		timerIcon.setPosition(71, 707);
		attachChild(timerIcon);
		
		progressBar  = new Sprite(0, 0, GameScene.timeCenterRegion, ConstantsUtil.vertexBufferObjectManager);
		progressBar.setPosition(82, 707);
		progressBar.setWidth(TimeConstants.COUNTDOWNPROGRESSBARWIDTH);
		attachChild(progressBar);
		
		progressEnd  = new Sprite(0, 0, GameScene.timeRightRegion, ConstantsUtil.vertexBufferObjectManager);
		// The end cap sits on the bar's right edge and must be moved whenever the bar width
		// changes.
		progressEnd.setPosition(progressBar.getX()+ progressBar.getWidth(),707);
		attachChild(progressEnd);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private String formatTimeString() {	
		// With the UTC zone a count of seconds prints as a duration: 180 gives "03:00", 65 gives
		// "01:05".
		return this.timeFormat.format(new Date(this.remainingSeconds*1000));
	}
	
	public void startCountDownTime(final FireLayer layer){
		this.registerUpdateHandler(new TimerHandler(TimeConstants.COUNTDOWNINTERVAL, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Checked before the decrement, so the sound plays on the ticks for 10 down to 1,
				// ten times in all.
				if(remainingSeconds<=10&&remainingSeconds>0){
					AudioUtil.playTimeWarningSound();
				}
				if(remainingSeconds>0){
					remainingSeconds--;
					updateRemainingText();
				}else {
					timerIcon.setVisible(false);
					progressBar.setVisible(false);
					progressEnd.setVisible(false);							
						layer.setIgnoreUpdate(true);
						layer.gameTimeOut();
					// Removing the handler stops the callback from calling gameTimeOut again.
					unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		
		
	}
	

	protected void updateRemainingText() {
		this.remainingText.setText(this.formatTimeString());
		float x = 34 - remainingText.getWidth()/2;
		this.remainingText.setPosition(x, 690);
		// Width scales linearly with time left: 90 of 180 seconds gives 380 * 90 / 180 = 190.
		this.progressBar.setWidth(TimeConstants.COUNTDOWNPROGRESSBARWIDTH * this.remainingSeconds / this.totalSeconds);
		this.progressEnd.setPosition(progressBar.getX()+ progressBar.getWidth(),707);
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class TimeConstants {	
			public static final float COUNTDOWNPROGRESSBARWIDTH = 380f;
			/**
			 * One-second interval for the repeating countdown handler.
			 */
			public static final float COUNTDOWNINTERVAL = 1.00f;	
			public static final int SECONDSPERMINUTE = 60;	
	}



}
