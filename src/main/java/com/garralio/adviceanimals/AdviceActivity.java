/*
 * Sets up the editing screen in onCreate. It lists the asset pictures, gives the list to the
 * chooser, loads the first into the editor and wires each button and the ad to its own listener
 * class. It then counts this start in the preferences and decides which dialog to show. Pictures
 * reach the editor in two ways: loadBuiltinMeme for assets, with the file name as caption, and
 * startImagePicker then onActivityResult for a picture from another app, with an empty caption.
 * The editor, chooser and rating prompt are package fields, so the listener classes and the tests
 * can reach them.
 */
package com.garralio.adviceanimals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The main screen: the editor with the first built-in meme loaded, and the buttons that choose a
 * picture, add text, save and share. Built-in memes are the pictures in the assets folder "memes".
 * Until the terms are accepted they are shown at every start; after that the rating prompt comes
 * every fifth start until it is dismissed for good.
 */
public class AdviceActivity extends Activity
{
    static final String memeFolder = "memes";
    
    AdviceEditor editor;
    MemeSelectDialog memeChooser;
    NaggerDialog interstitial;
    
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.main);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this);
        
        editor = (AdviceEditor)findViewById (R.id.editor);
        editor.listener = new EditDialogSelectionListener (this);
        
        String[] memes;
        try
        {
            // A failure to list the assets is rethrown unchecked, so the start fails instead of
            // going on with no pictures.
            memes = getAssets ().list (memeFolder);
        }
        catch (IOException ex)
        {
            throw new IllegalStateException (ex);
        }
        memeChooser = new MemeSelectDialog (this, memes, memeFolder, prefs);
        memeChooser.listener = new ItemSelectionForwarder (this);
        // The folder must hold at least one picture, or this index throws.
        loadBuiltinMeme (memes[0]);
        
        findViewById (R.id.source).setOnClickListener (new SourceChooserClickListener (this));
        findViewById (R.id.add).setOnClickListener (new AddTextClickListener (this));
        findViewById (R.id.save).setOnClickListener (new SaveDialogClickListener (this, false));
        findViewById (R.id.share).setOnClickListener (new SaveDialogClickListener (this, true));
        ((AdView)findViewById (R.id.ad)).setAdListener (new AdCloseListener (this));
        
        // count this start
        int runcount = prefs.getInt ("runcount", 0) + 1;
        // Committed before the check below, so runcount is this start's own number. After four
        // earlier starts it is 5, and 5 % 5 == 0 shows the rating prompt.
        SharedPreferences.Editor prefsEditor = prefs.edit ();
        prefsEditor.putInt ("runcount", runcount);
        prefsEditor.commit ();
        
        // Built on every start, even when it is not shown, because isDismissed is read from it.
        interstitial = new NaggerDialog (this, prefs);
        
        // The terms come first: while they are unaccepted, the rating prompt is never shown on the
        // same start.
        if (!prefs.getBoolean ("termsAccepted", false))
        {
            AlertDialog.Builder terms = new AlertDialog.Builder (this);
            terms.setTitle (R.string.terms_title);
            terms.setMessage (R.string.terms);
            terms.setPositiveButton (R.string.accept, new TermsAcceptClickListener (this));
            terms.setNegativeButton (R.string.reject, new NoOpClickListener (this));
            terms.setNeutralButton (R.string.privacy_policy, new PrivacyPolicyClickListener (this));
            terms.setOnDismissListener (new TermsDismissListener (this));
            terms.show ();
        }
        else if (!interstitial.isDismissed () && runcount % 5 == 0)
            interstitial.show ();
    }
    
    @Override
    public void onBackPressed ()
    {
        AlertDialog.Builder exit = new AlertDialog.Builder (this);
        exit.setTitle (R.string.exit);
        exit.setPositiveButton (R.string.yes, new ExitConfirmClickListener (this));
        exit.setNegativeButton (R.string.no, new IgnoreClickListener (this));
        exit.show ();
    }
    
    void loadBuiltinMeme (String name)
    {
        // Asset paths are relative to the assets root, hence the folder prefix; the bare name goes
        // on as the caption. A failed open or read only prints the trace and leaves the current
        // picture.
        try (InputStream in = getAssets ().open (memeFolder + "/" + name))
        {
            editor.setImage (BitmapFactory.decodeStream (in), name);
            editor.invalidate ();
        }
        catch (IOException ex)
        {
            ex.printStackTrace ();
        }
    }
    
    void startImagePicker (int requestCode)
    {
        Intent pick = new Intent (Intent.ACTION_GET_CONTENT);
        pick.setType ("image/*");
        // The request code comes back in onActivityResult, which does not check it.
        startActivityForResult (pick, requestCode);
    }
    
    // The picked picture replaces the current one; the text items stay.
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick returns here before data is touched; in that case data may be null.
        if (resultCode != RESULT_OK)
            return;
        
        try (InputStream in = getContentResolver ().openInputStream (data.getData ()))
        {
            // A picture from outside has no asset name, so the caption is empty.
            editor.setImage (BitmapFactory.decodeStream (in), "");
            editor.invalidate ();
        }
        catch (IOException ex)
        {
            ex.printStackTrace ();
        }
    }
}
