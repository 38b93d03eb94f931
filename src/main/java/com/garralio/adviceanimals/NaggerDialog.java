/*
 * A rating prompt with three buttons (rate now, later, never) whose permanent dismissal is stored
 * as a boolean in the given preferences. isDismissed reads that flag, and dismissPermanently sets
 * it before closing the dialog; the "now" and "never" handlers call dismissPermanently, while the
 * "later" handler only counts runs and closes the dialog.
 */
package com.garralio.adviceanimals;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class NaggerDialog extends Dialog 
{
    SharedPreferences prefs = null;
    private final String dismissKey = "naggingDismissed";
    
    public NaggerDialog (Context context, SharedPreferences prefs)
    {
        super (context);
        this.prefs = prefs;
    }
    
    final void dismissPermanently ()
    {
        SharedPreferences.Editor editor = prefs.edit ();
        editor.putBoolean (dismissKey, true);
        // commit writes the flag synchronously, so a later isDismissed call in the same run
        // already returns true.
        editor.commit ();
        
        dismiss ();
    }
    
    public boolean isDismissed ()
    {
        return prefs.getBoolean (dismissKey, false);
    }
    
    /**
     * These field initializers run after the superclass constructor, so each handler holds this
     * dialog for reading prefs and dismissing it.
     */
    private View.OnClickListener yesListener = new RateYesClickListener (this);
    
    private View.OnClickListener laterListener = new RateLaterClickListener (this);
    
    private View.OnClickListener neverListener = new RateNeverClickListener (this);
    
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        
        setContentView (R.layout.nagger);
        setTitle (R.string.naggertitle);
        
        Button button;
        button = (Button)findViewById (R.id.button_yes);
        button.setOnClickListener (yesListener);
        button = (Button)findViewById (R.id.button_later);
        button.setOnClickListener (laterListener);
        button = (Button)findViewById (R.id.button_never);
        button.setOnClickListener (neverListener);
    }
}
