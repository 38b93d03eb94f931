/*
 * Handles the cancel button of the save prompt; it does nothing, and the alert dialog closes
 * itself after the button is pressed.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final SaveDialogClickListener saveDialog;
    
    CancelClickListener (SaveDialogClickListener saveDialog)
    {
        this.saveDialog = saveDialog;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int whichButton)
    {
        // cancelled
    }
}
