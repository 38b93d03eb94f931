/*
 * When the built-in source is chosen, this shows the activity's meme chooser dialog, reaching the
 * activity through the source chooser that created this listener.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;

class BuiltinSourceClickListener implements DialogInterface.OnClickListener
{
    final SourceChooserClickListener chooser;
    
    BuiltinSourceClickListener (SourceChooserClickListener chooser)
    {
        this.chooser = chooser;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        chooser.activity.memeChooser.show ();
    }
}
