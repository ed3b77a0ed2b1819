// Plain stand-in for AndEngine's Callback: called back with one value.
package org.andengine.util.call;

public interface Callback<T> {

    void onCallback(T pCallbackValue);
}
