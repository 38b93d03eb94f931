/*
 * When a dialog closes, the editor is invalidated so it redraws any caption changes made in that
 * dialog.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class EditorRefreshDismissListener implements DialogInterface.OnDismissListener
{
    final AdviceActivity activity;
    
    EditorRefreshDismissListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss (DialogInterface dialog)
    {
        activity.editor.invalidate ();
    }
}
