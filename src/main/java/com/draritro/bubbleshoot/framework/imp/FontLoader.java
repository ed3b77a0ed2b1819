/*
 * Builds AndEngine fonts from the shared font and texture managers: system-default fonts, bitmap
 * font files and TTF assets, the last two looked up under the common font folder. Each method
 * calls load() before returning, so the font is ready to draw.
 */
package com.draritro.bubbleshoot.framework.imp;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;

public class FontLoader
{
	public static IFont loadDefaultFont()
	{
		IFont font = FontFactory.create(ConstantsUtil.fontManager,
				ConstantsUtil.textureManager, 256, 256, 32.0f, true, Color.WHITE);
		font.load();
		return font;
	}

	/**
	 * Uses the same 256 by 256 texture and antialiasing as the no-argument version, but the size
	 * is widened to a float and the color is passed as an int.
	 */
	public static IFont loadDefaultFont(int size, int color)
	{
		IFont font = FontFactory.create(ConstantsUtil.fontManager,
				ConstantsUtil.textureManager, 256, 256, size, true, color);
		font.load();
		return font;
	}

	public static IFont loadFont(String fileName)
	{
		BitmapFont loadedFont = new BitmapFont(ConstantsUtil.textureManager,
				ConstantsUtil.assets, ConstantsUtil.fontPath + fileName,
				TextureOptions.BILINEAR);
		loadedFont.load();
		return loadedFont;
	}

	public static IFont loadTTFFont(String fontName)
	{
		BitmapTextureAtlas tex = new BitmapTextureAtlas(ConstantsUtil.textureManager, 256,
				256, TextureOptions.BILINEAR);

		IFont font = FontFactory.createFromAsset(ConstantsUtil.fontManager, tex,
				ConstantsUtil.assets, ConstantsUtil.fontPath + fontName, 32.0f,
				true, Color.WHITE);
		font.load();
		return font;
	}
}
