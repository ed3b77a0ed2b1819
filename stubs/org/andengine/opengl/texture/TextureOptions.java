// Plain stand-in for AndEngine's TextureOptions.
package org.andengine.opengl.texture;

/**
 * Sampling options for a texture; nothing is sampled here.
 */
public class TextureOptions {

    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
