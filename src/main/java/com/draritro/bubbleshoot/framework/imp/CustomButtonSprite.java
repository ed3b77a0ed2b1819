/*
 * A two-tile toggle button in which tile 0 shows the on state and tile 1 the off state, and the
 * toggled flag follows whichever of these tiles is set. Touches drive a small pressed/normal state
 * machine. A release inside the sprite after a press plays a short grow-and-shrink animation, then
 * flips the tile and calls the listener.
 */
package com.draritro.bubbleshoot.framework.imp;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

public class CustomButtonSprite extends TiledSprite
{
	/**
	 * Tracks the touch in progress; a release counts as a click only if this is PRESSED at that
	 * moment.
	 */
	private State state;
	CustomClickListener clickListener;
	private boolean enabled = true;
	boolean toggled;

	public CustomButtonSprite(boolean toggled, float pX, float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.toggled = toggled;
		if (toggled)
		{
			setCurrentTileIndex(0);
		}
		else
		{
			setCurrentTileIndex(1);
		}
	}

	@Override
	public void setCurrentTileIndex(int pTileIndex)
	{
		super.setCurrentTileIndex(pTileIndex);
		if (pTileIndex == 0)
		{
			toggled = true;
		}
		else if (pTileIndex == 1)
		{
			toggled = false;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// The order of checks matters: a disabled button only records DISABLED, so a press made
		// during the click animation is dropped. Moving outside the bounds or cancelling resets to
		// NORMAL, which voids the pending click.
		if (!isEnabled())
		{
			state = State.DISABLED;
		}
		else if (event.isActionDown())
		{
			state = State.PRESSED;
		}
		else if (event.isActionCancel()
				|| !contains(event.getX(), event.getY()))
		{
			state = State.NORMAL;
		}
		else if (event.isActionUp() && state == State.PRESSED)
		{
			state = State.NORMAL;
			if (clickListener != null)
			{
				performClick();
			}
		}
		// Returns true for every event, even while disabled, so this sprite consumes the touch.
		return true;
	}

	private void performClick()
	{
		startScaleAnimation(0.1f, 1f, 1.2f, new IModifierListener<IEntity>()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
				setEnabled(false);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
				setEnabled(true);
				// Going through setCurrentTileIndex keeps the tile and the flag in step; the
				// override sets the same flag value again.
				if (toggled)
				{
					toggled = false;
					setCurrentTileIndex(1);
				}
				else
				{
					toggled = true;
					setCurrentTileIndex(0);
				}
				clickListener.onClick();
			}
		});
	}

	protected void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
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
		// The sequence scales up, holds, scales back and holds, each step lasting duration. With
		// 0.1 the full cycle takes 0.4 seconds, and the listener on the sequence fires at its
		// start and after the final hold.
		ScaleModifier sc1 = new ScaleModifier(duration, minScale, maxScale);
		DelayModifier dm1 = new DelayModifier(duration);
		ScaleModifier sc2 = new ScaleModifier(duration, maxScale, minScale);
		DelayModifier dm2 = new DelayModifier(duration);
		SequenceEntityModifier sqm = new SequenceEntityModifier(sc1, dm1, sc2,
				dm2);
		sqm.addModifierListener(modifierListener);
		registerEntityModifier(sqm);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setCustomClickListener(CustomClickListener listener)
	{
		this.clickListener = listener;
	}

	public interface CustomClickListener
	{
		public void onClick();
	}

	enum State
	{
		NORMAL, PRESSED, DISABLED;
	}
}
