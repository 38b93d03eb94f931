/*
 * Runs whenever the terms dialog closes, whichever way it closed. If the "termsAccepted" flag is
 * still false, the activity is finished, so rejecting or backing out of the terms ends the screen.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TermsDismissListener implements DialogInterface.OnDismissListener
{
    final AdviceActivity activity;
    
    TermsDismissListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (activity);
        if (!prefs.getBoolean ("termsAccepted", false))
        {
            // terms were rejected
            activity.finish ();
        }
    }
}
