/*
 * Hides the dialog's advice item by clearing its visible flag, then closes the dialog.
 */
package com.garralio.adviceanimals;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener
{
    final AdviceEditDialog dialog;
    
    DialogDismissClickListener (AdviceEditDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick (View v)
    {
        // The flag is cleared before dismissal, so any dismiss listener already sees the item as
        // hidden.
        dialog.advice.visible = false;
        dialog.dismiss ();
    }
}
