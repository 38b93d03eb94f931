/*
 * Pressing the add-text button reveals the first hidden caption item in array order and redraws
 * the editor; when every item is already visible, a short toast tells the user no more text can be
 * added.
 */
package com.garralio.adviceanimals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lint check for direct onDraw calls is suppressed because saveImage calls onDraw itself to
 * render onto an off-screen canvas.
 */
@SuppressLint ("WrongCall")
public class AdviceEditor extends View
{
    
    // Receives the caption item that a quick tap landed on, from the ACTION_UP branch of
    // onTouchEvent.
    public interface SelectionListener
    {
        void onItemSelected (MemeTextItem select);
    }
    
    // Owned by this view: setImage recycles the previous bitmap when a new one arrives, so callers
    // must not keep using the old one.
    private Bitmap bitmap;
    private Paint paint = new Paint ();
    // Screen pixels per bitmap pixel, recalculated on every draw; touch coordinates are divided by
    // it to get back to bitmap space.
    private float scale = 1.0f;
    
    public SelectionListener listener = null;
    
    // Position and size are kept in bitmap pixels, not screen pixels, so captions keep their place
    // when the view is resized or the image is saved at full size.
    public static class MemeTextItem
    {
        public String text = "";
        public int x = 0;
        public int y = 0;
        public int size = 30;
        /**
         * Filled in by onDraw from the measured text, in bitmap pixels; until the first draw it is
         * 0, which gives the item an empty hit box.
         */
        public int width = 0;
        
        public boolean visible = false;
    };

    // Created by initItems with ten slots; hidden items keep their text and position so they can
    // be revealed again later.
    public MemeTextItem items[];

    public String caption = "";
    
    // Size of the empty band on each side when the bitmap is fitted into the view, written by
    // onDraw and read by onTouchEvent.
    int offsetY = 0;
    int offsetX = 0;

    // The item being touched; set on ACTION_DOWN, cleared on ACTION_UP, and outlined by onDraw
    // while it is set.
    MemeTextItem selectedItem;
    
    public AdviceEditor(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // Each caption is drawn with the font file bundled in the app's assets.
        paint.setTypeface (Typeface.createFromAsset (getContext ().getAssets (), "impact.ttf"));
        paint.setAntiAlias (true);
    }
    
    // Returns true only when the state is MEDIA_MOUNTED; a read-only card counts as unusable
    // because saving needs to write.
    private boolean hasExternalStorage ()
    {
        String state = Environment.getExternalStorageState ();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals (state))
        {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals (state))
        {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
        else
        {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        
        return (mExternalStorageAvailable && mExternalStorageWriteable);
    }

    // These rectangles are reused on every draw so that nothing is allocated inside onDraw.
    Rect selectionRect = new Rect();
    Rect sourceRect = new Rect();
    Rect destRect = new Rect();
    
    // Returns null for an empty name, an empty string when writing fails, and the absolute path of
    // the JPEG file on success; analytics events mark the start of the save and its outcome.
    public String saveImage (String name)
    {
        String result = "";
        
        if (name.length () == 0)
            return null;
        
        try
        {
            EasyTracker.getInstance(getContext()).send(MapBuilder.createEvent("action", "save", "start", null).build());

            // Internal files storage is the default, used whenever the external public folders are
            // missing or cannot be written.
            File folder = getContext ().getFilesDir ();
            
            if (hasExternalStorage ())
            {
                try
                {
                    // try DCIM
                    folder = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DCIM);
                    if (!folder.exists () || !folder.canWrite ())
                    {
                        // DCIM failed, try pictures
                        folder = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES);
                    }
                    
                    if (!folder.exists () || !folder.canWrite ())
                    {
                        // pictures failed, try sd root
                        folder = Environment.getExternalStorageDirectory ();
                    }
                }
                catch (Exception ex)
                {
                    // if directory API methods fail, use sd card root
                    folder = Environment.getExternalStorageDirectory ();
                }
                
                // A last check covers the case where even the root of the card cannot be written.
                if (!folder.exists () || !folder.canWrite ())
                    // folder not writable, use internal storage
                    folder = getContext ().getFilesDir ();
            }
            
            // Captions are drawn onto a mutable copy, so the bitmap shown on screen stays free of
            // burned-in text.
            Bitmap bmp = bitmap.copy (bitmap.getConfig (), true);
            Canvas canvas = new Canvas (bmp);
            
            // onDraw derives scale from the canvas, which here is bitmap-sized, so text lands 1:1.
            // The screen scale and offsets are put back afterwards so touch mapping stays right.
            float prevScale = scale;
            int prevOffsetX = offsetX;
            int prevOffsetY = offsetY;
            scale = 1;
            onDraw (canvas);
            scale = prevScale;
            offsetX = prevOffsetX;
            offsetY = prevOffsetY;
    
            // A suffix is added only when ".jpg" does not appear anywhere in the name, so "cat"
            // becomes "cat.jpg" and "cat.jpg" is left unchanged.
            if (name.indexOf (".jpg") < 0)
                name += ".jpg";
            
            try
            {
                FileOutputStream out;
                
                // For internal storage the file is opened through openFileOutput in private mode,
                // so it goes into the app's own files directory under the given name.
                if (folder == getContext ().getFilesDir ())
                {
                    // use internal storage (openFileOutput)
                    out = getContext ().openFileOutput (name, Context.MODE_PRIVATE);
                    result = folder.getAbsolutePath () + "/" + name;  
                }
                else
                {
                    // use sd card (folder = File)
                    result = folder.getAbsolutePath () + "/" + name;
                    File f = new File (result);
                    out = new FileOutputStream (f);
                }
    
                // The picture is saved as JPEG at quality 95; any failure while opening or writing
                // the file clears result, so the media scan below is skipped.
                bmp.compress (Bitmap.CompressFormat.JPEG, 95, out);
                out.close ();
            }
            catch (Exception ex)
            {
                ex.printStackTrace ();
                
                result = "";
            }

            // Scanning the saved path adds the picture to the media store, so gallery apps can
            // find it.
            if (result.length () > 0)
            {
                MediaScannerConnection.scanFile (getContext (), new String[] {
                    result
                }, new String[] {
                    "image/jpeg"
                },
                        null);
                
                EasyTracker.getInstance(getContext()).send(MapBuilder.createEvent("action", "save", "done", null).build());
            }
        }
        catch (Error ex)
        {
            // Errors such as running out of memory during the bitmap copy are caught along with
            // exceptions, so a failed save returns an empty string and does not crash.
            EasyTracker.getInstance(getContext()).send(MapBuilder.createEvent("action", "save", "error", null).build());
            
            result = "";
        }
        catch (Exception ex)
        {
            EasyTracker.getInstance(getContext()).send(MapBuilder.createEvent("action", "save", "exception", null).build());

            result = "";
        }

        return result;
    }
    
    // Needs the bitmap to be set already. For example, a bitmap 600 pixels high gives each item a
    // size of 50 and y positions 50, 100, 150 and so on up to 500, all centred horizontally.
    public void initItems ()
    {
        items = new MemeTextItem [10];
        for (int i=0; i<10; i++)
        {
            items[i] = new MemeTextItem ();
            items[i].text = getResources ().getString (R.string.default_text);
            items[i].size = bitmap.getHeight () / 12; 
            // On very small images the caption size is kept at a floor of 10 bitmap pixels.
            if (items[i].size < 10)
                items[i].size = 10;
            items[i].x = bitmap.getWidth () / 2;
            items[i].y = items[0].size + (bitmap.getHeight () / 12) * i;
            
            // Only the first and last items start visible, as top and bottom captions; the other
            // eight wait for the add-text button.
            if ((i == 0) || (i == 9))
                items[i].visible = true;
        }
    }
    
    // Takes ownership of the new bitmap. Existing items keep their text, visibility and vertical
    // position, but their size is rescaled to the new height and they are recentred horizontally.
    public void setImage (Bitmap bitmap, String caption)
    {
        // The old bitmap is recycled here and is never drawn again.
        if (this.bitmap != null && !this.bitmap.isRecycled ())
        {
            this.bitmap.recycle ();
        }
        this.bitmap = bitmap;
        
        if (items == null)
            initItems ();
        else
        {
            for (MemeTextItem item : items)
            {
                item.size = bitmap.getHeight () / 12;
                if (item.size < 10)
                    item.size = 10;
                
                if (item.x >= bitmap.getWidth ())
                    item.x = bitmap.getWidth () - item.size;
                if (item.y >= bitmap.getHeight ())
                    item.y = bitmap.getHeight () - item.size;
                item.x = bitmap.getWidth () / 2;
            }
        }

        this.caption = caption;
    }
    
    
    // Fits the bitmap inside the view while keeping its aspect ratio, then draws each visible
    // caption as a black outline with a white fill on top. It also records each caption's width
    // for hit testing and outlines the selected item.
    @Override
    protected void onDraw (Canvas canvas)
    {
        // When no usable bitmap is set, nothing is drawn and scale and the offsets keep their last
        // values.
        if (bitmap == null || bitmap.isRecycled ())
            return;
        
        sourceRect.set (0, 0, bitmap.getWidth (), bitmap.getHeight ());
        destRect.set (0, 0, canvas.getWidth (), canvas.getHeight ());
        
        float sourceAspect = (float)sourceRect.width () / sourceRect.height ();
        float destAspect = (float)destRect.width () / destRect.height ();
        
        // The offsets are reset on every draw, because only one of them is non-zero for a given
        // shape and the other must not keep a stale value.
        offsetY = 0;
        offsetX = 0;
        
        // For example, a 400x300 bitmap in a 400x600 view has aspect 1.33 against 0.67, so the
        // fitted height is 300, offsetY is (600-300)/2 = 150, the picture fills rows 150 to 450,
        // and scale becomes 400/400 = 1.
        if (sourceAspect > destAspect)
        {
            // fit height
            float newDestHeight = destRect.width () / sourceAspect;
            offsetY = (int)(destRect.height () - newDestHeight) / 2; 
            destRect.top += offsetY;
            destRect.bottom -= offsetY;
        }
        else if (destAspect > sourceAspect)
        {
            // fit width
            float newDestWidth = destRect.height () * sourceAspect;
            offsetX = (int)(destRect.width () - newDestWidth) / 2; 
            destRect.left += offsetX;
            destRect.right -= offsetX;
        }

        // The scale is taken from the widths after fitting; both axes shrink by the same factor,
        // so width alone is enough.
        scale = (float)destRect.width () / sourceRect.width ();
        canvas.drawBitmap (bitmap, sourceRect, destRect, paint);
        
        // Clipping to the picture area keeps captions dragged past the edge from being drawn over
        // the empty bands.
        canvas.clipRect (destRect);
        
        paint.setTextAlign (Paint.Align.CENTER);
        
        for (MemeTextItem item : items)
        {
            if (item.visible)
            {
                // Drawing a 4-pixel black stroke first and the white fill over it at the same spot
                // gives the outlined meme look.
                paint.setARGB (255, 0, 0, 0);
                paint.setTextSize (item.size * scale);
                paint.setStyle (Paint.Style.STROKE);
                paint.setStrokeWidth (4);
                // The baseline is half a text size below item.y, which places the text roughly
                // centred on item.y.
                canvas.drawText (item.text, offsetX + item.x * scale, offsetY + item.y * scale + item.size * scale/2, paint);
                
                paint.setARGB (255, 255, 255, 255);
                paint.setStyle (Paint.Style.FILL);
                paint.setStrokeWidth (0);
                canvas.drawText (item.text, offsetX + item.x * scale, offsetY + item.y * scale + item.size * scale/2, paint);
    
                // The measurement uses the scaled text size, so dividing by scale turns it back
                // into bitmap pixels to match item.x.
                item.width = (int)(paint.measureText (item.text) / scale); 
                
                paint.setColor (0xffff0000);
                if (selectedItem == item)
                {
                    paint.setStyle (Paint.Style.STROKE);
                    // The outline covers the same box that onTouchEvent uses for hit testing: one
                    // text size above and below item.y and half the width on each side of item.x.
                    selectionRect.set (offsetX + (int)((item.x - item.width / 2) * scale), offsetY + (int)((item.y - item.size) * scale), offsetX + (int)((item.x + item.width / 2) * scale), offsetY + (int)((item.y + item.size) * scale));
                    canvas.drawRect (selectionRect, paint);
                }
            }
        }
        
        // The paint is shared across draws, so its colour and text size are left in a fixed state
        // afterwards.
        paint.setColor (0xffff0000);
        paint.setTextSize (20.0f);
    }

    // Touch state kept between events; lastTouch is stored in bitmap pixels, not screen pixels.
    long touchDownTime = 0;
    boolean dragging = false;
    PointF lastTouch = new PointF ();
    float dragOffset = 0;
    
    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        // This inverts the draw mapping. For example, with offsetY 150 and scale 0.5, a touch at
        // screen y 250 maps to (250-150)/0.5 = 200 in the bitmap.
        float tx = (event.getX () - offsetX) / scale;
        float ty = (event.getY () - offsetY) / scale;
        
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            touchDownTime = System.currentTimeMillis ();
            // A new item is picked only when none is selected; the first visible item in array
            // order whose box contains the point wins.
            if (selectedItem == null)
            {
                for (MemeTextItem item : items)
                {
                    if (item.visible)
                    {
                        Rect itemRect = new Rect (item.x - item.width / 2, item.y - item.size, item.x + item.width / 2, item.y + item.size);
                        if (itemRect.contains ((int)tx, (int)ty))
                        {
                            selectedItem = item;
                            break;
                        }
                    }
                }
            }

            invalidate ();
        }
        else if (event.getAction () == MotionEvent.ACTION_MOVE)
        {
            // Only a single finger drags the item; the offset is applied in whole bitmap pixels.
            if (selectedItem != null && event.getPointerCount () == 1)
            {
                if (event.getPointerCount () == 1)
                {
                    if (!dragging)
                    {
                        int dx = (int)(tx - lastTouch.x);
                        int dy = (int)(ty - lastTouch.y);
                        selectedItem.x += dx;
                        selectedItem.y += dy;
                        // What is left below a whole bitmap pixel carries over to the next MOVE.
                        tx = lastTouch.x + dx;
                        ty = lastTouch.y + dy;
                        
                        invalidate ();
                    }
                }
            }
            else
            {
                if (event.getPointerCount () > 1)
                {
                }
            }
        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {
            long now = System.currentTimeMillis ();
            // A release within 200 ms of the press counts as a tap. For example, down at 1000 ms
            // and up at 1150 ms gives 150, so the listener gets the item.
            if ((now - touchDownTime < 200))
            {
                if (listener != null)
                {
                    if (selectedItem != null)
                        listener.onItemSelected (selectedItem);
                }
            }
            
            // The selection always ends when the finger lifts, so the next press runs the hit test
            // again.
            selectedItem = null;
            
            if (event.getPointerCount () == 1)
            {
                dragging = false;
                dragOffset = 0;
            }
            
            invalidate ();
        }
        
        // Updated on every action, including DOWN, so the next MOVE delta is measured from this
        // event, less any remainder a MOVE carried over.
        lastTouch.x = tx;
        lastTouch.y = ty;
        return true;
    }

    // Convenience wrapper that sets the image with an empty caption.
    public void setBitmap (Bitmap bm)
    {
        setImage (bm, "");
    }

}
