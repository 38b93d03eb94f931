/*
 * Runs without setting termsAccepted, so on the fresh preferences each Robolectric test gets, the
 * dialog written out is the terms prompt. write sizes a bitmap to the window's decor view and asks
 * PixelCopy to fill it. It then runs the main looper, so the copy is done before the PNG is
 * written.
 */
package com.garralio.adviceanimals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start, not a test: launches AdviceActivity under Robolectric the way Android does and
 * writes a picture of its screen to target/screen.png, and of the dialog shown at start, if any,
 * to target/dialog.png. Run: mvn -B -q test -Dtest=Start
 */
@RunWith (RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start () throws IOException
    {
        AdviceActivity activity = StartedActivity.launch ();
        
        write (activity.getWindow (), "target/screen.png");
        Dialog dialog = ShadowDialog.getLatestDialog ();
        if (dialog != null)
            write (dialog.getWindow (), "target/dialog.png");
    }
    
    // Copies the window's pixels as Android's renderer draws them.
    private static void write (Window window, String file) throws IOException
    {
        // Set before the copy request, as it selects how Robolectric performs the copy.
        System.setProperty ("robolectric.pixelCopyRenderMode", "hardware");
        Bitmap picture = Bitmap.createBitmap (window.getDecorView ().getWidth (), window.getDecorView ().getHeight (), Bitmap.Config.ARGB_8888);
        // The result callback is empty and the result goes unchecked; the copy is delivered
        // through the main looper, which idle drains next.
        PixelCopy.request (window, picture, result -> { }, new Handler (Looper.getMainLooper ()));
        StartedActivity.idle ();
        try (FileOutputStream out = new FileOutputStream (file))
        {
            picture.compress (Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println ("wrote " + file);
    }
}
