// Plain stand-in for AndEngine's RenderOptions.
package org.andengine.engine.options;

/**
 * Nothing is rendered here, so these options change nothing.
 */
public class RenderOptions {

    public void setDithering(final boolean pDithering) {
    }

    public void setMultiSampling(final boolean pMultiSampling) {
    }
}
