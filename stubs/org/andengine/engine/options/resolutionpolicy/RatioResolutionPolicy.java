// Plain stand-in for AndEngine's RatioResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

/**
 * The view is not letterboxed here: it keeps the size its layout gives it, and touches are
 * scaled from that size to the camera.
 */
public class RatioResolutionPolicy {

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
