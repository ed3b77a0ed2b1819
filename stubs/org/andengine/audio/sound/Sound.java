// Plain stand-in for AndEngine's Sound.
package org.andengine.audio.sound;

/**
 * A sound effect. There is no audio device here, so playing it makes no sound.
 */
public class Sound {

    Sound() {
    }

    public void play() {
    }
}
