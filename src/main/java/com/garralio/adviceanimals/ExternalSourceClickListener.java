/*
 * When an external image source is chosen, this asks the activity to start its image picker,
 * passing 1 as the argument.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class ExternalSourceClickListener implements DialogInterface.OnClickListener
{
    final SourceChooserClickListener chooser;
    
    ExternalSourceClickListener (SourceChooserClickListener chooser)
    {
        this.chooser = chooser;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        chooser.activity.startImagePicker (1);
    }
}
