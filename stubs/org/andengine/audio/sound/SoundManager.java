// Plain stand-in for AndEngine's SoundManager.
package org.andengine.audio.sound;

/**
 * Handed to every sound; with no audio device here it has nothing to manage.
 */
public class SoundManager {
}
