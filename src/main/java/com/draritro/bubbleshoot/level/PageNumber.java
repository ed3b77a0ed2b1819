/*
 * Draws a row of five page dots, 40 pixels apart from x 160 at y 684, each a two-tile sprite
 * stored in a map under its zero-based index. setPageIndex stores the index and update shows tile
 * 1 on the dot whose key matches and tile 0 on every other, so an index outside 0 to 4 leaves all
 * dots on tile 0. The dot tiles come from LevelScene.pageDotTiles, which must be loaded before
 * construction.
 */
package com.draritro.bubbleshoot.level;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;

public class PageNumber extends Entity {
	private int pageIndex;
	private HashMap<Integer, TiledSprite> dotSprites;
	private TiledSprite dot0,dot1,dot2,dot3,dot4;
	
	/**
	 * Reused by the constructor and update to walk the map; reassigned at the start of each pass.
	 */
	private Iterator iterator;

	public PageNumber(int pageIndex) {
		super();
		dotSprites=new HashMap<Integer, TiledSprite>();
		this.pageIndex = pageIndex;
		
		dot0=new TiledSprite(0, 0, LevelScene.pageDotTiles, ConstantsUtil.vertexBufferObjectManager);
		dot0.setPosition(160, 684);
		dotSprites.put(0, dot0);
		
		dot1=new TiledSprite(0, 0, LevelScene.pageDotTiles, ConstantsUtil.vertexBufferObjectManager);
		dot1.setPosition(160+40, 684);
		dotSprites.put(1, dot1);
		
		dot2=new TiledSprite(0, 0, LevelScene.pageDotTiles, ConstantsUtil.vertexBufferObjectManager);
		dot2.setPosition(160+40*2, 684);
		dotSprites.put(2, dot2);
		
		dot3=new TiledSprite(0, 0, LevelScene.pageDotTiles, ConstantsUtil.vertexBufferObjectManager);
		dot3.setPosition(160+40*3, 684);
		dotSprites.put(3, dot3);
		
		dot4=new TiledSprite(0, 0, LevelScene.pageDotTiles, ConstantsUtil.vertexBufferObjectManager);
		dot4.setPosition(160+40*4, 684);
		dotSprites.put(4, dot4);
		
		// Attaches every dot as a child so they draw and move with this entity; HashMap order only
		// affects draw order.
		iterator=dotSprites.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			TiledSprite sprite = (TiledSprite)entry.getValue();
			attachChild(sprite);
		}

		// Shows the starting index at once.
		update();

	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		update();
	}

	private void update() {
		iterator=dotSprites.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			TiledSprite sprite = (TiledSprite)entry.getValue();
			int id=(Integer)entry.getKey();
			// Matched by key, so pageIndex 2 lights the third dot from the left, at x 240.
			if(id==pageIndex){
				sprite.setCurrentTileIndex(1);
			}else{
				sprite.setCurrentTileIndex(0);
			}
		}		
		

	}

}
