package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker, which can't be had here: it sends nothing and records each
 * hit it is sent in the log, under the tag "Analytics".
 */
public class EasyTracker
{
    private static final EasyTracker tracker = new EasyTracker ();

    /**
     * Ignores the context and always returns one shared tracker.
     */
    public static EasyTracker getInstance (Context context)
    {
        return tracker;
    }

    public void send (Map<String, String> hit)
    {
        Log.i ("Analytics", hit.toString ());
    }
}
