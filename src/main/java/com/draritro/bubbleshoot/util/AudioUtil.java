/*
 * Holds every game sound and the background music in static fields and plays them on request.
 * loadAudios, called during the splash scene's background loading, fills all the fields; until
 * then each field is null, and every play method does nothing. Sound effects play only while
 * ConstantsUtil.soundEnabled is true, and the music only while ConstantsUtil.musicEnabled is true.
 * switchSound and switchMusic flip those flags and persist them through SharePreferenceUtil, and
 * switchMusic also pauses or starts the music at once.
 */
package com.draritro.bubbleshoot.util;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.framework.imp.AudioLoader;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

/**
 * 音频播放控制类
 */

public class AudioUtil {

    /**
     * 按键声
     */
    public static Sound clickSound;

    /**
     * 背景音乐
     */
    public static Music bgMusic;

    /**
     * 黏性声
     */
    public static Sound stickSound;

    /**
     * 炸弹爆炸声
     */
    public static Sound boomSound;

    /**
     * 胜利声
     */
    public static Sound victorySound;

    /**
     * 炸弹待爆炸声
     */
    public static Sound fireSound;

    /**
     * Played by playInspireSound, and null until loadAudios runs.
     */
    public static Sound inspireSound;

    /**
     * 连击提示声
     */
    public static Sound combo1Sound;

    /**
     * 连击提示声
     */
    public static Sound combo2Sound;

    /**
     * 连击提示声
     */
    public static Sound combo3Sound;

    /**
     * 游戏结束倒数声
     */
    public static Sound timeWarningSound;

    /**
     * 发泡声
     */
    public static Sound shootSound;

    /**
     * 消除全行
     */
    public static Sound destroyRowSound;

    /**
     * 消除普通泡泡
     */
    public static Sound destroyNormalBubbleSound;

    /**
     * 按键提示声
     */
    public static Sound keySound;

    /**
     * 游戏失败声
     */
    public static Sound gameFailSound;


    /**
     * 金钱变换
     */
    public static Sound coinAddSound;

    /**
     * 游戏开始,准备
     */
    public static Sound readyGoSound;

    /**
     * 加载各种音频文件
     */
    public static void loadAudios() {
        // Each call replaces its field with a newly loaded clip from AudioLoader. Only bgMusic is
        // loaded as Music and the rest as Sound. The method is called from SplashScene.loading on
        // a background thread, after the texture atlases.
        AudioUtil.clickSound = AudioLoader.loadSound("clicksound.ogg");
        AudioUtil.bgMusic = AudioLoader.loadMusic("mainbgmusic.ogg");

        AudioUtil.stickSound = AudioLoader.loadSound("stickSound.ogg");
        AudioUtil.boomSound = AudioLoader.loadSound("bomb_sound.ogg");

        AudioUtil.victorySound = AudioLoader.loadSound("victory.ogg");
        AudioUtil.fireSound = AudioLoader.loadSound("fireSound.ogg");

        AudioUtil.inspireSound = AudioLoader.loadSound("inspireSound.ogg");
        AudioUtil.combo1Sound = AudioLoader.loadSound("comb1.ogg");


        AudioUtil.combo2Sound = AudioLoader.loadSound("comb2.ogg");
        AudioUtil.combo3Sound = AudioLoader.loadSound("comb3.ogg");

        AudioUtil.timeWarningSound = AudioLoader.loadSound("timewarning.ogg");
        AudioUtil.shootSound = AudioLoader.loadSound("shoot.ogg");

        AudioUtil.destroyRowSound = AudioLoader.loadSound("destoryRow.ogg");
        AudioUtil.destroyNormalBubbleSound = AudioLoader.loadSound("destroyNormalbubble.ogg");

        AudioUtil.keySound = AudioLoader.loadSound("keySound.ogg");
        AudioUtil.gameFailSound = AudioLoader.loadSound("gameFailSound.ogg");

        AudioUtil.coinAddSound = AudioLoader.loadSound("coinAdd.ogg");
        AudioUtil.readyGoSound = AudioLoader.loadSound("readygo.ogg");
    }


    /**
     * 播放游戏准备开始声
     */

    public static void playReadyGoSound() {
        // Every effect player here uses this same guard. The sound flag is read at each call, so a
        // switchSound takes effect on the next play, and a field that is still null before
        // loadAudios plays nothing.
        if (ConstantsUtil.soundEnabled && readyGoSound != null) {
            readyGoSound.play();
        }
    }

    /**
     * 播放金钱交换声
     */
    public static void playCoinAddSound() {
        if (ConstantsUtil.soundEnabled && coinAddSound != null) {
            coinAddSound.play();
        }
    }

    /**
     * 播放游戏失败声
     */
    public static void playGameFailSound() {
        if (ConstantsUtil.soundEnabled && gameFailSound != null) {
            gameFailSound.play();
        }
    }

    /**
     * 播放按键声
     */
    public static void playKeySound() {
        if (ConstantsUtil.soundEnabled && keySound != null) {
            keySound.play();
        }
    }

    /**
     * 播放消除普通泡泡声
     */
    public static void playDestoryNormalBubble() {
        if (ConstantsUtil.soundEnabled && destroyNormalBubbleSound != null) {
            destroyNormalBubbleSound.play();
        }
    }

    /**
     * 播放一行消除声
     */
    public static void playDestoryRow() {
        if (ConstantsUtil.soundEnabled && destroyRowSound != null) {
            destroyRowSound.play();
        }
    }

    /**
     * 播放发泡声
     */
    public static void playShootSound() {
        if (ConstantsUtil.soundEnabled && shootSound != null) {
            shootSound.play();
        }
    }

    /**
     * 播放游戏倒计时警告声
     */
    public static void playTimeWarningSound() {
        if (ConstantsUtil.soundEnabled && timeWarningSound != null) {
            timeWarningSound.play();
        }
    }

    /**
     * 播放胜利声
     */
    public static void playVictorySound() {
        if (ConstantsUtil.soundEnabled && victorySound != null) {
            victorySound.play();
        }
    }

    /**
     * 播放连击声1
     */
    public static void playCombo1() {
        // The three combo players are separate methods over comb1, comb2 and comb3, and choosing
        // which one to call is left to the caller.
        if (ConstantsUtil.soundEnabled && combo1Sound != null) {
            combo1Sound.play();
        }
    }

    /**
     * 播放连击声2
     */
    public static void playCombo2() {
        if (ConstantsUtil.soundEnabled && combo2Sound != null) {
            combo2Sound.play();
        }
    }

    /**
     * 播放连击声3
     */
    public static void playCombo3() {
        if (ConstantsUtil.soundEnabled && combo3Sound != null) {
            combo3Sound.play();
        }
    }

    /**
     * 播放激励声
     */
    public static void playInspireSound() {
        if (ConstantsUtil.soundEnabled && inspireSound != null) {
            inspireSound.play();
        }
    }

    /**
     * fireSound
     */
    public static void playFireSound() {
        if (ConstantsUtil.soundEnabled && fireSound != null) {
            fireSound.play();
        }
    }

    /**
     * boomSound
     */
    public static void playBoomSound() {
        if (ConstantsUtil.soundEnabled && boomSound != null) {
            boomSound.play();
        }
    }

    /**
     * 播放主场景的背景音乐
     */
    public static void playMainBgMusic() {
        // Gated on musicEnabled, not soundEnabled.
        if (ConstantsUtil.musicEnabled && bgMusic != null) {
            bgMusic.play();
            // Looping is switched on after play starts, so the track repeats rather than ending
            // once.
            bgMusic.setLooping(true);
        }
    }

    /**
     * playClickSound
     */
    public static void playClickSound() {
        // Click and key sounds are separate clips, from clicksound.ogg and keySound.ogg, each with
        // its own player.
        if (ConstantsUtil.soundEnabled && clickSound != null) {
            clickSound.play();
        }
    }

    /**
     * 播放泡泡的绑定效果声
     */
    public static void playStickSound() {
        if (ConstantsUtil.soundEnabled && stickSound != null) {
            stickSound.play();
        }
    }

    /**
     * Toggles the music flag, saves it under "preference_music" and applies it at once: turning
     * music off pauses bgMusic, and turning it on plays it with looping. It uses bgMusic without a
     * null check, so loadAudios must have run before it is called.
     */
    public static void switchMusic() {
        if (ConstantsUtil.musicEnabled) {
            ConstantsUtil.musicEnabled = false;
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication)
                    .saveBoolean("preference_music",
                            ConstantsUtil.musicEnabled);
            bgMusic.pause();
        } else {
            // Turning music back on also sets looping, so a track started here repeats just like
            // one started by playMainBgMusic.
            ConstantsUtil.musicEnabled = true;
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication)
                    .saveBoolean("preference_music",
                            ConstantsUtil.musicEnabled);
            bgMusic.play();
            bgMusic.setLooping(true);
        }
    }

    /**
     * Flips the effect flag and saves it under "preference_sound". It does not stop sounds already
     * playing, since the play methods check the flag only when they are called.
     */
    public static void switchSound() {
        ConstantsUtil.soundEnabled = !ConstantsUtil.soundEnabled;
        SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication)
                .saveBoolean("preference_sound",
                        ConstantsUtil.soundEnabled);
    }

}
