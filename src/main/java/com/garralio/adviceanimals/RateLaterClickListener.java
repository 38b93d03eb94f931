/*
 * Handles the "later" button of the rating prompt. It logs an analytics event, adds one to the
 * stored run count, which starts at 0 so the first press stores 1, and closes the dialog without
 * setting the dismissed flag.
 */
package com.garralio.adviceanimals;

import android.content.SharedPreferences;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class RateLaterClickListener implements View.OnClickListener
{
    final NaggerDialog nagger;
    
    RateLaterClickListener (NaggerDialog nagger)
    {
        this.nagger = nagger;
    }
    
    @Override
    public void onClick (View v)
    {
        EasyTracker.getInstance(nagger.getContext()).send(MapBuilder.createEvent("action", "rate", "later", null).build());
        
        // bump run count
        SharedPreferences.Editor editor = nagger.prefs.edit ();
        editor.putInt ("runcount", nagger.prefs.getInt ("runcount", 0) + 1);
        editor.commit ();
        
        // close the dialog
        nagger.dismiss ();
    }
}
