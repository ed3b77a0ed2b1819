/*
 * Declares a single no-argument hook, onCallback, for code to run later.
 */
package com.draritro.bubbleshoot.util;

public interface CallBack {
    public void onCallback();
}
