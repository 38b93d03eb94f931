/*
 * Builds list rows as labelled thumbnails. For each position it opens the asset
 * fileNames[position] in the dialog's folder and scales it to 256 pixels wide. It then draws the
 * file name, without its extension, onto the image. The items array sets the row count while
 * fileNames supplies the images, so the two are matched by index. The dialog's inflater and shared
 * Paint are used for every row.
 */
package com.garralio.adviceanimals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

class MemeAdapter extends ArrayAdapter {

    MemeAdapter(MemeSelectDialog dialog, Context context, int layout,
			String[] items, String[] fileNames) {
		super(context, layout, items);
		this.dialog = dialog;
		this.fileNames = fileNames;
	}
	
	final MemeSelectDialog dialog;
	private final String[] fileNames;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused row is kept as it is, and its image is replaced below.
			convertView = dialog.inflater.inflate(R.layout.memeselectitem, null);
		}
	    ImageView image = (ImageView)convertView.findViewById(R.id.imageView);
	    try {
	    	// On IOException the view is returned without a new image.
	    	InputStream in = dialog.getContext().getAssets()
	    			.open(dialog.folder + "/" + fileNames[position]);
	    	Bitmap bmp=BitmapFactory.decodeStream(in);
	    	in.close();
	    	// The height keeps the aspect ratio with integer division. A 512×384 image becomes
	    	// 256×192, since 384*256/512 = 192.
	    	Bitmap scaled=Bitmap.createScaledBitmap(bmp, 256, bmp.getHeight() * 256 / bmp.getWidth(), true);
	    	// A bitmap already 256 px wide comes back as itself and immutable; the label needs a copy.
	    	if (scaled == bmp) {
	    		scaled = bmp.copy(Bitmap.Config.ARGB_8888, true);
	    	}
	    	// The original can be recycled here because scaled never refers to it after the check
	    	// above.
	    	bmp.recycle();
	    	String filename = fileNames[position];
	    	int extPos = filename.lastIndexOf('.');
	    	// Requiring extPos > 0 keeps a leading dot, as in ".cat". "grumpy.cat.jpg" becomes
	    	// "grumpy.cat".
	    	if (extPos > 0) {
	    		filename = filename.substring(0, extPos);
	    	}
	    	// Label the thumbnail with its name: black outline, then white fill
	    	Canvas canvas = new Canvas(scaled);
	    	// The y offset of 20 is the text baseline, which keeps the label from being clipped at
	    	// the top edge.
	    	canvas.translate(10, 20);
	    	dialog.paint.setARGB(0xff,0,0,0);
	    	dialog.paint.setStyle(Paint.Style.STROKE);
	    	dialog.paint.setStrokeWidth(4f);
	    	canvas.drawText(filename, 0, 0, dialog.paint);
	    	// The white fill is drawn over the black stroke at the same spot, which leaves an
	    	// outlined label.
	    	dialog.paint.setARGB(0xff,0xff,0xff,0xff);
	    	dialog.paint.setStyle(Paint.Style.FILL);
	    	dialog.paint.setStrokeWidth(0f);
	    	canvas.drawText(filename, 0, 0, dialog.paint);
	    	image.setImageBitmap(scaled);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		return convertView;
	}
}
