// Plain stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1; nothing is drawn, so it keeps no parts.
package org.andengine.util.color;

public class Color {

    public static final Color WHITE = new Color(1, 1, 1);

    public static final Color BLACK = new Color(0, 0, 0);

    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
    }
}
