// Plain stand-in for AndEngine's TexturePacker extension TexturePackLoader.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a pack's XML: a texture element naming its sheet image (opened under the asset base
 * path), holding textureregion elements with id, x, y, width and height.
 */
public class TexturePackLoader {

    private final TextureManager mTextureManager;

    private final String mAssetBasePath;

    public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
        mTextureManager = pTextureManager;
        mAssetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath)
            throws TexturePackParseException {
        ITexture texture = null;
        final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
        try {
            final InputStream in = pAssetManager.open(pAssetPath);
            try {
                final XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("texture")) {
                        final String file = mAssetBasePath + parser.getAttributeValue(null, "file");
                        // The sheet is always sampled BILINEAR here, whereas AndEngine's
                        // TexturePackLoader reads the filter and wrap options from the texture
                        // element's attributes.
                        texture = new BitmapTexture(mTextureManager, new IInputStreamOpener() {
                            @Override
                            public InputStream open() throws IOException {
                                return pAssetManager.open(file);
                            }
                        }, TextureOptions.BILINEAR);
                    } else if (parser.getName().equals("textureregion")) {
                        // Only id, x, y, width and height are read here; AndEngine's loader also
                        // reads whether each region is rotated and gives
                        // TexturePackerTextureRegion objects.
                        library.put(Integer.parseInt(parser.getAttributeValue(null, "id")), new TextureRegion(texture,
                                Integer.parseInt(parser.getAttributeValue(null, "x")),
                                Integer.parseInt(parser.getAttributeValue(null, "y")),
                                Integer.parseInt(parser.getAttributeValue(null, "width")),
                                Integer.parseInt(parser.getAttributeValue(null, "height"))));
                    }
                }
            } finally {
                in.close();
            }
        } catch (final IOException | XmlPullParserException | NumberFormatException e) {
            throw new TexturePackParseException(e);
        }
        if (texture == null) {
            throw new TexturePackParseException("No texture element in " + pAssetPath);
        }
        return new TexturePack(texture, library);
    }
}
