// Plain stand-in for AndEngine's FontManager.
package org.andengine.opengl.font;

/**
 * Handed to every font; with no GL here it has nothing to manage.
 */
public class FontManager {
}
