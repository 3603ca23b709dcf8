package com.quavitec.face.aging.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SaveToStorageUtil {

	/**
	 * Writes the bitmap as a PNG under PIPIMAGE on external storage; returns its path, or null
	 * when the write fails.
	 */
	public static String save(Bitmap bitmap, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "PIPIMAGE");
		// The result is ignored. If a file already holds this name, the FileOutputStream below
		// throws and save returns null.
		dir.mkdirs();
		File file = new File(dir, "image" + System.currentTimeMillis() + ".png");
		try (OutputStream output = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
