// Plain stand-in for AndEngine's ITextureRegion.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * A rectangle of a texture, in the texture's pixels.
 */
public interface ITextureRegion {

    float getTextureX();

    float getTextureY();

    float getWidth();

    float getHeight();

    ITexture getTexture();
}
