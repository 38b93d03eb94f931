package com.garralio.adviceanimals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.a.a.a.ai;
import com.google.a.a.a.m;

/**
 * Opens the store listing, then sets the permanent flag. If startActivity throws, the flag is not
 * stored.
 */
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
        m.a(nagger.getContext()).a(ai.a("action", "rate", "yes", null).a());
        
        // send to market
        Intent market = new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=com.example.adviceanimals"));
        nagger.getContext ().startActivity (market);
        
        nagger.dismissPermanently ();
    }
}
