/*
 * Plays a two-layer text pop-up: a bottom and a top sprite are built from the given regions and
 * placed either at a given vertical center (x from GameUtil.CenterX) or on a bubble's center, and
 * each gets its own scale, fade and rise sequence. Only the bottom sprite's sequence carries a
 * finish listener, so its end decides when the whole entity is removed. On that finish, the entity
 * is detached from the parent stored by the constructor (map or scoreLayer), released through
 * RecyleUtil, and then the optional callback runs. The ScoreLayer constructors use variants with a
 * 0.3 s pause between the rise and the fade, and the bubble-based one keeps x at least 30 px
 * inside each side of a 480-wide area.
 */
package com.draritro.bubbleshoot.game.score;

import android.util.Log;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.game.Bubble;
import com.draritro.bubbleshoot.game.GameMap;
import com.draritro.bubbleshoot.game.ScoreLayer;
import com.draritro.bubbleshoot.util.GameUtil;
import com.draritro.bubbleshoot.util.RecyleUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * 文字特效... 工具类.. 飞起 和 落下...
 */
public class DoubleTextSprite extends Entity {
	/**
	 * Parent used by the GameMap constructors' removal listener; it stays null when a ScoreLayer
	 * constructor is used.
	 */
	GameMap map ;
    private Sprite topSprite ;
    private Sprite bottomSprite ;
    /**
     * Parent used by the ScoreLayer constructors' removal listener; it stays null when a GameMap
     * constructor is used.
     */
    ScoreLayer scoreLayer ;
	public DoubleTextSprite(ITextureRegion bottmT , ITextureRegion topT , GameMap gameMap , float y , final Callback callback){
		this.map = gameMap ;
		
		//1 底层滚动的文字...
		bottomSprite = new Sprite(0 , 0 ,bottmT , ConstantsUtil.vertexBufferObjectManager);
		// The given y is the vertical center, so half the height is subtracted; for a 40 px tall
		// sprite and y = 300 the top edge lands at 280.
		float y1 = y - bottomSprite.getHeight() / 2; // 基准 y ...
		bottomSprite.setPosition(GameUtil.CenterX(bottomSprite), y1);
		attachChild(bottomSprite);
		
		// Only the bottom sprite gets the finishing listener and the callback, so removal follows
		// its 1.5 s sequence.
		bottomSprite.registerEntityModifier(bootomAnimation(callback));
		
		//2 顶层渐渐出现的文字..
		topSprite = new Sprite(0 , 0 ,topT , ConstantsUtil.vertexBufferObjectManager);
	    y1 = y - topSprite.getHeight() / 2 ; //基准 y 
		topSprite.setPosition(GameUtil.CenterX(topSprite), y1);
		attachChild(topSprite);
		
		topSprite.registerEntityModifier(upAnimation());
	}
	
	/**
	 * 以泡泡的中心作为文字开始的位置...
	 */
    public DoubleTextSprite(ITextureRegion bottmT , ITextureRegion topT , GameMap gameMap , Bubble bubble){
		this.map = gameMap ;
		//1 底层的...
		bottomSprite = new Sprite(0 , 0 ,bottmT , ConstantsUtil.vertexBufferObjectManager);
		// Both sprites are centered on the bubble's center point by subtracting half their own
		// width and height.
		bottomSprite.setPosition(bubble.getCenterX() - bottomSprite.getWidth() / 2, bubble.getCenterY() - bottomSprite.getHeight() / 2);
		attachChild(bottomSprite);
		
		bottomSprite.registerEntityModifier(bootomAnimation(null));
		
		//2 顶层上升的...
		topSprite = new Sprite(0 , 0 ,topT , ConstantsUtil.vertexBufferObjectManager);
		topSprite.setPosition(bubble.getCenterX() - topSprite.getWidth() / 2, bubble.getCenterY() - topSprite.getHeight() / 2);
		attachChild(topSprite);
		
		topSprite.registerEntityModifier(upAnimation());
	}

	/**
	 * Phase one (1 s) scales 0 to 1.2, fades in and moves up 50 px at once. Phase two settles the
	 * scale back to 1 in 0.5 s while fading out over 1.5 s. A parallel modifier lasts as long as
	 * its longest part, so the whole sequence takes 2.5 s.
	 */
	private IEntityModifier upAnimation() {
		 ScaleModifier scaleModifier1 = new ScaleModifier(1, 0, 1.2f);
	     AlphaModifier alphaModifier1 = new AlphaModifier(1, 0, 1);
	     MoveByModifier moveByModifier = new MoveByModifier(1, 0, -50);
	     
	     ScaleModifier scaleModifier3 = new ScaleModifier(0.5f , 1.2f, 1);
	     AlphaModifier alphaModifier2 = new AlphaModifier(1.5f , 1, 0);
	     
	     ParallelEntityModifier parallelUp = new ParallelEntityModifier(scaleModifier1,alphaModifier1,moveByModifier);
	     ParallelEntityModifier parallelDown = new ParallelEntityModifier(scaleModifier3,alphaModifier2);
		return new SequenceEntityModifier(parallelUp,parallelDown);
	}

	/**
	 * Same 1 s rise as the top sprite, then it grows to 1.5 and fades out, both in 0.5 s, so the
	 * sequence ends after 1.5 s and fires the listener.
	 */
	private IEntityModifier bootomAnimation(final Callback callback) {
		 ScaleModifier scaleModifier1 = new ScaleModifier(1, 0, 1.2f);
	     AlphaModifier alphaModifier1 = new AlphaModifier(1, 0, 1);
	     MoveByModifier moveByModifier = new MoveByModifier(1, 0, -50);
	     
	     ScaleModifier scaleModifier3 = new ScaleModifier(0.5f , 1.2f, 1.5f);
	     AlphaModifier alphaModifier2 = new AlphaModifier(0.5f , 1, 0);
	     
	     ParallelEntityModifier parallelUp = new ParallelEntityModifier(scaleModifier1,alphaModifier1,moveByModifier);
	     ParallelEntityModifier parallelDown = new ParallelEntityModifier(scaleModifier3,alphaModifier2);
	     
	     
	  IEntityModifierListener listener = new IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// 移动完成之后... 移除所有...
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					public void run() {
						// 移除...
						map.detachChild(DoubleTextSprite.this);
						RecyleUtil.release(DoubleTextSprite.this);
						if(callback != null){
							callback.onCallback(null);
						}
					}
				});
			}
		};
		// Passing the listener to the sequence makes onModifierFinished fire once, after both
		// phases have completed.
		return new SequenceEntityModifier(listener,parallelUp,parallelDown);
	}
	
	/**
	 * 在 scoreLayer 中 以泡泡的中心作为文字开始的位置...
	 */
	public DoubleTextSprite(ITextureRegion bottomT, ITextureRegion topT,
			ScoreLayer scoreLayer, Bubble bubble) {
		this.scoreLayer = scoreLayer ;
		
		//1 底层滚动的文字...
		bottomSprite = new Sprite(0,0,bottomT, ConstantsUtil.vertexBufferObjectManager);
		
		//处理  x 
		float px ;
		px = bubble.getCenterX() - bottomSprite.getWidth() / 2;
		// x is clamped between 30 and 480 - width - 30. For example, a 100 px wide sprite on a
		// bubble centered at x = 40 gives -10, raised to 30. Centered at x = 450, it gives 400,
		// lowered to 350.
		if(px < 30){
			Log.e("连击", "移动连击得位置!!!");
			px = 30;
		}else if(px > 480 - bottomSprite.getWidth() - 30){
			px = 480 - bottomSprite.getWidth() - 30 ;
		}
		bottomSprite.setPosition(px, bubble.getCenterY() - bottomSprite.getHeight() / 2);
		attachChild(bottomSprite);
		
		// Both ScoreLayer constructors pass null, so their removal runs no callback.
		bottomSprite.registerEntityModifier(bootomScoreLayerAnimation(null));
		
		//2 顶层上升的...
		topSprite = new Sprite(0 , 0 ,topT , ConstantsUtil.vertexBufferObjectManager);
		px = bubble.getCenterX() - topSprite.getWidth() / 2;
		if(px < 30){
			px = 30;
		}else if(px > 480 - topSprite.getWidth() - 30){
			px = 480 - topSprite.getWidth() - 30 ;
		}
		topSprite.setPosition(px, bubble.getCenterY() - topSprite.getHeight() / 2);
		attachChild(topSprite);
		
		topSprite.registerEntityModifier(upScoreLayerAnimation());
	}
	
    public DoubleTextSprite(ITextureRegion bottmT , ITextureRegion topT , ScoreLayer scoreLayer , float y ){
		this.scoreLayer = scoreLayer ;
		
		//1 底层滚动的文字...
		bottomSprite = new Sprite(0 , 0 ,bottmT , ConstantsUtil.vertexBufferObjectManager);
		float y1 = y - bottomSprite.getHeight() / 2; // 基准 y ...
		bottomSprite.setPosition(GameUtil.CenterX(bottomSprite), y1);
		attachChild(bottomSprite);
		
		bottomSprite.registerEntityModifier(bootomScoreLayerAnimation(null));
		
		//2 顶层渐渐出现的文字..
		topSprite = new Sprite(0 , 0 ,topT , ConstantsUtil.vertexBufferObjectManager);
	    y1 = y - topSprite.getHeight() / 2 ; //基准 y 
		topSprite.setPosition(GameUtil.CenterX(topSprite), y1);
		attachChild(topSprite);
		
		topSprite.registerEntityModifier(upScoreLayerAnimation());
	}

	/**
	 * With the 0.3 s hold between the phases, this top sequence takes 1 + 0.3 + 1.5 = 2.8 s.
	 */
	private IEntityModifier upScoreLayerAnimation() {
		 ScaleModifier scaleModifier1 = new ScaleModifier(1, 0, 1.2f);
	     AlphaModifier alphaModifier1 = new AlphaModifier(1, 0, 1);
	     MoveByModifier moveByModifier = new MoveByModifier(1, 0, -50);
	     
	     ScaleModifier scaleModifier3 = new ScaleModifier(0.5f , 1.2f, 1);
	     AlphaModifier alphaModifier2 = new AlphaModifier(1.5f , 1, 0);
	     
	     DelayModifier delayModifier = new DelayModifier(0.3f);
	     
	     ParallelEntityModifier parallelUp = new ParallelEntityModifier(scaleModifier1,alphaModifier1,moveByModifier);
	     ParallelEntityModifier parallelDown = new ParallelEntityModifier(scaleModifier3,alphaModifier2);
		return new SequenceEntityModifier(parallelUp,delayModifier,parallelDown);
	}

	/**
	 * With the 0.3 s hold, the bottom sequence and its removal listener finish after 1 + 0.3 + 0.5
	 * = 1.8 s.
	 */
	private IEntityModifier bootomScoreLayerAnimation(final Callback callback) {
		 ScaleModifier scaleModifier1 = new ScaleModifier(1, 0, 1.2f);
	     AlphaModifier alphaModifier1 = new AlphaModifier(1, 0, 1);
	     MoveByModifier moveByModifier = new MoveByModifier(1, 0, -50);
	     
	     ScaleModifier scaleModifier3 = new ScaleModifier(0.5f , 1.2f, 1.5f);
	     AlphaModifier alphaModifier2 = new AlphaModifier(0.5f , 1, 0);
	     
	     DelayModifier delayModifier = new DelayModifier(0.3f);
	     
	     ParallelEntityModifier parallelUp = new ParallelEntityModifier(scaleModifier1,alphaModifier1,moveByModifier);
	     ParallelEntityModifier parallelDown = new ParallelEntityModifier(scaleModifier3,alphaModifier2);
	     
	     
	  IEntityModifierListener listener = new IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// 移动完成之后... 移除所有...
				ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {
					public void run() {
						// 移除...
						scoreLayer.detachChild(DoubleTextSprite.this);
						RecyleUtil.release(DoubleTextSprite.this);
						if(callback != null){
							callback.onCallback(null);
						}
					}
				});
			}
		};
		return new SequenceEntityModifier(listener,parallelUp,delayModifier,parallelDown);
	}

    
}
