package com.garralio.adviceanimals;

import android.view.View;
import android.widget.Toast;

class AddTextClickListener implements View.OnClickListener
{
    final AdviceActivity activity;
    
    AddTextClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (View v)
    {
        boolean success = false;
        // Only the first hidden item is shown, so one press reveals at most one caption.
        for (AdviceEditor.MemeTextItem item : activity.editor.items)
        {
            if (!item.visible)
            {
                item.visible = true;
                activity.editor.invalidate ();
                success = true;
                break;
            }
        }
        
        if (!success)
            Toast.makeText (activity, activity.getResources ().getString (R.string.cant_add_more_text), Toast.LENGTH_SHORT).show ();
    }
}
