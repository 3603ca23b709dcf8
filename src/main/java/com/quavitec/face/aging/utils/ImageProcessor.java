package com.quavitec.face.aging.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the editor's saved bitmap and the preview that commands build from it.
 */
public class ImageProcessor {

	private static ImageProcessor instance;
	private Bitmap bitmap;
	private Bitmap preview;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static ImageProcessor getInstance() {
		if (instance == null)
			instance = new ImageProcessor();
		return instance;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A new bitmap also resets the preview, so no earlier edit carries over.
		preview = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Builds the preview from a copy of the saved bitmap on a background thread; the listener
	 * hears of the start, then of the result on the main thread.
	 */
	public void runCommand(final ImageProcessingCommand command, final ImageProcessorListener listener) {
		listener.onProcessStart();
		// The bitmap must be set first. The mutable copy lets a command change pixels without
		// touching the saved bitmap.
		final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		new Thread() {
			public void run() {
				final Bitmap result = command.process(copy);
				// The preview changes only on the main thread. When runs overlap, whichever posts
				// last sets it.
				handler.post(new Runnable() {
					public void run() {
						preview = result;
						listener.onProcessEnd(result);
					}
				});
			}
		}.start();
	}

	/**
	 * RESTORE_SAVED_BITMAP drops the edits; RESTORE_PREVIEW_BITMAP keeps them.
	 */
	public void restore(int which) {
		// Any value other than RESTORE_SAVED_BITMAP keeps the preview.
		if (which == EditorSaveConstants.RESTORE_SAVED_BITMAP)
			preview = bitmap;
		else
			bitmap = preview;
	}
}
