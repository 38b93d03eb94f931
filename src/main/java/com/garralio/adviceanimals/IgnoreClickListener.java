/*
 * A dialog button handler that does nothing, so pressing the button only closes the dialog.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener
{
    final AdviceActivity activity;
    
    IgnoreClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
    }
}
