// Plain stand-in for the Adcenix ad SDK's Adcenix class.
package com.adcenix;

import android.content.Context;

import com.adcenix.utils.App;

public class Adcenix {

    /**
     * The app the ad service features. There is no ad server here, so there is none: null.
     */
    public static App getFeaturedApp(final Context pContext) {
        return null;
    }
}
