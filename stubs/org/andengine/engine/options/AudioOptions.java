// Plain stand-in for AndEngine's AudioOptions.
package org.andengine.engine.options;

/**
 * There is no audio device here, so these options change nothing.
 */
public class AudioOptions {

    public void setNeedsMusic(final boolean pNeedsMusic) {
    }

    public void setNeedsSound(final boolean pNeedsSound) {
    }
}
