// Plain stand-in for AndEngine's TiledTextureRegion.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Columns by rows tiles of a rectangle; as a region it is its first tile.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

    private final int mTileCount;

    private TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
            final float pTileWidth, final float pTileHeight, final int pTileCount) {
        super(pTexture, pTextureX, pTextureY, pTileWidth, pTileHeight);
        mTileCount = pTileCount;
    }

    /**
     * Cuts the pWidth by pHeight rectangle at (pTextureX, pTextureY) into pTileColumns by
     * pTileRows tiles.
     */
    public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY,
            final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
        return new TiledTextureRegion(pTexture, pTextureX, pTextureY, (float) pWidth / pTileColumns,
                (float) pHeight / pTileRows, pTileColumns * pTileRows);
    }

    @Override
    public int getTileCount() {
        return mTileCount;
    }
}
