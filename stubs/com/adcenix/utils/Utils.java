// Plain stand-in for the Adcenix ad SDK's Utils class.
package com.adcenix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Whether the package manager knows a package named pPackageName.
     */
    public static boolean isAppInstalled(final Context pContext, final String pPackageName) {
        try {
            pContext.getPackageManager().getPackageInfo(pPackageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
