package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener, which can't be had here; c() is the ad-closed event,
 * sent by the stand-in AdView.
 */
public abstract class a_2
{
    public void c ()
    {
    }
}
