/*
 * A dialog button handler that does nothing, so pressing it only closes the dialog.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final AdviceActivity activity;
    
    NoOpClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
    }
}
