/*
 * Base of the screen tests. start runs before each test and stores termsAccepted first, so
 * onCreate shows no terms dialog and the latest dialog in a test is always one the test opened.
 * launch and idle are static, so Start and StartupDialogsTest can use them without that preset.
 */
package com.garralio.adviceanimals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts AdviceActivity as Android does, with the terms already accepted.
 */
abstract class StartedActivity
{
    AdviceActivity activity;
    
    @Before
    public void start ()
    {
        PreferenceManager.getDefaultSharedPreferences (RuntimeEnvironment.getApplication ()).edit ().putBoolean ("termsAccepted", true).commit ();
        activity = launch ();
    }
    
    static AdviceActivity launch ()
    {
        // setup drives create, start and resume as Android would; idle then runs anything posted
        // to the main looper during them.
        AdviceActivity started = Robolectric.buildActivity (AdviceActivity.class).setup ().get ();
        idle ();
        return started;
    }
    
    // Draws the editor at its own size, as Android's renderer does.
    Bitmap drawEditor ()
    {
        Bitmap screen = Bitmap.createBitmap (activity.editor.getWidth (), activity.editor.getHeight (), Bitmap.Config.ARGB_8888);
        activity.editor.draw (new Canvas (screen));
        return screen;
    }
    
    static void idle ()
    {
        shadowOf (Looper.getMainLooper ()).idle ();
    }
}
