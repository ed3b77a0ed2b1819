// Plain stand-in for AndEngine's MusicManager.
package org.andengine.audio.music;

/**
 * Handed to every music; with no audio device here it has nothing to manage.
 */
public class MusicManager {
}
