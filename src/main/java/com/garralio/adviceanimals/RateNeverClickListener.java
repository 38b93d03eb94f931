package com.garralio.adviceanimals;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Handles the "never" button: it logs an analytics event and then dismisses the prompt permanently
 * so it stays hidden.
 */
class RateNeverClickListener implements View.OnClickListener
{
    final NaggerDialog nagger;
    
    RateNeverClickListener (NaggerDialog nagger)
    {
        this.nagger = nagger;
    }
    
    @Override
    public void onClick (View v)
    {
        EasyTracker.getInstance(nagger.getContext()).send(MapBuilder.createEvent("action", "rate", "never", null).build());
        
        // suppress the dialog in future runs
        nagger.dismissPermanently ();
    }
}
