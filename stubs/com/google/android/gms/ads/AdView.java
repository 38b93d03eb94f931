package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner view, which fetches no ads here: it shows its text, and
 * with no ad to open a tap reports the ad closed at once through its listener's onAdClosed().
 */
public class AdView extends TextView implements View.OnClickListener
{
    private AdListener listener;

    public AdView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        setOnClickListener (this);
    }

    public void setAdListener (AdListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick (View v)
    {
        if (listener != null)
            listener.onAdClosed ();
    }
}
