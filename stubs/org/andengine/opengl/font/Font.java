// Plain stand-in for AndEngine's Font.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A font of a typeface at a size; its metrics are what a Paint with that typeface and size
 * measures.
 */
public class Font implements IFont {

    private final Paint mPaint = new Paint();

    private final float mLineHeight;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
            final float pSize, final boolean pAntiAlias) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mLineHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Nothing to load: glyphs are measured, never drawn.
     */
    @Override
    public void load() {
    }

    @Override
    public float getLineHeight() {
        return mLineHeight;
    }

    @Override
    public float getLetterAdvance(final char pChar) {
        return mPaint.measureText(String.valueOf(pChar));
    }
}
