/*
 * Base scene that plays a half-second enter or exit transition and tells its subclass when the
 * transition ends. A caller picks an ANIMATION value. startEnterAnimation calls the subclass hook
 * startAnimation, records the value, and registers a modifier with enterListener, either on the
 * scene itself or on a temporary black full-screen rectangle. startExitAnimation does the same
 * with exitListener and also stores a target SCENE. When a modifier finishes, enterListener turns
 * key handling on and calls onEndEnterAnimation, while exitListener passes the stored SCENE to
 * onEndExitAnimation. The recorded animation is shared state: enterListener reads it, and
 * applyRotation reads it on every draw to choose the rotation axis and pivot.
 */
package com.draritro.bubbleshoot.framework.imp;

import android.view.KeyEvent;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialInOut;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Subclasses must implement startAnimation, onEndEnterAnimation and onEndExitAnimation. Every
 * hard-coded offset below assumes a 480 by 800 layout: the scale and rotation pivot (240, 400) is
 * its midpoint, and each slide covers one full width or height.
 */
public abstract class AbstractScene extends Scene{
	
	public AbstractScene(){

	}
	
	/**
	 * Names the scene to move to after an exit transition; this class only stores the value and
	 * passes it back through onEndExitAnimation.
	 */
	public enum SCENE {
		MainMenuSceneID,LevelSceneID,GameSceneID,AchieveSceneID
	}
	/**
	 * Each value maps to one enter method and one exit method through the two switches below, and
	 * the rotation values also decide the axis used by applyRotation.
	 */
	public enum ANIMATION{
		LEFT_2_RIGHT,RIGHT_2_LEFT,FADE_OUT,FADE_IN,UP_2_DOWN,DOWN_2_UP,
		SCALE,NARROW,CENTER_SCALE,CENTER_NARROW,CENTER_ROTATE_SCALE,CENTER_ROTATE_NARROW,
		ROTATE_X_AXIS_FIRST_QUARTER,ROTATE_X_AXIS_LAST_QUARTER,
		ROTATE_Y_AXIS_FIRST_QUARTER,ROTATE_Y_AXIS_LAST_QUARTER
	}
	
	/**
	 * Length in seconds of every modifier built here, so each transition takes half a second and
	 * the two halves of a parallel pair end together.
	 */
	private float animationDuration=0.5f;
	/**
	 * Last chosen transition, written by both start methods and read by enterListener and by
	 * applyRotation on each draw; it stays null until a start method runs.
	 */
	ANIMATION animation;
	SCENE exitScene;
	/**
	 * Starts false and turns true only when an enter modifier finishes, so isKeyDownEnable reports
	 * false while the scene is still entering.
	 */
	boolean keyDownEnabled=false;
	public boolean isKeyDownEnable(){
		return keyDownEnabled;
	}
	/**
	 * startAnimation runs before animation is assigned, so the hook still sees the previous value
	 * (null on first entry). The switch then builds the chosen modifier with enterListener. Every
	 * constant has a case, so only a null argument fails, with a NullPointerException from the
	 * switch.
	 */
	public void startEnterAnimation(ANIMATION animation){
		startAnimation();
		this.animation=animation;
		switch(animation){
		case LEFT_2_RIGHT:
			left2rightAnimation();
			break;
		case RIGHT_2_LEFT:
			right2leftAnimation();
			break;
		case FADE_OUT:
			fadeOutAnimation();
			break;
		case FADE_IN:
			fadeInAnimation();
			break;
		case UP_2_DOWN:
			up2downAnimation();
			break;
		case DOWN_2_UP:
			down2upAnimation();
			break;
		case SCALE:
			scaleAnimation();
			break;
		case NARROW:
			narrowAnimation();
			break;
		case CENTER_SCALE:
			centerScaleAnimation();
			break;
		case CENTER_NARROW:
			centerNarrowAnimation();
			break;
		case CENTER_ROTATE_SCALE:
			centerRotateScaleAnimation();
			break;
		case CENTER_ROTATE_NARROW:
			centerRotateNarrowAnimation();
			break;
		case ROTATE_X_AXIS_FIRST_QUARTER:
			rotateXAxisFirstQuarterAniamtion();
			break;
		case ROTATE_X_AXIS_LAST_QUARTER:
			rotateXAxisLastQuarterAniamtion();
			break;
		case ROTATE_Y_AXIS_FIRST_QUARTER:
			rotateYAxisFirstQuarterAniamtion();
			break;
		case ROTATE_Y_AXIS_LAST_QUARTER:
			rotateYAxisLastQuarterAniamtion();
			break;
		}
	}

	/**
	 * Unlike the enter path, no subclass hook runs first and keyDownEnabled is left as it is; the
	 * target is stored so exitListener can report it once the modifier ends.
	 */
	public void startExitAnimation(ANIMATION animation,SCENE exitScene){
		this.animation=animation;
		this.exitScene=exitScene;
		
		switch(animation){
		case LEFT_2_RIGHT:
			exitLeft2RightAnimation();
			break;
		case RIGHT_2_LEFT:
			exitRight2LeftAnimation();
			break;
		case FADE_OUT:
			exitFadeOutAnimation();
			break;
		case FADE_IN:
			exitFadeInAnimation();
			break;
		case UP_2_DOWN:
			exitUp2DownAnimation();
			break;
		case DOWN_2_UP:
			exitDown2UpAnimation();
			break;
		case SCALE:
			exitScaleAnimation();
			break;
		case NARROW:
			exitNarrowAnimation();
			break;
		case CENTER_SCALE:
			exitCenterScaleAnimation();
			break;
		case CENTER_NARROW:
			exitCenterNarrowAnimation();
			break;
		case CENTER_ROTATE_SCALE:
			exitCenterRotateScaleAnimation();
			break;
		case CENTER_ROTATE_NARROW:
			exitCenterRotateNarrowAnimation();
			break;
		case ROTATE_X_AXIS_FIRST_QUARTER:
			exitRotateXAxisFirstQuarterAniamtion();
			break;
		case ROTATE_X_AXIS_LAST_QUARTER:
			exitRotateXAxisLastQuarterAniamtion();
			break;
		case ROTATE_Y_AXIS_FIRST_QUARTER:
			exitRotateYAxisFirstQuarterAniamtion();
			break;
		case ROTATE_Y_AXIS_LAST_QUARTER:
			exitRotateYAxisLastQuarterAniamtion();
			break;
		}
	}
	
	/**
	 * Shared by every enter method. For FADE_IN and FADE_OUT the modifier sits on the black
	 * rectangle, so pItem is that rectangle; for every other case pItem is the scene itself.
	 */
	IEntityModifierListener enterListener=new IEntityModifierListener(){

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				final IEntity pItem) {
			// Only the fade cases clean up, because only they attach an extra entity. Detaching
			// and releasing are posted to the update thread instead of being done inside this
			// callback, so the child list is not changed while modifiers are still being applied.
			switch(animation){
			case FADE_OUT:
			case FADE_IN:
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable(){
					@Override
					public void run() {
						detachChild(pItem);
						RecyleUtil.release(pItem);
					}
				});
				break;
			}
			// Runs for every enter animation after the removal has only been queued, so
			// onEndEnterAnimation can run before the rectangle is actually detached.
			keyDownEnabled=true;
			onEndEnterAnimation();
		}
	};
	
	/**
	 * Fires when the exit modifier ends and reports the target stored by startExitAnimation.
	 */
	IEntityModifierListener exitListener=new IEntityModifierListener(){

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			onEndExitAnimation(exitScene);
		}
	};
	
	/**
	 * Called at the start of startEnterAnimation, before any position, scale or modifier is set.
	 */
	public abstract void startAnimation();
	
	/**
	 * Called after the enter modifier ends and keyDownEnabled has become true.
	 */
	public abstract void onEndEnterAnimation();
	
	public abstract void onEndExitAnimation(SCENE scene);
	
	/**
	 * Places the scene one layout height (800) below its resting spot and eases Y from 800 back to
	 * 0; up2downAnimation mirrors this, starting from -800.
	 */
	private void down2upAnimation() {
		this.setPosition(0, 800);
		IEntityModifier moveMod=new MoveYModifier(animationDuration,800,0,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(enterListener);
		this.registerEntityModifier(moveMod);
	}

	private void up2downAnimation() {
		this.setPosition(0, -800);
		IEntityModifier moveMod=new MoveYModifier(animationDuration,-800,0,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(enterListener);
		this.registerEntityModifier(moveMod);
	}
	
	/**
	 * RotationModifier only changes mRotation; applyRotation picks the y axis from the animation
	 * field. Starting at 270 the scene is edge-on to the view, and it ends at 360, which draws the
	 * same as 0, so it turns into view. setRotation puts the scene at its start angle before the
	 * modifier's first update. The y-axis variants ease linearly, while the x-axis ones ease
	 * exponentially.
	 */
	private void rotateYAxisLastQuarterAniamtion(){
		setRotation(270);		
		IEntityModifier rotateMod=new RotationModifier(animationDuration,270,360,EaseLinear.getInstance());
		rotateMod.addModifierListener(enterListener);
		this.registerEntityModifier(rotateMod);
	}
	
	/**
	 * Turns from 0 to 90 degrees, so the scene ends edge-on. No setRotation comes first, so until
	 * the modifier's first update the scene keeps whatever rotation it already had.
	 */
	private void rotateYAxisFirstQuarterAniamtion(){
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,90,EaseLinear.getInstance());
		rotateMod.addModifierListener(enterListener);
		this.registerEntityModifier(rotateMod);
	}
	
	private void rotateXAxisLastQuarterAniamtion(){
		setRotation(270);		
		IEntityModifier rotateMod=new RotationModifier(animationDuration,270,360,EaseExponentialInOut.getInstance());
		rotateMod.addModifierListener(enterListener);
		this.registerEntityModifier(rotateMod);
	}
	
	private void rotateXAxisFirstQuarterAniamtion(){
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,90,EaseExponentialInOut.getInstance());
		rotateMod.addModifierListener(enterListener);
		this.registerEntityModifier(rotateMod);
	}
	
	/**
	 * Grows from nothing to full size around the current scale centre. The CENTER_ variants first
	 * move the scale centre to (240, 400), so the scene grows out of the middle of the layout
	 * instead.
	 */
	private void scaleAnimation() {
		this.setScale(0, 0);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(enterListener);
		this.registerEntityModifier(scaleMod);
	}

	private void narrowAnimation() {
		this.setScale(1, 1);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(enterListener);
		this.registerEntityModifier(scaleMod);
	}
	
	/**
	 * Rotation and shrinking run side by side. The listener is attached to the
	 * ParallelEntityModifier so it fires once, when both children finish, rather than once per
	 * child. The eased curve is symmetric, so at 0.25 s the turn is at 180 degrees and the scale
	 * at 0.5.
	 */
	private void centerRotateNarrowAnimation() {
		
		this.setScale(1, 1);
		this.setScaleCenter(240, 400);
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,360,EaseExponentialInOut.getInstance());
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		IEntityModifier parallelMod=new ParallelEntityModifier(rotateMod,scaleMod);
		parallelMod.addModifierListener(enterListener);
		this.registerEntityModifier(parallelMod);
	}

	private void centerRotateScaleAnimation() {
		
		this.setScale(0, 0);
		this.setScaleCenter(240, 400);
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,360,EaseExponentialInOut.getInstance());
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		IEntityModifier parallelMod=new ParallelEntityModifier(rotateMod,scaleMod);
		parallelMod.addModifierListener(enterListener);
		this.registerEntityModifier(parallelMod);
	}
	
	private void centerNarrowAnimation() {
		this.setScale(1, 1);
		this.setScaleCenter(240, 400);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(enterListener);
		this.registerEntityModifier(scaleMod);
	}

	private void centerScaleAnimation() {
		this.setScale(0, 0);
		this.setScaleCenter(240, 400);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(enterListener);
		this.registerEntityModifier(scaleMod);
	}

	/**
	 * Starts one layout width to the left (-480) and slides X to 0; right2leftAnimation mirrors
	 * this from +480. Only X is animated, so setPosition also resets Y to 0.
	 */
	private void left2rightAnimation(){
		this.setPosition(-480,0);
		IEntityModifier moveMod=new MoveXModifier(animationDuration,-480,0,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(enterListener);
		this.registerEntityModifier(moveMod);
	}
	
	private void right2leftAnimation(){
		this.setPosition(480,0);
		IEntityModifier moveMod=new MoveXModifier(animationDuration,480,0,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(enterListener);
		this.registerEntityModifier(moveMod);
	}
	
	/**
	 * A black 480 by 800 rectangle covers the scene at full opacity and fades from 1 to 0,
	 * revealing the scene. Because the modifier belongs to the rectangle, enterListener receives
	 * the rectangle and removes it. It draws above children attached before it.
	 */
	private void fadeInAnimation() {
		Rectangle rect=new Rectangle(0,0,480,800,ConstantsUtil.vertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(1f);
		this.attachChild(rect);
		AlphaModifier modifier=new AlphaModifier(animationDuration,1,0);
		modifier.addModifierListener(enterListener);
		rect.registerEntityModifier(modifier);
	}
	
	/**
	 * Same rectangle in reverse: alpha rises from 0 to 1, so the scene ends covered in black just
	 * before enterListener removes the rectangle.
	 */
	private void fadeOutAnimation() {
		Rectangle rect=new Rectangle(0,0,480,800,ConstantsUtil.vertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0f);
		this.attachChild(rect);
		AlphaModifier modifier=new AlphaModifier(animationDuration,0,1);
		modifier.addModifierListener(enterListener);
		rect.registerEntityModifier(modifier);
	}
	
	/**
	 * Uses the same values as centerRotateNarrowAnimation. Only the listener differs, so the end
	 * of the transition calls onEndExitAnimation instead of onEndEnterAnimation.
	 */
	private void exitCenterRotateNarrowAnimation() {		
		this.setScale(1, 1);
		this.setScaleCenter(240, 400);
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,360,EaseExponentialInOut.getInstance());
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		IEntityModifier parallelMod=new ParallelEntityModifier(rotateMod,scaleMod);
		parallelMod.addModifierListener(exitListener);
		this.registerEntityModifier(parallelMod);
	}

	private void exitCenterRotateScaleAnimation() {	
		this.setScale(0, 0);
		this.setScaleCenter(240, 400);
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,360,EaseExponentialInOut.getInstance());
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		IEntityModifier parallelMod=new ParallelEntityModifier(rotateMod,scaleMod);
		parallelMod.addModifierListener(exitListener);
		this.registerEntityModifier(parallelMod);
	}
	

	private void exitCenterNarrowAnimation() {
		this.setScale(1, 1);
		this.setScaleCenter(240, 400);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(exitListener);
		this.registerEntityModifier(scaleMod);
	}
	
	private void exitCenterScaleAnimation() {
		this.setScale(0, 0);
		this.setScaleCenter(240, 400);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(exitListener);
		this.registerEntityModifier(scaleMod);
	}
	
	/**
	 * Builds the same rectangle and fade as fadeInAnimation but reports through exitListener.
	 */
	private void exitFadeInAnimation() {
		Rectangle rect=new Rectangle(0,0,480,800,ConstantsUtil.vertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(1f);
		this.attachChild(rect);
		AlphaModifier modifier=new AlphaModifier(animationDuration,1,0);
		modifier.addModifierListener(exitListener);
		rect.registerEntityModifier(modifier);
	}
	
	private void exitFadeOutAnimation() {
		Rectangle rect=new Rectangle(0,0,480,800,ConstantsUtil.vertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0f);
		this.attachChild(rect);
		AlphaModifier modifier=new AlphaModifier(animationDuration,0,1);
		modifier.addModifierListener(exitListener);
		rect.registerEntityModifier(modifier);
	}

	/**
	 * Exit slides start from 0 whatever the current position is and move one width or height off
	 * screen. Here X goes from 0 to -480, so the scene leaves through the left edge;
	 * exitLeft2RightAnimation uses +480.
	 */
	private void exitRight2LeftAnimation() {
		IEntityModifier moveMod=new MoveXModifier(animationDuration,0,-480,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(exitListener);
		this.registerEntityModifier(moveMod);
	}

	private void exitLeft2RightAnimation() {
		IEntityModifier moveMod=new MoveXModifier(animationDuration,0,480,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(exitListener);
		this.registerEntityModifier(moveMod);
	}

	/**
	 * Y goes from 0 to 800, pushing the scene below an 800-high view; exitDown2UpAnimation uses
	 * -800 to leave through the top.
	 */
	private void exitUp2DownAnimation() {
		IEntityModifier moveMod=new MoveYModifier(animationDuration,0,800,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(exitListener);
		this.registerEntityModifier(moveMod);
	}

	private void exitDown2UpAnimation() {
		IEntityModifier moveMod=new MoveYModifier(animationDuration,0,-800,EaseExponentialInOut.getInstance());
		moveMod.addModifierListener(exitListener);
		this.registerEntityModifier(moveMod);
	}

	/**
	 * Uses the same values as scaleAnimation, growing from 0 to 1 around the current scale centre.
	 */
	private void exitScaleAnimation() {
		this.setScale(0, 0);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 0,1,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(exitListener);
		this.registerEntityModifier(scaleMod);
	}

	private void exitNarrowAnimation() {
		this.setScale(1, 1);
		IEntityModifier scaleMod=new ScaleModifier(animationDuration, 1,0,EaseExponentialInOut.getInstance());
		scaleMod.addModifierListener(exitListener);
		this.registerEntityModifier(scaleMod);
	}
	
	private void exitRotateXAxisFirstQuarterAniamtion(){
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,90,EaseExponentialInOut.getInstance());
		rotateMod.addModifierListener(exitListener);
		this.registerEntityModifier(rotateMod);
	}
	
	/**
	 * The same 270-to-360 turn as the enter version, about the x axis, reported through
	 * exitListener.
	 */
	private void exitRotateXAxisLastQuarterAniamtion(){
		setRotation(270);		
		IEntityModifier rotateMod=new RotationModifier(animationDuration,270,360,EaseExponentialInOut.getInstance());
		rotateMod.addModifierListener(exitListener);
		this.registerEntityModifier(rotateMod);
	}
	
	private void exitRotateYAxisFirstQuarterAniamtion(){
		IEntityModifier rotateMod=new RotationModifier(animationDuration,0,90,EaseLinear.getInstance());
		rotateMod.addModifierListener(exitListener);
		this.registerEntityModifier(rotateMod);
	}
	
	private void exitRotateYAxisLastQuarterAniamtion(){
		setRotation(270);		
		IEntityModifier rotateMod=new RotationModifier(animationDuration,270,360,EaseLinear.getInstance());
		rotateMod.addModifierListener(exitListener);
		this.registerEntityModifier(rotateMod);
	}
	
    // Rotates about the screen centre around the axis chosen by the current animation.
    @Override
    protected void applyRotation(final GLState pGLState) {
        // Reads the rotation set by the modifiers; the axis comes from the animation field rather
        // than always being the screen's z axis.
        final float rotation = this.mRotation;

        // A zero rotation adds no transform, so the matrix is left untouched and the switch is
        // skipped; that lets the scene draw while animation is still null. A nonzero rotation with
        // a null animation would throw in the switch.
        if(rotation != 0) {
            final float rotationCenterX = this.mRotationCenterX;
            final float rotationCenterY = this.mRotationCenterY;

            // This translate and the matching one after the switch wrap every case, so for the
            // centred cases the pivot is (rotationCenterX + 240, rotationCenterY + 400), which is
            // (240, 400) when the rotation centre is zero. The inner pair moves the origin to the
            // pivot, rotates, then moves back; without them the turn would happen about the
            // rotation centre.
            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
            switch(animation){
            case CENTER_ROTATE_SCALE:
            case CENTER_ROTATE_NARROW:
            	pGLState.translateModelViewGLMatrixf(240,400,0);
            	pGLState.rotateModelViewGLMatrixf(rotation, 0.0f, 0.0f, 1.0f);
            	pGLState.translateModelViewGLMatrixf(-240,-400,0);
            	break;
            case ROTATE_X_AXIS_FIRST_QUARTER:
            case ROTATE_X_AXIS_LAST_QUARTER:
            	pGLState.translateModelViewGLMatrixf(240,400,0);
            	// Axis (1, 0, 0) tips the scene top over bottom, and at 90 degrees it is seen
            	// edge-on.
            	pGLState.rotateModelViewGLMatrixf(rotation, 1.0f, 0.0f, 0.0f);
            	pGLState.translateModelViewGLMatrixf(-240,-400,0);
            	break;
            case ROTATE_Y_AXIS_FIRST_QUARTER:
            case ROTATE_Y_AXIS_LAST_QUARTER:
            	pGLState.translateModelViewGLMatrixf(240,400,0);
            	// Axis (0, 1, 0) turns the scene left to right, and at 90 degrees it is seen
            	// edge-on.
            	pGLState.rotateModelViewGLMatrixf(rotation, 0.0f, 1.0f, 0.0f);
            	pGLState.translateModelViewGLMatrixf(-240,-400,0);
            	break;
            default:
            	// Any other animation gets a plain in-plane turn about the rotation centre, with
            	// no extra offset to (240, 400).
            	pGLState.rotateModelViewGLMatrixf(rotation, 0.0f, 0.0f, 1.0f);
            	break;
            }
            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
        }
    }
	
	/**
	 * Returning false leaves the key event unconsumed; subclasses override this and can check
	 * isKeyDownEnable before acting.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
}
