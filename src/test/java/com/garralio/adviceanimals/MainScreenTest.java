/*
 * Checks the editor's starting state and the two picture sources. It renders the editor to a
 * bitmap and reads the centre pixel, whose colour tells which picture is loaded. chooseSource
 * opens the source dialog and presses one of its buttons: positive leads to the built-in chooser,
 * negative to the system picker. The chooser tests type into its search field and read the list's
 * adapter, so filtering, the remembered filter and thumbnails are checked without scrolling.
 */
package com.garralio.adviceanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The main screen as it starts, choosing a picture and adding text.
 */
@RunWith (RobolectricTestRunner.class)
public class MainScreenTest extends StartedActivity
{
    int centrePixel ()
    {
        Bitmap screen = drawEditor ();
        // The centre lies between the top and bottom text, so its colour is the picture's own.
        return screen.getPixel (screen.getWidth () / 2, screen.getHeight () / 2);
    }
    
    AlertDialog chooseSource (int button)
    {
        activity.findViewById (R.id.source).performClick ();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog ();
        chooser.getButton (button).performClick ();
        idle ();
        return chooser;
    }
    
    @Test
    public void startShowsFirstBuiltinPictureWithTopAndBottomText ()
    {
        AdviceEditor editor = activity.editor;
        assertEquals ("Blue Bird.png", editor.caption);
        assertEquals (Color.rgb (40, 90, 200), centrePixel ());
        for (int i = 0; i < 10; i++)
        {
            // Of the ten items only the first and the last, top and bottom, are visible at start;
            // all ten hold the placeholder text.
            assertEquals (i == 0 || i == 9, editor.items[i].visible);
            assertEquals ("TAP TO EDIT", editor.items[i].text);
        }
        // drawn in the asset font: each item was measured
        assertTrue (editor.items[0].width > 0);
        // The same text measures the same width in both items.
        assertEquals (editor.items[0].width, editor.items[9].width);
    }
    
    @Test
    public void builtinSourcePicksFilteredMemeIntoEditor ()
    {
        chooseSource (AlertDialog.BUTTON_POSITIVE);
        MemeSelectDialog chooser = activity.memeChooser;
        assertTrue (chooser.isShowing ());
        ListView list = (ListView)chooser.findViewById (R.id.faceScroll);
        // With no stored filter, all four built-in pictures are listed.
        assertEquals (4, list.getAdapter ().getCount ());
        
        ((EditText)chooser.findViewById (R.id.searchText)).setText ("FROG");
        // Typing stores the filter at once, and matching ignores case: FROG finds only Green
        // Frog.png.
        assertEquals ("FROG", chooser.prefs.getString ("filter", null));
        assertEquals (1, list.getAdapter ().getCount ());
        ImageView thumbnail = (ImageView)list.getAdapter ().getView (0, null, list);
        // Thumbnails are 256 pixels wide.
        assertEquals (256, ((BitmapDrawable)thumbnail.getDrawable ()).getBitmap ().getWidth ());
        
        // Clicking position 0 of the filtered list loads that picture and closes the chooser.
        list.performItemClick (null, 0, 0);
        idle ();
        assertFalse (chooser.isShowing ());
        assertEquals ("Green Frog.png", activity.editor.caption);
        assertEquals (Color.rgb (40, 150, 60), centrePixel ());
    }
    
    @Test
    public void thumbnailOfPictureAlready256WideIsLabelled ()
    {
        chooseSource (AlertDialog.BUTTON_POSITIVE);
        ListView list = (ListView)activity.memeChooser.findViewById (R.id.faceScroll);
        ((EditText)activity.memeChooser.findViewById (R.id.searchText)).setText ("dog");
        // dog leaves one match, a picture already 256 wide; row 14 from x 10 to 59 is scanned for
        // the white label.
        ImageView thumbnail = (ImageView)list.getAdapter ().getView (0, null, list);
        Bitmap bitmap = ((BitmapDrawable)thumbnail.getDrawable ()).getBitmap ();
        assertEquals (256, bitmap.getWidth ());
        boolean white = false;
        for (int x = 10; x < 60; x++)
            white |= bitmap.getPixel (x, 14) == Color.WHITE;
        assertTrue (white);
    }
    
    @Test
    public void searchWithoutMatchesEmptiesListAndToasts ()
    {
        chooseSource (AlertDialog.BUTTON_POSITIVE);
        ListView list = (ListView)activity.memeChooser.findViewById (R.id.faceScroll);
        ((EditText)activity.memeChooser.findViewById (R.id.searchText)).setText ("zebra");
        // With no match the adapter is removed rather than left empty, and a toast says so.
        assertNull (list.getAdapter ());
        assertEquals ("No picture matches.", ShadowToast.getTextOfLatestToast ());
    }
    
    @Test
    public void searchTextIsRememberedNextTime ()
    {
        // Stored before the chooser opens, so the chooser starts with the filter filled in and one
        // match listed.
        activity.memeChooser.prefs.edit ().putString ("filter", "cat").commit ();
        chooseSource (AlertDialog.BUTTON_POSITIVE);
        assertEquals ("cat", ((EditText)activity.memeChooser.findViewById (R.id.searchText)).getText ().toString ());
        assertEquals (1, ((ListView)activity.memeChooser.findViewById (R.id.faceScroll)).getAdapter ().getCount ());
    }
    
    @Test
    public void externalSourceLoadsPickedPicture ()
    {
        chooseSource (AlertDialog.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult started = shadowOf (activity).getNextStartedActivityForResult ();
        Intent pick = started.intent;
        assertEquals (Intent.ACTION_GET_CONTENT, pick.getAction ());
        assertEquals ("image/*", pick.getType ());
        // The picker is started with request code 1.
        assertEquals (1, started.requestCode);
        // a cancelled picker leaves the picture as it is
        shadowOf (activity).receiveResult (pick, AdviceActivity.RESULT_CANCELED, null);
        assertEquals ("Blue Bird.png", activity.editor.caption);
        
        Bitmap red = Bitmap.createBitmap (100, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor (Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream ();
        red.compress (Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse ("content://pictures/red.png");
        // The shadow content resolver serves these PNG bytes for the picked URI, as a real
        // provider would.
        shadowOf (activity.getContentResolver ()).registerInputStream (picked, new ByteArrayInputStream (png.toByteArray ()));
        
        shadowOf (activity).receiveResult (pick, AdviceActivity.RESULT_OK, new Intent ().setData (picked));
        // A picture from outside has an empty caption, its red fills the centre, and the text
        // items stay.
        assertEquals ("", activity.editor.caption);
        assertEquals (Color.RED, centrePixel ());
        assertTrue (activity.editor.items[0].visible);
    }
    
    @Test
    public void addTextShowsHiddenItemsInOrderThenToasts ()
    {
        AdviceEditor.MemeTextItem[] items = activity.editor.items;
        activity.findViewById (R.id.add).performClick ();
        assertTrue (items[1].visible);
        assertFalse (items[2].visible);
        
        // The first click showed item 1. Seven more show items 2 to 8, and item 9 was visible from
        // the start, so all ten are shown with no toast yet. The next click has nothing left to
        // show.
        for (int i = 0; i < 7; i++)
            activity.findViewById (R.id.add).performClick ();
        for (AdviceEditor.MemeTextItem item : items)
            assertTrue (item.visible);
        assertNull (ShadowToast.getTextOfLatestToast ());
        
        activity.findViewById (R.id.add).performClick ();
        assertEquals ("All ten text lines are already shown.", ShadowToast.getTextOfLatestToast ());
    }
}
