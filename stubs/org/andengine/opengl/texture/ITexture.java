// Plain stand-in for AndEngine's ITexture.
package org.andengine.opengl.texture;

/**
 * A texture's size in pixels. Nothing is uploaded here: load() has no GL to load into.
 */
public interface ITexture {

    int getWidth();

    int getHeight();

    void load();
}
