/*
 * Handles the confirm button of the save prompt. It saves the editor's image under the typed name,
 * then either reports the saved path or, in share mode, also sends the saved JPEG to a share
 * chooser.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class SaveConfirmClickListener implements DialogInterface.OnClickListener
{
    final SaveDialogClickListener saveDialog;
    private final EditText nameInput;
    private final boolean shareAfterSave;
    
    SaveConfirmClickListener (SaveDialogClickListener saveDialog, EditText nameInput, boolean shareAfterSave)
    {
        this.saveDialog = saveDialog;
        this.nameInput = nameInput;
        this.shareAfterSave = shareAfterSave;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int whichButton)
    {
        // saveImage gives null for an empty name and an empty string when the write fails, so both
        // fall into the failure branch below.
        String result = saveDialog.activity.editor.saveImage (nameInput.getText ().toString ());
        
        if (result != null && result.length () > 0)
        {
            Toast.makeText (saveDialog.activity, saveDialog.activity.getResources ().getString (R.string.savedas) + " " + result, Toast.LENGTH_SHORT).show ();
            
            if (shareAfterSave)
            {
                EasyTracker.getInstance(saveDialog.activity).send(MapBuilder.createEvent("action", "share", "start", null).build());
                
                Intent share = new Intent (Intent.ACTION_SEND);
                share.setType ("image/jpeg");
                
                share.putExtra (Intent.EXTRA_STREAM, Uri.parse ("file://" + result.replace (" ", "%20")));
                // The title is the name as typed, without the .jpg suffix that saveImage may have
                // added.
                share.putExtra (Intent.EXTRA_TITLE, nameInput.getText ().toString ());
                
                saveDialog.activity.startActivity (Intent.createChooser (share, saveDialog.activity.getResources ().getString (R.string.sharepicture)));
                
                // This event is sent as soon as the chooser is launched; it does not wait for the
                // user to finish sharing.
                EasyTracker.getInstance(saveDialog.activity).send(MapBuilder.createEvent("action", "share", "done", null).build());
            }
        }
        else
        {
            Toast.makeText (saveDialog.activity, saveDialog.activity.getResources ().getString (R.string.savefailed), Toast.LENGTH_SHORT).show ();
            return;
        }
    }
}
