// Plain stand-in for AndEngine's TexturePacker extension TexturePack.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

/**
 * A sheet image and the regions cut from it.
 */
public class TexturePack {

    private final ITexture mTexture;

    private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

    TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
        mTexture = pTexture;
        mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
    }

    public void loadTexture() {
        mTexture.load();
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return mTexturePackTextureRegionLibrary;
    }
}
