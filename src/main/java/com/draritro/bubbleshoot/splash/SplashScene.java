/*
 * Shows a loading image, loads the game's shared resources, then switches to the main menu.
 * loadResources puts the loading image into loadingRegion. loadBaseResources posts load to the UI
 * thread, and load starts an AsyncTask. The task's background step parses eight texture-pack XML
 * files from assets in a fixed order and keeps each region library in a field. It then hands those
 * libraries to the static loaders of the menu, achievement, level, shop and game scenes, and loads
 * all audio. When that step returns, endLoad runs on the UI thread and replaces this scene with
 * the main menu.
 */
package com.draritro.bubbleshoot.splash;

import android.os.AsyncTask;
import android.util.Log;

import com.draritro.bubbleshoot.achieve.AchievementScene;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.framework.imp.ImageLoader;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.game.shop.ShopScene;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.menu.MainMenuScene;
import com.draritro.bubbleshoot.util.AudioUtil;
import com.draritro.bubbleshoot.util.GameController;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 程序启动动画界面
 * 游戏加载所有静态资源
 */

public class SplashScene extends Scene {

    /**
     * 界面显示的图片
     */
    public ITextureRegion loadingRegion;

    /**
     * 记录图片资源
     */
    TexturePackTextureRegionLibrary firstAtlasLibrary = null;
    /**
     * Each pack and its region library are filled in by loading(). They start null, and a library
     * stays null if its own pack or any earlier pack fails to parse.
     */
    TexturePack firstAtlasPack = null;
    TexturePackTextureRegionLibrary secondAtlasLibrary = null;
    TexturePack secondAtlasPack = null;

    TexturePackTextureRegionLibrary thirdAtlasLibrary = null;
    TexturePack thirdAtlasPack = null;

    TexturePackTextureRegionLibrary fourthAtlasLibrary = null;
    TexturePack fourthAtlasPack = null;

    TexturePackTextureRegionLibrary fifthAtlasLibrary = null;
    TexturePack fifthAtlasPack = null;

    TexturePackTextureRegionLibrary sixthAtlasLibrary = null;
    TexturePack sixthAtlasPack = null;

    TexturePackTextureRegionLibrary seventhAtlasLibrary = null;
    TexturePack seventhAtlasPack = null;

    /**
     * The level indicator library is passed only to LevelScene, while the third atlas reaches only
     * the achievement and game scenes.
     */
    TexturePackTextureRegionLibrary levelIndicatorLibrary = null;
    TexturePack levelIndicatorPack = null;

    public void loadResources() {
        // This loads synchronously on the calling thread, unlike the atlases, which load on the
        // background thread in loading().
        loadingRegion = ImageLoader.loadTextureRegion("loading.jpg");
    }

    /**
     * 加载基础资源
     */
    public void loadBaseResources() {
        // Posted to the UI thread so that the AsyncTask in load() is created and executed there.
        ConstantsUtil.gameApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /**
     * 异步加载资源
     */
    final void load() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work starts.
                beginLoad();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a background thread, so all texture, scene-resource and audio loading
                // happens off the UI thread.
                loading();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the UI thread only after loading() has returned, so every loader call
                // there has finished before the scene switch.
                endLoad();
            }
        }.execute();
    }

    /**
     * 加载前的准备
     */
    void beginLoad() {
        Log.e("SplashScene", "beginLoad()");
    }

    /**
     * 加载中
     */
    void loading() {
        // Every atlas is parsed before any scene loader reads the library fields, which the scene
        // loaders below depend on.
        Log.e("SplashScene", "loading()");
        /*
         * 加载图片
         */
        try {
            // Each pack follows the same three steps: parse its XML descriptor from assets into a
            // TexturePack, load its texture through the shared texture manager, then keep its
            // region library for the scene loaders.
            firstAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "firstImageAtlas.xml");
            firstAtlasPack.loadTexture();
            firstAtlasLibrary = firstAtlasPack
                    .getTexturePackTextureRegionLibrary();

            secondAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "secondImageAtlas.xml");
            secondAtlasPack.loadTexture();
            secondAtlasLibrary = secondAtlasPack
                    .getTexturePackTextureRegionLibrary();

            thirdAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "thirdImageAtlas.xml");
            thirdAtlasPack.loadTexture();
            thirdAtlasLibrary = thirdAtlasPack
                    .getTexturePackTextureRegionLibrary();

            fourthAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "fourImageAtlas.xml");
            fourthAtlasPack.loadTexture();
            fourthAtlasLibrary = fourthAtlasPack
                    .getTexturePackTextureRegionLibrary();

            fifthAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "fifthImageAtlas.xml");
            fifthAtlasPack.loadTexture();
            fifthAtlasLibrary = fifthAtlasPack
                    .getTexturePackTextureRegionLibrary();

            sixthAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "sixthImageAtlas.xml");
            sixthAtlasPack.loadTexture();
            sixthAtlasLibrary = sixthAtlasPack
                    .getTexturePackTextureRegionLibrary();

            seventhAtlasPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "seventhImageAtlas.xml");
            seventhAtlasPack.loadTexture();
            seventhAtlasLibrary = seventhAtlasPack
                    .getTexturePackTextureRegionLibrary();

            levelIndicatorPack = new TexturePackLoader(ConstantsUtil.textureManager,
                    ConstantsUtil.dataPath).loadFromAsset(
                    ConstantsUtil.assets, "level_indicator.xml");
            levelIndicatorPack.loadTexture();
            levelIndicatorLibrary = levelIndicatorPack
                    .getTexturePackTextureRegionLibrary();

        } catch (TexturePackParseException e) {
            // Only the parse exception is caught. The pack that failed and all later ones keep
            // null libraries, the stack trace is printed, and execution still goes on to the scene
            // loaders and audio loading with those nulls.
            e.printStackTrace();
        }
        /*
         * 调用主界面的资源加载函数
         */
        MainMenuScene.loadResources(firstAtlasLibrary, secondAtlasLibrary,
                fourthAtlasLibrary, fifthAtlasLibrary,
                sixthAtlasLibrary, seventhAtlasLibrary);

        /*
         * 调用成就界面的资源加载函数
         */
        AchievementScene.loadResources(firstAtlasLibrary, thirdAtlasLibrary,
                fifthAtlasLibrary, seventhAtlasLibrary);

        /*
         * 调用关卡选择界面的资源加载函数
         */
        LevelScene.loadResources(secondAtlasLibrary, fourthAtlasLibrary,
                fifthAtlasLibrary, sixthAtlasLibrary,
                seventhAtlasLibrary, levelIndicatorLibrary);

        /*
         * 调用商店界面的资源加载函数
         */
        ShopScene.loadResources(fourthAtlasLibrary, fifthAtlasLibrary,
                sixthAtlasLibrary, seventhAtlasLibrary);

        /*
         * 调用游戏界面的静态资源加载函数
         */
        GameScene.loadStaticResources(firstAtlasLibrary, secondAtlasLibrary,
                thirdAtlasLibrary, fourthAtlasLibrary, fifthAtlasLibrary,
                sixthAtlasLibrary, seventhAtlasLibrary);
        /*
         * 调用音频加载类的加载函数
         */
        AudioUtil.loadAudios();
    }

    /**
     * 加载完毕后的处理函数
     */
    void endLoad() {
        Log.e("SplashScene", "endLoad()");
        // Passing this lets toMainScene release the splash scene after the main menu has been set
        // on the engine.
        GameController.toMainScene(this,
                AbstractScene.ANIMATION.FADE_IN);
    }
}
