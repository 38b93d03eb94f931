package com.google.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker, which can't be had here: it sends nothing and records each
 * hit it is sent in the log, under the tag "Analytics".
 */
public class m
{
    private static final m tracker = new m ();

    public static m a (Context context)
    {
        return tracker;
    }

    public void a (Map<String, String> hit)
    {
        Log.i ("Analytics", hit.toString ());
    }
}
