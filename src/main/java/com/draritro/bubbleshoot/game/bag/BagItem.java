/*
 * A tiled button for one bag prop that can carry an "x<count>" label in its bottom-right corner.
 */
package com.draritro.bubbleshoot.game.bag;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class BagItem extends ButtonSprite
{
	private Text remainText;
	public BagItem(float posX,float posY,ITiledTextureRegion textureRegion)
	{
		super(posX, posY, textureRegion, ConstantsUtil.vertexBufferObjectManager);
	}
	/**
	 * The label is built with the six-character string "x00000" before the real text is set, since
	 * an AndEngine Text takes its character capacity from its initial string. It is pinned 5 px
	 * from the right edge and flush with the bottom.
	 */
	public void createRemainText(int count)
	{
		remainText=new Text(0, 0, GameScene.defaultFont, "x00000", ConstantsUtil.vertexBufferObjectManager);
		remainText.setText("x"+count);
		remainText.setPosition(getWidth()-remainText.getWidth()-5, getHeight()-remainText.getHeight());
		attachChild(remainText);
	}
	/**
	 * createRemainText must have run first, or remainText is null; the position is recomputed
	 * because the width changes with the digit count.
	 */
	public void updateRemainText(int count)
	{
		remainText.setText("x"+count);
		remainText.setPosition(getWidth()-remainText.getWidth()-5, getHeight()-remainText.getHeight());
	}
	public Text getRemainText()
	{
		return remainText;
	}
}
