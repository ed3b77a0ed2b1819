/*
 * Base activity that sets up the AndEngine game and hands game-specific startup to a proxy
 * returned by the subclass. The engine calls onCreateEngineOptions first, which builds the proxy
 * and a 480x800 portrait camera, then onCreateResources, which fills ConstantsUtil and loads
 * splash resources, then onCreateScene, which returns the splash scene. The back key goes to the
 * current scene, or ends the process on the splash screen.
 */
package com.draritro.bubbleshoot.framework;

import android.view.KeyEvent;

import com.draritro.bubbleshoot.R;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.splash.SplashScene;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class GameApplication extends SimpleLayoutGameActivity{
		
	private IGameApplicationProxy proxy;
	
	@Override
	public EngineOptions onCreateEngineOptions() {	
	    proxy = createGameApplication();
	    // initGame runs before initGameConstants, so this class has not yet filled ConstantsUtil
	    // when it executes.
	    proxy.initGame();
	    
	    camera = new Camera(0, 0, 480, 800);
	    camera.setZClippingPlanes(-1000, 1000);
		
		// RatioResolutionPolicy keeps the 480:800 aspect ratio on any screen, and the first
		// argument requests full screen.
		final EngineOptions engineOptions = new EngineOptions(true, GameConfig.screenOrientation,
				new RatioResolutionPolicy(480, 800), camera);	
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().setMultiSampling(true);		
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
	
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
	    initGameConstants();
	    proxy.initSplashResources();
	}
	
	private void initGameConstants(){
	    SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(this);
		ConstantsUtil.musicEnabled = sharePreferenceUtil.getBoolean("preference_music", true);
		ConstantsUtil.soundEnabled = sharePreferenceUtil.getBoolean("preference_sound", true);
		
		// Everything that reads these statics, such as UserInfo.initUser, needs this to have run
		// first.
		ConstantsUtil.gameApplication = this;
		ConstantsUtil.vertexBufferObjectManager = this.getVertexBufferObjectManager();
		ConstantsUtil.assets = this.getAssets();
		ConstantsUtil.textureManager = this.getTextureManager();
		ConstantsUtil.fontManager = this.getFontManager();
	}
	
	
	@Override
	protected Scene onCreateScene() {
		return proxy.initSplashScene();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)  {
                try {
                    // Any scene other than the splash must be an AbstractScene, or the cast throws
                    // and the catch ends the process too. The scene's return value decides whether
                    // the key counts as handled.
                    if(!(this.getEngine().getScene() instanceof SplashScene)){
                        return ((AbstractScene) this.getEngine().getScene()).onKeyDown(keyCode, event);
                    }else{
                        System.exit(0);
                    }
                }catch (Exception e) {
                    System.exit(0);
                }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    protected Camera camera;
    
    protected abstract IGameApplicationProxy createGameApplication();
}
