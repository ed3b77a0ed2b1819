// Plain stand-in for the Adcenix ad SDK's IConstants.
package com.adcenix.utils;

public interface IConstants {

    /**
     * Store-page prefix; a package name appended to it gives that app's store page.
     */
    String a_3 = "market://details?id=";
}
