/*
 * Transparent rectangle tile for the level-select screen. Built with a LevelVO, it shows the ring
 * icon, the level number near the top and a star strip. Built without one, it shows only the panel
 * image, and getLevelVO then returns null.
 */
package com.draritro.bubbleshoot.level;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * @description 单个关卡项目
 */
public class LevelItem extends Rectangle{

	protected float downX;
	protected boolean clickArmed;
	private LevelVO levelVO;
	
	public LevelItem(LevelVO levelVO, float pX, float pY, float width, float height) {
		super(pX, pY, width, height, ConstantsUtil.vertexBufferObjectManager);
		this.setColor(Color.TRANSPARENT);
		this.levelVO = levelVO;
		Sprite ring = new Sprite(0, 0, LevelScene.iconRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(ring);
		
		Text text = new Text(0, 0, LevelScene.font, String.valueOf(levelVO.levelIndex), new TextOptions(HorizontalAlign.CENTER), ConstantsUtil.vertexBufferObjectManager);
		// Centres the number 2 px left of true centre, e.g. width 80 and text width 20 give x =
		// 28, with y = 5.
		text.setPosition((width - text.getWidth()) / 2 - 2,5);
		attachChild(text);
		TiledSprite star = new TiledSprite(0, 0, LevelScene.levelTiles, ConstantsUtil.vertexBufferObjectManager);
		star.setWidth(62);
		star.setHeight(35);
		// Centres the fixed 62 px strip, e.g. width 80 gives x = 9, at y = 36 below the number.
		star.setPosition((getWidth() - star.getWidth()) / 2, 36);
		// The star count is used directly as the tile index, so tile n must show n stars.
		star.setCurrentTileIndex(levelVO.starCount);
		attachChild(star);
	}
	
	/**
	 * Builds a tile with no level data; levelVO stays null.
	 */
	public LevelItem(float pX, float pY, float width, float height) {
		super(pX, pY, width, height, ConstantsUtil.vertexBufferObjectManager);
		this.setColor(Color.TRANSPARENT);
		Sprite sprite = new Sprite(0, 0, LevelScene.panelRegion, ConstantsUtil.vertexBufferObjectManager);
		attachChild(sprite);
	}

	/**
	 * @return the levelVO
	 */
	public LevelVO getLevelVO() {
		return levelVO;
	}
	
}
