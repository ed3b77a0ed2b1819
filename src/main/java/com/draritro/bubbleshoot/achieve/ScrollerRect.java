/*
 * Transparent rectangle on the shared vertex buffer manager, so it can group or bound child
 * entities without drawing anything itself.
 */
package com.draritro.bubbleshoot.achieve;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.color.Color;

public class ScrollerRect extends Rectangle {

	public ScrollerRect(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight, ConstantsUtil.vertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
	}
}
