/*
 * Drives the editor with synthetic touches and through the dialogs it opens, then checks the item
 * fields, the saved file, the share intent and the logged analytics hits. Touch positions come
 * from the editor's own scale and offsets, so they land on an item whatever the view size. Each
 * action ends with idle, so that posted dialog work has run before the assertions. Every test
 * starts from StartedActivity with the terms accepted.
 */
package com.garralio.adviceanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dragging and editing text, saving, sharing and the usage events.
 */
@RunWith (RobolectricTestRunner.class)
public class EditingTest extends StartedActivity
{
    // Touches the editor at an item's centre moved by dx, dy bitmap pixels.
    void touch (int action, AdviceEditor.MemeTextItem item, int dx, int dy)
    {
        AdviceEditor editor = activity.editor;
        // Screen position is offset plus bitmap position times view width over bitmap width. For a
        // 480-pixel-wide picture shown 960 wide the scale is 2, so an item at x 200 moved by 40 is
        // touched at offsetX + 480.
        float scale = (float)editor.destRect.width () / editor.sourceRect.width ();
        long now = SystemClock.uptimeMillis ();
        // Each event gets its own time stamp; the last argument is the meta state, zero for no
        // modifier keys.
        editor.dispatchTouchEvent (MotionEvent.obtain (now, now, action, editor.offsetX + (item.x + dx) * scale, editor.offsetY + (item.y + dy) * scale, 0));
    }
    
    AdviceEditDialog tap (AdviceEditor.MemeTextItem item)
    {
        drawEditor ();
        touch (MotionEvent.ACTION_DOWN, item, 0, 0);
        touch (MotionEvent.ACTION_UP, item, 0, 0);
        idle ();
        // A down and an up at the same spot with no pause open the edit dialog; if nothing opened,
        // the latest dialog is null and so is the result.
        return (AdviceEditDialog)ShadowDialog.getLatestDialog ();
    }
    
    // Types the name into the save or share prompt and presses its button.
    void answerPrompt (int promptButton, String name, int answer)
    {
        activity.findViewById (promptButton).performClick ();
        // The prompt's view must be the EditText itself, since getView is cast to it; answer is
        // one of the AlertDialog button constants.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog ();
        ((EditText)shadowOf (prompt).getView ()).setText (name);
        prompt.getButton (answer).performClick ();
        idle ();
    }
    
    @Test
    public void dragMovesItem () throws InterruptedException
    {
        AdviceEditor.MemeTextItem top = activity.editor.items[0];
        int x = top.x;
        int y = top.y;
        drawEditor ();
        touch (MotionEvent.ACTION_DOWN, top, 0, 0);
        // The move is 40 and 100 bitmap pixels, and the item is expected to follow by the same
        // amount, within a pixel of rounding.
        touch (MotionEvent.ACTION_MOVE, top, 40, 100);
        // longer than a tap
        Thread.sleep (250);
        touch (MotionEvent.ACTION_UP, top, 0, 0);
        idle ();
        assertEquals (x + 40, top.x, 1);
        assertEquals (y + 100, top.y, 1);
        assertNull (ShadowDialog.getLatestDialog ());
    }
    
    @Test
    public void tapEditsTextAndSizeAndEnterKeepsThem ()
    {
        AdviceEditor.MemeTextItem top = activity.editor.items[0];
        AdviceEditDialog dialog = tap (top);
        assertTrue (dialog.isShowing ());
        assertSame (top, dialog.advice);
        EditText field = (EditText)dialog.findViewById (R.id.textEdit);
        assertEquals ("TAP TO EDIT", field.getText ().toString ());
        // The size bar's progress is the size less 10, so progress 50 below means size 60.
        assertEquals (top.size - 10, ((SeekBar)dialog.findViewById (R.id.size)).getProgress ());
        
        // The typed line break is expected back as a space in the item's text.
        field.setText ("ONE\nDOES NOT");
        ((SeekBar)dialog.findViewById (R.id.size)).setProgress (50);
        // The flag is cleared just before Enter, so the invalidation checked at the end comes from
        // closing the dialog, not from earlier drawing.
        shadowOf (activity.editor).clearWasInvalidated ();
        field.dispatchKeyEvent (new KeyEvent (KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle ();
        assertFalse (dialog.isShowing ());
        assertEquals ("ONE DOES NOT", top.text);
        assertEquals (60, top.size);
        assertTrue (shadowOf (activity.editor).wasInvalidated ());
    }
    
    @Test
    public void removeHidesItem ()
    {
        // The last item is the bottom one, visible from the start.
        AdviceEditor.MemeTextItem bottom = activity.editor.items[9];
        AdviceEditDialog dialog = tap (bottom);
        dialog.findViewById (R.id.remove).performClick ();
        idle ();
        assertFalse (dialog.isShowing ());
        assertFalse (bottom.visible);
        // Removing hides the item but keeps its text.
        assertEquals ("TAP TO EDIT", bottom.text);
    }
    
    @Test
    public void saveWritesJpegOfPictureWithTextAndToastsPath ()
    {
        answerPrompt (R.id.save, "cat", AlertDialog.BUTTON_POSITIVE);
        // The typed name gets .jpg added and is written to the app's files directory. In the share
        // test, my dog.jpg already ends in .jpg and keeps exactly that name.
        String path = new File (activity.getFilesDir (), "cat.jpg").getAbsolutePath ();
        assertEquals ("Saved as " + path, ShadowToast.getTextOfLatestToast ());
        
        BitmapFactory.Options options = new BitmapFactory.Options ();
        Bitmap saved = BitmapFactory.decodeFile (path, options);
        assertEquals ("image/jpeg", options.outMimeType);
        // The saved image is 480 by 360, so its middle pixel is 240, 180.
        assertEquals (480, saved.getWidth ());
        assertEquals (360, saved.getHeight ());
        int centre = saved.getPixel (240, 180);
        // the picture's blue, give or take the JPEG's loss
        assertEquals (40, Color.red (centre), 4);
        assertEquals (90, Color.green (centre), 4);
        assertEquals (200, Color.blue (centre), 4);
        // the top item's white fill, its baseline at y + size / 2 = 45
        boolean white = false;
        // x from 150 to 329 spans 90 pixels on each side of the centre column 240; row 38 lies 7
        // pixels above the baseline, inside the letters.
        for (int x = 150; x < 330; x++)
            white |= Color.red (saved.getPixel (x, 38)) > 240 && Color.blue (saved.getPixel (x, 38)) > 240;
        assertTrue (white);
    }
    
    @Test
    public void saveToInternalStorageWorksOnNewerTargets ()
    {
        // from target 24 on, Android refuses world-writeable files
        activity.getApplicationInfo ().targetSdkVersion = 24;
        answerPrompt (R.id.save, "cat", AlertDialog.BUTTON_POSITIVE);
        assertTrue (new File (activity.getFilesDir (), "cat.jpg").exists ());
    }
    
    @Test
    public void emptyNameOrFailureToastsAndCancelSavesNothing ()
    {
        answerPrompt (R.id.save, "", AlertDialog.BUTTON_POSITIVE);
        // An empty name and a name with a slash both fail, with the same toast.
        assertEquals ("The picture could not be saved.", ShadowToast.getTextOfLatestToast ());
        answerPrompt (R.id.save, "sub/cat", AlertDialog.BUTTON_POSITIVE);
        assertEquals ("The picture could not be saved.", ShadowToast.getTextOfLatestToast ());
        
        answerPrompt (R.id.save, "dog", AlertDialog.BUTTON_NEGATIVE);
        // Cancel shows no toast, so the count stays at the two failures, and the empty files
        // directory shows that no attempt left a file.
        assertEquals (2, ShadowToast.shownToastCount ());
        assertEquals (0, activity.getFilesDir ().list ().length);
    }
    
    @Test
    public void shareSavesThenOpensChooserWithFile ()
    {
        answerPrompt (R.id.share, "my dog.jpg", AlertDialog.BUTTON_POSITIVE);
        String path = new File (activity.getFilesDir (), "my dog.jpg").getAbsolutePath ();
        assertTrue (new File (path).exists ());
        
        Intent chooser = shadowOf (activity).getNextStartedActivity ();
        assertEquals (Intent.ACTION_CHOOSER, chooser.getAction ());
        assertEquals ("Share picture", chooser.getStringExtra (Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra (Intent.EXTRA_INTENT);
        assertEquals (Intent.ACTION_SEND, share.getAction ());
        assertEquals ("image/jpeg", share.getType ());
        // The space in the file name is escaped as %20 in the file URI.
        assertEquals (Uri.parse ("file://" + path.replace (" ", "%20")), share.getParcelableExtra (Intent.EXTRA_STREAM));
        assertEquals ("my dog.jpg", share.getStringExtra (Intent.EXTRA_TITLE));
    }
    
    @Test
    public void saveAndShareAreRecorded ()
    {
        answerPrompt (R.id.share, "frog", AlertDialog.BUTTON_POSITIVE);
        List<String> hits = new ArrayList<> ();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag ("Analytics"))
            hits.add (item.msg);
        // Sharing logs save's start and done first, then share's; the null value prints as null.
        assertEquals (Arrays.asList (
                "{category=action, action=save, label=start, value=null}",
                "{category=action, action=save, label=done, value=null}",
                "{category=action, action=share, label=start, value=null}",
                "{category=action, action=share, label=done, value=null}"), hits);
    }
}
