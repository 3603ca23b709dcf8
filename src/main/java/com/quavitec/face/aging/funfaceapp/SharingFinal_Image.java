/*
 * Passes bitmaps between activities through static fields rather than intents. Each getter returns
 * what the last setter stored, or null before any set, and nothing here copies or clears them.
 */
package com.quavitec.face.aging.funfaceapp;

import android.graphics.Bitmap;

/**
 * Hands the picked, aged and chosen bitmaps from one screen to the next.
 */
public class SharingFinal_Image {

	private static Bitmap originalBitmap;
	private static Bitmap ageingbitmap;
	private static Bitmap comparisionBitmap;

	public static Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public static void setOriginalBitmap(Bitmap bitmap) {
		originalBitmap = bitmap;
	}

	public static Bitmap getAgeingbitmap() {
		return ageingbitmap;
	}

	public static void setAgeingbitmap(Bitmap bitmap) {
		ageingbitmap = bitmap;
	}

	public static Bitmap getComparisionBitmap() {
		return comparisionBitmap;
	}

	public static void setComparisionBitmap(Bitmap bitmap) {
		comparisionBitmap = bitmap;
	}
}
