/*
 * Reads the screen size, then shows a non-cancelable dialog offering three images. The item index
 * held in check decides which bitmap is stored in SharingFinal_Image as the comparison bitmap
 * before FinalImageActivity opens. For the third choice, the original and aged bitmaps are each
 * scaled to full width and half height, then stacked by combineImages. Cancel goes back to
 * MainMenuActivity instead.
 */
package com.quavitec.face.aging.funfaceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quavitec.face.aging.booth.editor.R;

public class ChooseImageActivity extends Activity {

	/**
	 * Starts at 2 to match the item preselected in setSingleChoiceItems, so pressing ok without
	 * touching the list gives the comparison image.
	 */
	int check=2;
	int _screenWidth;
	int _screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_image_scr);
		WindowManager mWinMg = (WindowManager) getSystemService(WINDOW_SERVICE);
		_screenHeight = mWinMg.getDefaultDisplay().getHeight();
		// Read once here; both the half-height scaling and the canvas in combineImages depend on
		// these values.
		_screenWidth = mWinMg.getDefaultDisplay().getWidth();
		chooseImageDialog();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	void chooseImageDialog() {

		String[] items = { "Normal image", "Aging image", "Comparison image" };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Which Image You Want To See");
		builder.setCancelable(false);
		builder.setSingleChoiceItems(items,2, new DialogInterface.OnClickListener() {

					
					public void onClick(DialogInterface dialog, int which) {
						
						// which is the index into items: 0 normal, 1 aging, 2 comparison.
						check=which;
					}
				});

		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();

						Intent intent = new Intent(ChooseImageActivity.this,
								MainMenuActivity.class);
						// CLEAR_TOP removes any activities above an existing MainMenuActivity in
						// the task, so the menu comes back instead of a second copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				});
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						if (check==0) {
							SharingFinal_Image.setComparisionBitmap(SharingFinal_Image.getOriginalBitmap());
							Intent intent2 = new Intent(ChooseImageActivity.this,FinalImageActivity.class);
							startActivity(intent2);
							finish();

						}
						if (check==1) {

							SharingFinal_Image.setComparisionBitmap(SharingFinal_Image.getAgeingbitmap());
							Intent intent2 = new Intent(ChooseImageActivity.this,FinalImageActivity.class);
							startActivity(intent2);
							finish();
						}
						if (check==2) {
							// On a 1080x1920 screen, each half is scaled to 1080x960, and the two
							// halves stacked fill the 1080x1920 canvas exactly.
							Bitmap bit1=Bitmap.createScaledBitmap(SharingFinal_Image.getOriginalBitmap(),_screenWidth,_screenHeight/2, true);
							Bitmap bit2=Bitmap.createScaledBitmap(SharingFinal_Image.getAgeingbitmap(),_screenWidth,_screenHeight/2, true);
							SharingFinal_Image.setComparisionBitmap(combineImages(bit1,bit2));
							Intent intent2 = new Intent(ChooseImageActivity.this, FinalImageActivity.class);
							startActivity(intent2);
							finish();
						}

						
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();

	}
	public Bitmap combineImages(Bitmap top, Bitmap bottom) {

		Bitmap cs;

		cs = Bitmap.createBitmap(_screenWidth, _screenHeight,Bitmap.Config.ARGB_8888);


		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(top, 0f, 0f, null);
		// The bottom image starts at the top image's height, directly below it, with no gap or
		// overlap.
		comboImage.drawBitmap(bottom, 0f, top.getHeight(), null);

		return cs;
	}

}
