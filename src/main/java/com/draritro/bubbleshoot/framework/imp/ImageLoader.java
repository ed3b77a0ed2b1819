package com.draritro.bubbleshoot.framework.imp;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class ImageLoader
{
	/**
	 * create a texture region with a picture from assets directory.
	 * returns null if loading fails.
	 */
	public static ITextureRegion loadTextureRegion(final String assetPath)
	{
		TextureRegion textureRegion = null;
		try
		{
			ITexture texture = new BitmapTexture(
					ConstantsUtil.textureManager, new IInputStreamOpener()
					{
						@Override
						public InputStream open() throws IOException
						{
							return ConstantsUtil.assets
									.open(ConstantsUtil.imagePath + assetPath);
						}
					}, TextureOptions.BILINEAR);
			texture.load();
			// The region covers the whole texture.
			textureRegion = TextureRegionFactory.extractFromTexture(texture);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return textureRegion;
	}

	/**
	 * create a tiled texture region covering the given region.
	 * 
	 * @param column
	 *            number of tile columns
	 * @param row
	 *            number of tile rows
	 */
	public static ITiledTextureRegion loadTiledTextureRegion(
			ITextureRegion region, int column, int row)
	{
		return TiledTextureRegion.create(
				region.getTexture(), (int) region.getTextureX(),
				(int) region.getTextureY(), (int) region.getWidth(),
				(int) region.getHeight(), column, row);
	}
}
