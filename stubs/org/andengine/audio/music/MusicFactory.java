// Plain stand-in for AndEngine's MusicFactory.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

    /**
     * Throws an IOException when the asset at pAssetPath cannot be opened.
     */
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
            final String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        return new Music();
    }
}
