/*
 * Handles acceptance of the terms dialog by saving a "termsAccepted" flag in the default shared
 * preferences.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TermsAcceptClickListener implements DialogInterface.OnClickListener
{
    final AdviceActivity activity;
    
    TermsAcceptClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // remember accepted terms
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (activity);
        SharedPreferences.Editor editor = prefs.edit ();
        editor.putBoolean ("termsAccepted", true);
        // commit is synchronous, so the flag is already stored when the dismiss listener checks it
        // as the dialog closes.
        editor.commit ();
    }
}
