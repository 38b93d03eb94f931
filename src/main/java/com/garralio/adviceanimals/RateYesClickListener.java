/*
 * Handles the "yes" button of the rating prompt. It logs an analytics event, opens the app's store
 * page through an ACTION_VIEW intent, then dismisses the prompt permanently so it is not shown
 * again.
 */
package com.garralio.adviceanimals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class RateYesClickListener implements View.OnClickListener
{
    final NaggerDialog nagger;
    
    RateYesClickListener (NaggerDialog nagger)
    {
        this.nagger = nagger;
    }
    
    @Override
    public void onClick (View v)
    {
        EasyTracker.getInstance(nagger.getContext()).send(MapBuilder.createEvent("action", "rate", "yes", null).build());
        
        // send to market
        Intent market = new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=com.example.adviceanimals"));
        nagger.getContext ().startActivity (market);
        
        nagger.dismissPermanently ();
    }
}
