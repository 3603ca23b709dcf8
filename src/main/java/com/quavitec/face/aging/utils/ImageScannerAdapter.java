package com.quavitec.face.aging.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to add a saved image to the gallery.
 */
public class ImageScannerAdapter {

	private Context context;

	public ImageScannerAdapter(Context context) {
		this.context = context;
	}

	public void scanImage(String path) {
		// With a null MIME type the scanner infers the type from the path's extension. The null
		// callback means nothing is reported back.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
