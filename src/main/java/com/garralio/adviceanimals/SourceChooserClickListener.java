/*
 * Shows a two-button dialog for choosing where the meme image comes from: the built-in list or an
 * external picker.
 */
package com.garralio.adviceanimals;

import android.app.AlertDialog;
import android.view.View;

class SourceChooserClickListener implements View.OnClickListener
{
    final AdviceActivity activity;
    
    SourceChooserClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick (View v)
    {
        AlertDialog dialog = (new AlertDialog.Builder (activity)).create ();

        dialog.setTitle (R.string.select_meme_source);
        
        // setButton and setButton2 fill the positive and negative button slots, and each handler
        // gets this listener for access to the activity.
        dialog.setButton (activity.getResources ().getString (R.string.source_builtin), new BuiltinSourceClickListener (this));
        dialog.setButton2 (activity.getResources ().getString (R.string.source_external), new ExternalSourceClickListener (this));
        
        dialog.show ();
    }
}
