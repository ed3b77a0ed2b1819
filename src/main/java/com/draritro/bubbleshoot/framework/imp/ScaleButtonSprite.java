/*
 * A ButtonSprite that answers a click with a quick grow-and-shrink animation and calls its own
 * listener only after the animation ends. The constructor hooks the base click listener, so a
 * click with no listener set does nothing. The button is disabled while the animation runs, so
 * taps during it are not taken as clicks.
 */
package com.draritro.bubbleshoot.framework.imp;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

public class ScaleButtonSprite extends ButtonSprite
{
	protected ScaleButtonSpriteClickListener clickListener;

	public ScaleButtonSprite(float pX, float pY, ITextureRegion region,
			VertexBufferObjectManager manager)
	{
		super(pX, pY, region, manager);
		registClickListener();
	}

	private void registClickListener()
	{
		this.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// With no listener, no animation runs. With one, click() waits until the whole
				// four-step animation ends, which takes 0.4 seconds at a 0.1 duration.
				if (clickListener != null)
				{
					startScaleAnimation(0.1f, 1f, 1.2f, new IModifierListener<IEntity>()
					{

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,
								IEntity pItem)
						{
							ScaleButtonSprite.this.setEnabled(false);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,
								IEntity pItem)
						{
							ScaleButtonSprite.this.setEnabled(true);
							clickListener.click();
						}
					});
				}
			}
		});
	}

	/**
	 * 缩放动画
	 * 
	 * @param duration
	 *            动画时间
	 * @param minScale
	 *            最小值
	 * @param maxScale
	 *            最大值
	 * @param modifierListener
	 *            动画监听
	 */
	public void startScaleAnimation(float duration, float minScale,
			float maxScale, IModifierListener<IEntity> modifierListener)
	{
		// Each of the four steps lasts duration: the scale goes from min to max, holds, returns to
		// min and holds again before the listener's finish callback fires.
		ScaleModifier sc1 = new ScaleModifier(duration, minScale, maxScale);
		DelayModifier dm1 = new DelayModifier(duration);
		ScaleModifier sc2 = new ScaleModifier(duration, maxScale, minScale);
		DelayModifier dm2 = new DelayModifier(duration);
		SequenceEntityModifier sqm = new SequenceEntityModifier(sc1, dm1, sc2,
				dm2);
		sqm.addModifierListener(modifierListener);
		registerEntityModifier(sqm);
	}

	public void setScaleButtonSpriteClickListener(ScaleButtonSpriteClickListener listener)
	{
		this.clickListener = listener;
	}

	public interface ScaleButtonSpriteClickListener
	{
		public void click();
	}
}
