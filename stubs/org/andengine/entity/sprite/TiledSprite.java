// Plain stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region at a time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * As big as one tile.
 */
public class TiledSprite extends Sprite {

    private final int mTileCount;

    private int mCurrentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, (ITextureRegion) pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * A region that is not tiled counts as a single tile.
     */
    TiledSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        mTileCount = pTextureRegion instanceof ITiledTextureRegion
                ? ((ITiledTextureRegion) pTextureRegion).getTileCount() : 1;
    }

    public int getTileCount() {
        return mTileCount;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
