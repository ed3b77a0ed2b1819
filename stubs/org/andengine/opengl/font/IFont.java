// Plain stand-in for AndEngine's IFont.
package org.andengine.opengl.font;

/**
 * The glyph metrics a text is laid out with, in pixels.
 */
public interface IFont {

    void load();

    float getLineHeight();

    /**
     * How far the pen moves after pChar; 0 for a char the font lacks.
     */
    float getLetterAdvance(char pChar);
}
