/*
 * Text that applies a fixed scale when built and reports the horizontal inset that scaling
 * produces.
 */
package com.draritro.bubbleshoot.framework;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;

public class MTText extends Text{

    private float scale;
    public MTText(float x, float y, IFont font, CharSequence text,
            TextOptions textOptions, float scale) {
        super(x, y, font, text, textOptions, ConstantsUtil.vertexBufferObjectManager);
        this.scale = scale;
        setScale(scale);
    }
    
    public float getHorizontalOffest(){
        // Half the width removed by scaling: a 200-wide text at scale 0.5 gives 200 * 0.5 / 2 =
        // 50.
        return this.getWidth() * (1 - scale) / 2;
    }

}
