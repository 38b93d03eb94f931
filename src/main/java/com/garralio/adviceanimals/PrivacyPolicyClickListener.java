/*
 * Opens the privacy policy page in whatever app handles an ACTION_VIEW intent for a web address,
 * usually a browser; the button index is ignored.
 */
package com.garralio.adviceanimals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PrivacyPolicyClickListener implements DialogInterface.OnClickListener
{
    final AdviceActivity activity;
    
    PrivacyPolicyClickListener (AdviceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        Intent browse = new Intent (Intent.ACTION_VIEW, Uri.parse ("http://privacy.example/android_privacy.txt"));
        activity.startActivity (browse);
    }
}
