package com.garralio.adviceanimals;

import android.view.View;

import com.google.a.a.a.ai;
import com.google.a.a.a.m;

/**
 * Sets the same permanent flag as yes, without opening the store.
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
        m.a(nagger.getContext()).a(ai.a("action", "rate", "never", null).a());
        
        // suppress the dialog in future runs
        nagger.dismissPermanently ();
    }
}
