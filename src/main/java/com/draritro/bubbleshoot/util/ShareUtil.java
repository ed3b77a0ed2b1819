package com.draritro.bubbleshoot.util;

import android.content.Context;
import android.content.Intent;

/**
 * The menu's share button.
 */
public class ShareUtil {

    /**
     * Opens Android's share chooser for a plain-text message with the given subject and text.
     */
    public static void shareAppByFormattedUrl(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
