package com.garralio.adviceanimals;

import com.google.android.gms.ads.AdListener;

/**
 * Finishes the activity after the inherited onAdClosed handler has run.
 */
class AdCloseListener extends AdListener
{
    final AdviceActivity activity;
    
    AdCloseListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onAdClosed ()
    {
        super.onAdClosed ();
        
        activity.finish ();
    }
}
