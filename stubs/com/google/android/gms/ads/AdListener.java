/*
 * Only onAdClosed of the library's callbacks is here.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener; onAdClosed() is sent by the stand-in AdView.
 */
public abstract class AdListener
{
    public void onAdClosed ()
    {
    }
}
