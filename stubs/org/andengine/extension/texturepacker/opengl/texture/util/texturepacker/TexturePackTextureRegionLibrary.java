// Plain stand-in for AndEngine's TexturePacker extension TexturePackTextureRegionLibrary.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A texture pack's regions by id.
 */
public class TexturePackTextureRegionLibrary {

    private final Map<Integer, TextureRegion> mRegions = new HashMap<Integer, TextureRegion>();

    void put(final int pID, final TextureRegion pTextureRegion) {
        mRegions.put(pID, pTextureRegion);
    }

    /**
     * The region with id pID, or null.
     */
    public TextureRegion get(final int pID) {
        return mRegions.get(pID);
    }
}
