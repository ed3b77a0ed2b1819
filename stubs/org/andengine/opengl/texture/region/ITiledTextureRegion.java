// Plain stand-in for AndEngine's ITiledTextureRegion.
package org.andengine.opengl.texture.region;

/**
 * A region cut into equal tiles; getWidth() and getHeight() give one tile's size.
 */
public interface ITiledTextureRegion extends ITextureRegion {

    int getTileCount();
}
