// Plain stand-in for AndEngine's TextOptions: how a text's lines are aligned; nothing is drawn, so it is not kept.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

    public TextOptions(final HorizontalAlign pHorizontalAlign) {
    }
}
