// Plain stand-in for AndEngine's TextureManager.
package org.andengine.opengl.texture;

/**
 * Handed to every texture; with no GL here it has nothing to manage.
 */
public class TextureManager {
}
