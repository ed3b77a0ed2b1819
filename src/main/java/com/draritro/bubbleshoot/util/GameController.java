/*
 * Switches the engine from one scene to the next and frees the previous one. Each method builds
 * the new scene, forwarding any mode or level index to its constructor, and starts its entrance
 * animation with the given ANIMATION. It then installs the scene through the application's engine
 * and hands the old scene to RecyleUtil.release. The main-menu and level methods release the old
 * scene after the switch, while the game and achievement methods release it before.
 */
package com.draritro.bubbleshoot.util;

import com.draritro.bubbleshoot.achieve.AchievementScene;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AbstractScene;
import com.draritro.bubbleshoot.game.GameScene;
import com.draritro.bubbleshoot.level.LevelScene;
import com.draritro.bubbleshoot.menu.MainMenuScene;

import org.andengine.entity.scene.Scene;

/**
 * 用于场景跳转的控制类
 */

public class GameController {

    /**
     * 用于跳转到主界面
     * @param oldScene 上一个界面
     * @param animation 入场动画
     */

    public static void toMainScene(Scene oldScene, AbstractScene.ANIMATION animation) {
        MainMenuScene mainMenuScene = new MainMenuScene();
        mainMenuScene.startEnterAnimation(animation);
        ConstantsUtil.gameApplication.getEngine().setScene(mainMenuScene);
        // Because release comes after setScene, the old scene is no longer the active one when it
        // is freed.
        RecyleUtil.release(oldScene);
    }

    /**
     * 用于跳转到关卡选择界面
     * @param oldScene
     * @param animation
     * @param mode
     */
    public static void toLevelScene(Scene oldScene, AbstractScene.ANIMATION animation, int mode) {
        LevelScene levelScene = new LevelScene(mode);
        levelScene.startEnterAnimation(animation);
        ConstantsUtil.gameApplication.getEngine().setScene(levelScene);
        RecyleUtil.release(oldScene);
    }

    /**
     * 用于跳转到游戏场景
     * @param oldScene
     * @param animation
     * @param mode
     * @param index
     */
    public static void toGameScene(Scene oldScene, AbstractScene.ANIMATION animation, int mode, int index) {
        GameScene gameScene = new GameScene(mode, index);
        gameScene.startEnterAnimation(animation);
        // Here the old scene is freed while it is still the engine's current scene, and setScene
        // follows on the next line.
        RecyleUtil.release(oldScene);
        ConstantsUtil.gameApplication.getEngine().setScene(gameScene);
    }


    /**
     * 用于跳转到游戏场景
     * @param oldScene
     * @param animation
     * @param mode
     */
    public static void toGameScene(Scene oldScene, AbstractScene.ANIMATION animation, int mode) {
        // Same as the overload above but without a level index, so it uses GameScene's
        // one-argument constructor.
        GameScene gameScene = new GameScene(mode);
        gameScene.startEnterAnimation(animation);
        RecyleUtil.release(oldScene);
        ConstantsUtil.gameApplication.getEngine().setScene(gameScene);
    }


    /**
     * 用于跳转到成就界面
     * @param oldScene
     * @param animation
     */
    public static void toAchievementScene(Scene oldScene, AbstractScene.ANIMATION animation) {
        AchievementScene achievementScene = new AchievementScene();
        achievementScene.startEnterAnimation(animation);
        RecyleUtil.release(oldScene);
        ConstantsUtil.gameApplication.getEngine().setScene(achievementScene);
    }
}
