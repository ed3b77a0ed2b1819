// Plain stand-in for AndEngine's BitmapFont.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * A font read from a BMFont text file: the line height from its common line, each glyph's
 * advance from its char lines. Its page images sit beside the file.
 */
public class BitmapFont implements IFont {

    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

    private final Map<Character, Float> mAdvances = new HashMap<Character, Float>();

    private final Map<Integer, ITexture> mPages = new HashMap<Integer, ITexture>();

    private float mLineHeight;

    /**
     * Throws a RuntimeException when the file or a page image cannot be read.
     */
    public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager,
            final String pAssetPath, final TextureOptions pTextureOptions) {
        final String directory = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath),
                    "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only common, page and char lines are used here; AndEngine's BitmapFont also
                    // reads kerning lines and keeps each glyph's texture position and offsets.
                    final String tag = line.trim().split("\\s+", 2)[0];
                    final Map<String, String> attributes = new HashMap<String, String>();
                    final Matcher matcher = ATTRIBUTE.matcher(line);
                    while (matcher.find()) {
                        attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
                    }
                    if (tag.equals("common")) {
                        mLineHeight = Float.parseFloat(attributes.get("lineHeight"));
                    } else if (tag.equals("page")) {
                        final String file = directory + attributes.get("file");
                        mPages.put(Integer.valueOf(attributes.get("id")), new BitmapTexture(pTextureManager,
                                new IInputStreamOpener() {
                                    @Override
                                    public InputStream open() throws IOException {
                                        return pAssetManager.open(file);
                                    }
                                }, pTextureOptions));
                    } else if (tag.equals("char")) {
                        mAdvances.put((char) Integer.parseInt(attributes.get("id")),
                                Float.parseFloat(attributes.get("xadvance")));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (final IOException e) {
            throw new RuntimeException("Cannot read bitmap font " + pAssetPath, e);
        }
    }

    @Override
    public void load() {
        for (final ITexture page : mPages.values()) {
            // The pages' load() does nothing here, whereas AndEngine's BitmapFont uploads its page
            // textures.
            page.load();
        }
    }

    @Override
    public float getLineHeight() {
        return mLineHeight;
    }

    @Override
    public float getLetterAdvance(final char pChar) {
        final Float advance = mAdvances.get(pChar);
        // A char the font lacks advances 0 here, whereas AndEngine's BitmapFont throws
        // LetterNotFoundException from getLetter.
        return advance == null ? 0 : advance;
    }
}
