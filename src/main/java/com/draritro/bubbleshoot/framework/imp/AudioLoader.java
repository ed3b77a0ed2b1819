/*
 * Loads sound effects and music from assets into the AndEngine audio managers held by the shared
 * game application. Both loaders put the common audio folder in front of the given name. They
 * print any failure and return null instead of throwing, so callers must check the result.
 */
package com.draritro.bubbleshoot.framework.imp;

import com.draritro.bubbleshoot.context.ConstantsUtil;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class AudioLoader
{
	public static Sound loadSound(String audioName)
	{
		Sound sound = null;
		try
		{
			sound = SoundFactory.createSoundFromAsset(
					ConstantsUtil.gameApplication.getSoundManager(),
					ConstantsUtil.gameApplication, ConstantsUtil.audioPath
							+ audioName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sound;
	}

	public static Music loadMusic(String audioName)
	{
		Music music = null;
		try
		{
			music = MusicFactory.createMusicFromAsset(
					ConstantsUtil.gameApplication.getMusicManager(),
					ConstantsUtil.gameApplication, ConstantsUtil.audioPath
							+ audioName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return music;
	}
}
