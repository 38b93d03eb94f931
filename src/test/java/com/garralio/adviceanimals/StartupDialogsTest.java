/*
 * Covers what onCreate and onBackPressed show, starting the activity afresh for each case. Unlike
 * StartedActivity, it sets the preferences itself before each launch. termsAccepted decides
 * whether the terms show, runcount decides whether this start is a fifth one, and naggingDismissed
 * stops the prompt. The prefs field reads the same default preferences the activity writes, so the
 * tests see the counts and flags it stores.
 */
package com.garralio.adviceanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/**
 * The terms and the rating prompt at start, exit and the ad banner.
 */
@RunWith (RobolectricTestRunner.class)
public class StartupDialogsTest
{
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (RuntimeEnvironment.getApplication ());
    
    static void click (AlertDialog dialog, int button)
    {
        dialog.getButton (button).performClick ();
        StartedActivity.idle ();
    }
    
    // Starts with the terms accepted, on the given count of earlier starts.
    AdviceActivity startAccepted (int runcount)
    {
        // runcount is the number of earlier starts; onCreate adds one, so 4 gives start 5, which
        // shows the rating prompt.
        prefs.edit ().putBoolean ("termsAccepted", true).putInt ("runcount", runcount).commit ();
        return StartedActivity.launch ();
    }
    
    @Test
    public void termsAtFirstStartAcceptKeepsAppAndIsRemembered ()
    {
        AdviceActivity activity = StartedActivity.launch ();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog ();
        assertEquals ("Terms of use", shadowOf (terms).getTitle ().toString ());
        click (terms, AlertDialog.BUTTON_POSITIVE);
        assertFalse (terms.isShowing ());
        assertFalse (activity.isFinishing ());
        assertTrue (prefs.getBoolean ("termsAccepted", false));
        
        StartedActivity.launch ();
        // The second start adds no dialog: the terms, now accepted, are still the latest one.
        assertSame (terms, ShadowDialog.getLatestDialog ());
    }
    
    @Test
    public void termsRejectedOrDismissedCloseApp ()
    {
        AdviceActivity rejected = StartedActivity.launch ();
        click (ShadowAlertDialog.getLatestAlertDialog (), AlertDialog.BUTTON_NEGATIVE);
        // Rejecting finishes the activity.
        assertTrue (rejected.isFinishing ());
        
        AdviceActivity backedOut = StartedActivity.launch ();
        // Cancelling, as back would, also finishes it and leaves the terms unaccepted.
        ShadowAlertDialog.getLatestAlertDialog ().cancel ();
        StartedActivity.idle ();
        assertTrue (backedOut.isFinishing ());
        assertFalse (prefs.getBoolean ("termsAccepted", false));
    }
    
    @Test
    public void privacyPolicyButtonOpensPolicy ()
    {
        AdviceActivity activity = StartedActivity.launch ();
        click (ShadowAlertDialog.getLatestAlertDialog (), AlertDialog.BUTTON_NEUTRAL);
        Intent browse = shadowOf (activity).getNextStartedActivity ();
        assertEquals (Intent.ACTION_VIEW, browse.getAction ());
        assertEquals (Uri.parse ("http://privacy.example/android_privacy.txt"), browse.getData ());
    }
    
    @Test
    public void ratingPromptEveryFifthStartLaterBumpsRuncount ()
    {
        // Three earlier starts make this the fourth: no dialog.
        startAccepted (3);
        assertNull (ShadowDialog.getLatestDialog ());
        
        AdviceActivity activity = startAccepted (4);
        NaggerDialog nagger = activity.interstitial;
        assertSame (nagger, ShadowDialog.getLatestDialog ());
        assertTrue (nagger.isShowing ());
        nagger.findViewById (R.id.button_later).performClick ();
        assertFalse (nagger.isShowing ());
        // Later adds one start, so 5 becomes 6, without marking the prompt dismissed.
        assertEquals (6, prefs.getInt ("runcount", 0));
        assertFalse (nagger.isDismissed ());
    }
    
    @Test
    public void ratingYesOpensStoreAndStopsPrompt ()
    {
        AdviceActivity activity = startAccepted (4);
        activity.interstitial.findViewById (R.id.button_yes).performClick ();
        Intent market = shadowOf (activity).getNextStartedActivity ();
        assertEquals (Intent.ACTION_VIEW, market.getAction ());
        assertEquals ("market", market.getData ().getScheme ());
        assertFalse (activity.interstitial.isShowing ());
        
        // Nine earlier starts make this start 10, a fifth one, yet no prompt shows after yes.
        AdviceActivity later = startAccepted (9);
        assertFalse (later.interstitial.isShowing ());
    }
    
    @Test
    public void ratingNeverStopsPromptWithoutStore ()
    {
        AdviceActivity activity = startAccepted (4);
        activity.interstitial.findViewById (R.id.button_never).performClick ();
        // Never opens no store but marks the prompt dismissed.
        assertNull (shadowOf (activity).getNextStartedActivity ());
        assertTrue (activity.interstitial.isDismissed ());
    }
    
    AlertDialog pressBack (AdviceActivity activity)
    {
        // Both key down and key up are sent, as in a real press; the activity answers with its
        // exit question.
        activity.dispatchKeyEvent (new KeyEvent (KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent (new KeyEvent (KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartedActivity.idle ();
        return ShadowAlertDialog.getLatestAlertDialog ();
    }
    
    @Test
    public void backAsksAndNoKeepsApp ()
    {
        AdviceActivity activity = startAccepted (0);
        AlertDialog exit = pressBack (activity);
        assertEquals ("Exit the app?", shadowOf (exit).getTitle ().toString ());
        click (exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse (exit.isShowing ());
        assertFalse (activity.isFinishing ());
    }
    
    @Test
    public void exitYesFinishesAndEndsProcess ()
    {
        AdviceActivity activity = startAccepted (0);
        AlertDialog exit = pressBack (activity);
        SecurityManager previous = System.getSecurityManager ();
        // The replacement manager lets everything through except exit, which it turns into an
        // exception carrying the status. The test process therefore survives and can check that
        // exit was called with 2, and finally restores the previous manager whatever the outcome.
        System.setSecurityManager (new SecurityManager ()
        {
            @Override
            public void checkPermission (Permission permission)
            {
            }
            
            @Override
            public void checkExit (int status)
            {
                throw new SecurityException ("exit " + status);
            }
        });
        try
        {
            click (exit, AlertDialog.BUTTON_POSITIVE);
            fail ("no exit");
        }
        catch (SecurityException ex)
        {
            assertEquals ("exit 2", ex.getMessage ());
        }
        finally
        {
            System.setSecurityManager (previous);
        }
        // The activity is also finishing by then.
        assertTrue (activity.isFinishing ());
    }
    
    @Test
    public void exitYesWithPromptDismissedForGoodKeepsApp ()
    {
        // With the prompt dismissed for good, yes on the exit question neither finishes nor exits.
        prefs.edit ().putBoolean ("naggingDismissed", true).commit ();
        AdviceActivity activity = startAccepted (0);
        click (pressBack (activity), AlertDialog.BUTTON_POSITIVE);
        assertFalse (activity.isFinishing ());
    }
    
    @Test
    public void tappingAdFinishes ()
    {
        AdviceActivity activity = startAccepted (0);
        // The stub AdView turns a click into onAdClosed, which here finishes the activity.
        activity.findViewById (R.id.ad).performClick ();
        assertTrue (activity.isFinishing ());
    }
}
