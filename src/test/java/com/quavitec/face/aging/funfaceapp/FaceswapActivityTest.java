/*
 * Robolectric tests for the face screen. One drags an eye marker through MyImageView's touch
 * handling; the other presses Ready, which should age the photo and open the choose screen once
 * the main looper has run.
 */
package com.quavitec.face.aging.funfaceapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.quavitec.face.aging.booth.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceswapActivityTest {

	@Test
	public void dragMovesNearestMarker() {
		SharingFinal_Image.setOriginalBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		FaceswapActivity face = Robolectric.setupActivity(FaceswapActivity.class);
		MyImageView view = (MyImageView) face.findViewById(R.id.myImgView);
		// Marker 1 and the target 30, 40 both go through the image matrix into view coordinates,
		// and onTouchEvent maps touches back, so the marker should end at photo point 30, 40.
		float[] right = { view.markers[1].x, view.markers[1].y, 30, 40 };
		view.getImageMatrix().mapPoints(right);
		// Pressing 5 px right of marker 1 must make it the nearer marker, so ACTION_DOWN picks
		// index 1 and the move drags it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right[0] + 5, right[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, right[2], right[3], 0));
		assertEquals(30, view.markers[1].x, 0.5);
		assertEquals(40, view.markers[1].y, 0.5);
	}

	@Test
	public void readyOpensChooseScreenOnceAged() throws Exception {
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		SharingFinal_Image.setOriginalBitmap(photo);
		SharingFinal_Image.setAgeingbitmap(null);
		FaceswapActivity face = Robolectric.setupActivity(FaceswapActivity.class);
		face.findViewById(R.id.readyBtn).performClick();
		// the aged bitmap is stored on the main thread, which has not run yet
		Thread.sleep(3500);
		// Nothing has started while the main looper stays unidled.
		assertNull(shadowOf(face).getNextStartedActivity());
		Intent next = null;
		// Idles the main looper up to 50 times, 100 ms apart, until an activity start shows up.
		for (int i = 0; next == null && i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			next = shadowOf(face).getNextStartedActivity();
		}
		assertEquals(ChooseImageActivity.class.getName(), next.getComponent().getClassName());
		Bitmap aged = SharingFinal_Image.getAgeingbitmap();
		int centre = aged.getPixel(aged.getWidth() / 2, aged.getHeight() / 2);
		assertNotEquals(Color.GRAY, centre);
	}
}
