/*
 * Copies a bitmap's pixels into one int array with stride width, so pixel x, y sits at y * width +
 * x.
 */
package com.quavitec.face.aging.colorFilter;

import android.graphics.Bitmap;

public class AndroidUtils {

	/**
	 * The bitmap's ARGB pixels, row by row.
	 */
	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}
