// Plain stand-in for AndEngine's Text: a string laid out with a font's metrics; nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Its width is that of its widest line (the sum of the font's letter advances), its height the
 * number of lines times the font's line height. It holds at most as many characters as the
 * string it was made with. Nothing is drawn, so the alignment of its lines does not matter.
 */
public class Text extends RectangularShape {

    private final IFont mFont;

    private final int mCharactersMaximum;

    private CharSequence mText;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, null, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText), pVertexBufferObjectManager);
        mFont = pFont;
        mCharactersMaximum = pText.length();
        mText = pText;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Throws IllegalArgumentException for a text longer than the first one.
     */
    public void setText(final CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Text '" + pText + "' is longer than the " + mCharactersMaximum
                    + " characters this Text holds.");
        }
        mText = pText;
        setWidth(measureWidth(mFont, pText));
        setHeight(measureHeight(mFont, pText));
    }

    private static float measureWidth(final IFont pFont, final CharSequence pText) {
        float widest = 0;
        float width = 0;
        for (int i = 0; i < pText.length(); i++) {
            final char c = pText.charAt(i);
            if (c == '\n') {
                width = 0;
            } else {
                width += pFont.getLetterAdvance(c);
                widest = Math.max(widest, width);
            }
        }
        return widest;
    }

    private static float measureHeight(final IFont pFont, final CharSequence pText) {
        int lines = 1;
        for (int i = 0; i < pText.length(); i++) {
            if (pText.charAt(i) == '\n') {
                lines++;
            }
        }
        return lines * pFont.getLineHeight();
    }
}
