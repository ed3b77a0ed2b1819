// Plain stand-in for AndEngine's FontFactory.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

/**
 * Makes fonts of a typeface at a size. Nothing is drawn here, so the colour is not used.
 */
public class FontFactory {

    /**
     * The default typeface, on a new pTextureWidth by pTextureHeight texture.
     */
    public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
            final int pTextureWidth, final int pTextureHeight, final float pSize, final boolean pAntiAlias,
            final Color pColor) {
        return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight,
                TextureOptions.BILINEAR), Typeface.DEFAULT, pSize, pAntiAlias);
    }

    /**
     * As above, with an Android colour int.
     */
    public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
            final int pTextureWidth, final int pTextureHeight, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight,
                TextureOptions.BILINEAR), Typeface.DEFAULT, pSize, pAntiAlias);
    }

    /**
     * The typeface of the font file at pAssetPath.
     */
    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize,
            final boolean pAntiAlias, final Color pColor) {
        return new Font(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, pAssetPath), pSize,
                pAntiAlias);
    }
}
