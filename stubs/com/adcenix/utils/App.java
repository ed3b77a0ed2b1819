// Plain stand-in for the Adcenix ad SDK's App class.
package com.adcenix.utils;

/**
 * An app the ad service features.
 */
public class App {

    private final String mPackageName;

    public App(final String pPackageName) {
        mPackageName = pPackageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
