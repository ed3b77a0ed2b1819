// Plain stand-in for AndEngine's HorizontalAlign: how the lines of a text line up.
package org.andengine.util;

public enum HorizontalAlign {
    LEFT, CENTER
}
