/*
 * Opens the prompt for a file name, used for both saving and sharing. The title names the mode,
 * and the text field is handed to SaveConfirmClickListener, which reads it only when the confirm
 * button is pressed.
 */
package com.garralio.adviceanimals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class SaveDialogClickListener implements View.OnClickListener
{
    final AdviceActivity activity;
    private final boolean shareMode;
    
    SaveDialogClickListener (AdviceActivity activity, boolean shareMode)
    {
        this.activity = activity;
        this.shareMode = shareMode;
    }
    
    @Override
    public void onClick (View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder (activity);
        
        String mode = activity.getResources ().getString (R.string.save);
        if (shareMode)
            mode = activity.getResources ().getString (R.string.share);
        
        alert.setTitle (mode + ": " + activity.getResources ().getString (R.string.entername));
    
        final EditText input = new EditText (activity);
        alert.setView (input);
    
        // The confirm button is labelled "save" in both modes; in share mode the listener saves
        // first and then shares.
        alert.setPositiveButton (activity.getResources ().getString (R.string.save), new SaveConfirmClickListener (this, input, shareMode));
        alert.setNegativeButton (R.string.cancel, new CancelClickListener (this));
    
        alert.show ();
    }
}
