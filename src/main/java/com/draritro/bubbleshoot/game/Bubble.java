/*
 * Bubble sprite fixed at 46 by 46 pixels, whose integer type selects both its texture and any
 * special kind. A bubble is placed either at free coordinates or at a grid cell that
 * GameMap.getLocation turns into a position. On each frame in the Movement state only, it passes
 * the elapsed time to an attached update listener, which carries the motion.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;
import android.graphics.PointF;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Bubble extends Sprite {
	/**
	 * This field is set only by the grid constructor and stays null for bubbles built at free
	 * coordinates.
	 */
	public Point gridPoint;
	private PointF position;
	private BubbleState state = BubbleState.Idle;
	private IUpdateListener updateListener;

	private int type;

	/**
	 * Free-position constructor, which leaves gridPoint and position unset.
	 */
	public Bubble(float x, float y,
			ITextureRegion textureRegion, int type) {
		super(x, y, textureRegion, ConstantsUtil.vertexBufferObjectManager);
		this.type = type;
		setWidth(46);
		setHeight(46);
	}

	public Bubble(ITextureRegion textureRegion, Point point, int type) {
		super(0, 0, textureRegion, ConstantsUtil.vertexBufferObjectManager);
		this.gridPoint = point;
		setWidth(46);
		setHeight(46);
		position = GameMap.getLocation(point.x, point.y);
		setPosition(position.x, position.y);
        this.type = type;
	}

	
	public void setUpdateLisener(IUpdateListener updateListener) {
		this.updateListener = updateListener;
	}
		
	/**
	 * 获取中心点x坐标
	 * 
	 * @return 小球中心x坐标
	 */
	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Every state but Movement adds nothing, and Movement also does nothing while no listener
		// is attached.
		switch (state) {
		case Idle:
			break;
		case Busy:
			break;
			case Movement:
				if (updateListener != null) {
					updateListener.onUpdate(pSecondsElapsed);
				}
   			break;
		default:
			break;
		}
	}

	/**
	 * Only types 1 to 10 map to a texture; every other type, including the special numbers tested
	 * below, yields null.
	 */
	public static ITextureRegion getTextureRegionByType(int type) {
		switch (type) {
		case 1:
			return GameScene.bubbleRegion1;
		case 2:
			return GameScene.bubbleRegion2;
		case 3:
			return GameScene.bubbleRegion3;
		case 4:
			return GameScene.bubbleRegion4;
		case 5:
			return GameScene.bubbleRegion5;
		case 6:
			return GameScene.bubbleRegion6;
		case 7:
			return GameScene.bubbleRegion7;
		case 8:
			return GameScene.bubbleRegion8;
		case 9:
			return GameScene.bubbleRegion9;
		case 10:
			return GameScene.bubbleRegion10;
		default:
			return null;
		}
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
        this.type =type;
	}
	public void setBubbleState(BubbleState state) {
		this.state = state;
	}


	/**
	 * The special kinds use fixed type numbers above 10, so none of them matches one of the ten
	 * plain colours.
	 */
	public boolean isColorful() {
		return this.type == 18;
	}

	public boolean isBoom() {
		return this.type == 17;
	}
	public boolean isStone() {
		return this.type == 27;
	}
	public boolean isKey() {
		return this.type == 28;
	}
	public boolean isGold() {
		return this.type == 30;
	}
	public boolean isFire() {
		return this.type == 19;
	}

	public boolean isArrow() {
		return this.type == 20;
	}

	public boolean isDestoryRow() {
		return this.type == 21;
	}

	public boolean isDestorySame() {
		return this.type == 22;
	}
	public boolean isAddLine() {
		return this.type == 29;
	}

	public enum BubbleState {
		Idle,
		Animation,
		Busy,
		Invalid,
		Movement
	}

	public interface IUpdateListener {
		void onUpdate(float pSecondsElapsed);
	}
}
