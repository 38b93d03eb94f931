package com.garralio.adviceanimals;

import android.content.SharedPreferences;
import android.view.View;

import com.google.a.a.a.ai;
import com.google.a.a.a.m;

/**
 * Increments "runcount", starting from 0 when absent, and closes without the permanent flag, so
 * the prompt can return.
 */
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
        m.a(nagger.getContext()).a(ai.a("action", "rate", "later", null).a());
        
        // bump run count
        SharedPreferences.Editor editor = nagger.prefs.edit ();
        editor.putInt ("runcount", nagger.prefs.getInt ("runcount", 0) + 1);
        editor.commit ();
        
        // close the dialog
        nagger.dismiss ();
    }
}
