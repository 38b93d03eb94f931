/*
 * Opens an AdviceEditDialog bound to whichever item the editor reports as tapped. A fresh dialog
 * is built for each tap, and its dismiss listener is set before show, so every way of closing the
 * dialog reaches the refresh.
 */
package com.garralio.adviceanimals;

/**
 * Opens the edit dialog for the tapped text item; the editor redraws when the dialog closes.
 */
class EditDialogSelectionListener implements AdviceEditor.SelectionListener
{
    final AdviceActivity activity;
    
    EditDialogSelectionListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected (AdviceEditor.MemeTextItem select)
    {
        AdviceEditDialog dialog = new AdviceEditDialog (activity, select);
        dialog.setOnDismissListener (new EditorRefreshDismissListener (activity));
        dialog.show ();
    }
}
