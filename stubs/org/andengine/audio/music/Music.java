// Plain stand-in for AndEngine's Music.
package org.andengine.audio.music;

/**
 * A music track. There is no audio device here: it makes no sound but keeps whether it is
 * playing and whether it loops.
 */
public class Music {

    private boolean mPlaying;

    private boolean mLooping;

    Music() {
    }

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }
}
