/*
 * Scales the shared original image to fit above the ready button and runs the platform
 * FaceDetector on it to place markers in MyImageView. Pressing the button shows a progress dialog
 * and calls swapface on the view if it is not already swapped. It then captures the view's drawing
 * into pixels and brightens them with ExposureFilter on a background thread. The UI thread turns
 * the result into the aged bitmap in SharingFinal_Image and sets agedStored. A separate waiting
 * thread polls agedStored and opens ChooseImageActivity once at least three seconds have passed
 * and the aged image is stored.
 */
package com.quavitec.face.aging.funfaceapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.quavitec.face.aging.booth.editor.R;
import com.quavitec.face.aging.colorFilter.AndroidUtils;
import com.quavitec.face.aging.colorFilter.ExposureFilter;

public class FaceswapActivity extends Activity {

	private static String TAG = "TutorialOnFaceDetect";
	/**
	 * Sizes both the detector and the faces array, so findFaces can fill at most this many slots.
	 */
	private static final int MAX_FACES = 10;
	private Bitmap mFaceBitmap;
	/**
	 * These 200 defaults stay in place only if openBitmap fails before it reads the scaled
	 * bitmap's size.
	 */
	private int mFaceWidth = 200;
	private int mFaceHeight = 200;

	int numberOfMask = 0;
	int facecount = 0;

	Bitmap finalBitmap;
	public static int screenWidth, screenHeight;
	WindowManager mWindMgr;

	private MyImageView mIV;

	static final int PICTURE_ADD_DURATION = 500;
	static boolean isInteractive = true;
	public static int currentAngle = 0;
	public static int mFilterBitmap;
	Button readyTogo;
	int buttonSpace;
	View progressBar = null;
	int mColors[];
	/**
	 * volatile because it is written on the UI thread in setModifyView and read by the waiting
	 * thread in progressDialogBox.
	 */
	volatile boolean agedStored;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facechange_screen);

		mWindMgr = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenHeight = mWindMgr.getDefaultDisplay().getHeight();
		screenWidth = mWindMgr.getDefaultDisplay().getWidth();

		mIV = (MyImageView) findViewById(R.id.myImgView);
		readyTogo = (Button) findViewById(R.id.readyBtn);
		Bitmap bit = BitmapFactory.decodeResource(getResources(),R.drawable.ready_unpressed);
		// The reserved space is twice the height of the ready button image.
		buttonSpace = bit.getHeight() + bit.getHeight();

		// openBitmap needs buttonSpace and mIV, so it must run after both are set; setFace then
		// needs mFaceBitmap.
		try {
			openBitmap();
		} catch (Exception e) {
		}

		setFace();
		readyTogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialogBox();

			}
		});
		mIV.invalidate();
	}

	public void progressDialogBox() {

		progressBar = findViewById(R.id.progressBar);
		final Dialog alertbox = new Dialog(FaceswapActivity.this,R.style.FullHeightDialog);
		alertbox.setContentView(R.layout.progress_dialog_screen);
		alertbox.setCancelable(true);
		alertbox.show();
		// After about three seconds (the loop sleeps 1000 ms until waited reaches 2500), and only
		// once setModifyView has stored the aged bitmap, this thread opens ChooseImageActivity.
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					// waited takes the values 0, 1000, 2000 and 3000, so the earliest exit is
					// after three sleeps. After that, the loop keeps sleeping in 1 s steps until
					// agedStored is true. On interrupt, the finally block still dismisses the
					// dialog and moves on.
					while (waited < 2500 || !agedStored) {

						sleep(1000);
						waited += 1000;
					}
				} catch (InterruptedException e) {

				} finally {
					alertbox.dismiss();
					FaceswapActivity.this.finish();
					startActivity(new Intent(FaceswapActivity.this,
							ChooseImageActivity.class));
				}
			}
		};
		splashTread.start();

		if (!mIV.isSwap())
			mIV.swapface();
		mIV.setSwap(true);
		// Captured on the UI thread before the filter thread starts, so the filter works on
		// exactly what the view drew after the swap.
		finalBitmap = captureFinalBitmap();
		final int width = finalBitmap.getWidth();
		final int height = finalBitmap.getHeight();
		// mColors is shared: the filter thread replaces it with the filtered array, and the posted
		// Runnable reads that new array.
		mColors = AndroidUtils.bitmapToIntArray(finalBitmap);

		Thread thread = new Thread() {
			public void run() {

				ExposureFilter filter = new ExposureFilter();
				// getValue(146) gives an exposure of 1.46.
				filter.setExposure(getValue(146));

				mColors = filter.filter(mColors, width, height);

				runOnUiThread(new Runnable() {
					public void run() {

						setModifyView(mColors, width, height);
					}
				});
			}
		};
		// As a daemon, this thread does not keep the process alive on its own.
		thread.setDaemon(true);
		thread.start();
	}

	public void setFace() {
		FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
		PointF eyescenter = new PointF();
		int fpx = 0;
		int fpy = 0;
		int count;
		int fpeyesdist = 0;
		try {
			FaceDetector fd;
			fd = new FaceDetector(mFaceWidth, mFaceHeight, MAX_FACES);
			fd.findFaces(mFaceBitmap, faces);
			// count equals numberOfMask only when that exceeds 2; otherwise, one face slot is
			// read.
			if (numberOfMask > 2) {
				count = numberOfMask;
			} else {
				count = 1;
			}
		} catch (Exception e) {
			Log.e(TAG, "setFace(): " + e.toString());
			return;
		}

		// Each pass overwrites fpx, fpy and fpeyesdist, so only the last slot's values reach
		// setDisplayPoints. An empty slot is null, so calling it throws and the fallback applies.
		for (int i = 0; i < count; i++) {
			try {
				faces[i].getMidPoint(eyescenter);
				fpx = (int) eyescenter.x;
				fpy = (int) eyescenter.y;
				fpeyesdist = (int) faces[i].eyesDistance();
				Toast.makeText(FaceswapActivity.this,"Adjust Markers...", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// no face detected at this slot: fall back to default marker position
				Toast.makeText(FaceswapActivity.this,"face not found Adjust Markers...", Toast.LENGTH_SHORT).show();
				// On a 1080x1920 screen, the fallback marker sits at (540, 480) with an eye
				// distance of 216.
				fpx = screenWidth / 2;
				fpy = screenHeight / 4;
				fpeyesdist = scaleX(20);
			}
		}

		mIV.setDisplayPoints(fpx, fpy, count, 0, fpeyesdist);
	}

	private void openBitmap() {
		try {
			Bitmap b = SharingFinal_Image.getOriginalBitmap();
			// Leaves a margin of 20% of screen width on each axis, plus buttonSpace vertically for
			// the button.
			b = Bitmap.createScaledBitmap(b, screenWidth - scaleX(20),screenHeight - (buttonSpace + scaleX(20)), true);
			// FaceDetector works on RGB_565 bitmaps, so a mutable 565 copy is kept and the scaled
			// source is recycled.
			mFaceBitmap = b.copy(Bitmap.Config.RGB_565, true);
			b.recycle();
			mFaceWidth = mFaceBitmap.getWidth();
			mFaceHeight = mFaceBitmap.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure, in which case mFaceBitmap is still unset when passed to the
		// view.
		mIV.setImageBitmap(mFaceBitmap);
	}

	private Bitmap captureFinalBitmap() {
		// Sized to the view, so the captured image includes the markers and whatever else the view
		// draws.
		Bitmap bitmap = Bitmap.createBitmap(mIV.getWidth(), mIV.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mIV.draw(canvas);

		return bitmap;
	}

	protected void setModifyView(int[] mcolors, int width, int height) {

		// The stride equals width, so the array is read row by row as a packed width-by-height
		// image.
		finalBitmap = Bitmap.createBitmap(mcolors, 0, width, width, height,
				Bitmap.Config.ARGB_8888);
		SharingFinal_Image.setAgeingbitmap(finalBitmap);
		agedStored = true;
	}

	private float getValue(int value) {
		return value / 100f;
	}

	public int scaleX(int proportion) {
		// Integer arithmetic truncates: 1080 * 20 / 100 = 216.
		return (screenWidth * proportion) / 100;
	}

}
