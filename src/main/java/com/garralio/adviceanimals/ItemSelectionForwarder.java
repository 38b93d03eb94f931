/*
 * Passes a name picked in the meme selection dialog to the activity, which loads that built-in
 * meme.
 */
package com.garralio.adviceanimals;

class ItemSelectionForwarder implements MemeSelectDialog.SelectionListener
{
    final AdviceActivity activity;
    
    ItemSelectionForwarder (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSelect (String item)
    {
        activity.loadBuiltinMeme (item);
    }
}
