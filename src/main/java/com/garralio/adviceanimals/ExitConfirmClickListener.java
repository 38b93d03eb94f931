/*
 * Handles confirmation of the exit prompt. When an interstitial exists and already reports being
 * dismissed, that interstitial is dismissed permanently and the activity stays open.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener
{
    final AdviceActivity activity;
    
    ExitConfirmClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        if (activity.interstitial != null && activity.interstitial.isDismissed ())
            activity.interstitial.dismissPermanently ();
        else
        {
            // Otherwise the activity is finished and the process ends with exit status 2, so no
            // state survives in memory.
            activity.finish ();
            
            // finish the activity and kill the process
            System.runFinalization ();
            System.exit (2);
        }
    }
}
