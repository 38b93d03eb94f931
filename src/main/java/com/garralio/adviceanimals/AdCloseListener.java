package com.garralio.adviceanimals;

import com.google.android.gms.ads.a_2;

/**
 * Finishes the activity after the inherited c handler has run.
 */
class AdCloseListener extends a_2
{
    final AdviceActivity activity;
    
    AdCloseListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void c ()
    {
        super.c ();
        
        activity.finish ();
    }
}
