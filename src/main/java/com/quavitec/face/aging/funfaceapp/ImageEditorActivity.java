/*
 * Lets the user try exposure changes on ImageProcessor's saved bitmap, then keep or drop them. OK
 * in the seek-bar dialog hands ImageProcessor a filtering command. As that command's listener,
 * this activity shows the progress view until the filtered preview returns, then displays it.
 */
package com.quavitec.face.aging.funfaceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quavitec.face.aging.booth.editor.R;
import com.quavitec.face.aging.colorFilter.AndroidUtils;
import com.quavitec.face.aging.colorFilter.ExposureFilter;
import com.quavitec.face.aging.imagegraphics.ColorInterface;
import com.quavitec.face.aging.utils.EditorSaveConstants;
import com.quavitec.face.aging.utils.ImageProcessingCommand;
import com.quavitec.face.aging.utils.ImageProcessor;
import com.quavitec.face.aging.utils.ImageProcessorListener;

/**
 * Edits ImageProcessor's bitmap: Done keeps the edits, back drops them.
 */
public class ImageEditorActivity extends Activity implements ColorInterface, ImageProcessorListener {

	ImageView img;
	View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_editor);
		img = (ImageView) findViewById(R.id.editorImg);
		progressBar = findViewById(R.id.editorProgress);
		// Shows the saved bitmap, so it has to be set on ImageProcessor before this activity
		// starts.
		img.setImageBitmap(ImageProcessor.getInstance().getBitmap());

		findViewById(R.id.exposureBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seekbarDialog();
			}
		});
		findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the preview into the saved bitmap before finishing, so the caller sees
				// the edit once it gets RESULT_OK.
				ImageProcessor.getInstance().restore(EditorSaveConstants.RESTORE_PREVIEW_BITMAP);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Resets the preview to the saved bitmap before super finishes the activity, so any
		// filtered result is discarded.
		ImageProcessor.getInstance().restore(EditorSaveConstants.RESTORE_SAVED_BITMAP);
		super.onBackPressed();
	}

	/**
	 * Exposure 0 to 3 on the seek bar, 1 in the middle.
	 */
	@Override
	public void seekbarDialog() {
		final SeekBar seekBar = new SeekBar(this);
		// Progress is exposure times 100: it starts at 100, which is exposure 1, and its maximum
		// of 300 gives exposure 3.
		seekBar.setMax(300);
		seekBar.setProgress(100);
		new AlertDialog.Builder(this).setTitle("Exposure").setView(seekBar)
				.setNegativeButton("cancel", null)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final float exposure = seekBar.getProgress() / 100f;
						// Each run filters a copy of the saved bitmap, not the last preview, so a
						// second OK replaces the first edit rather than stacking on it.
						ImageProcessor.getInstance().runCommand(new ImageProcessingCommand() {
							public String getId() {
								return "exposure";
							}

							public Bitmap process(Bitmap bitmap) {
								int width = bitmap.getWidth();
								int height = bitmap.getHeight();
								ExposureFilter filter = new ExposureFilter();
								filter.setExposure(exposure);
								int[] pixels = filter.filter(AndroidUtils.bitmapToIntArray(bitmap), width, height);
								return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
							}
						}, ImageEditorActivity.this);
					}
				}).show();
	}

	@Override
	public void onProcessStart() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProcessEnd(Bitmap bitmap) {
		// Reached on the main thread through ImageProcessor's handler, so touching the views here
		// is allowed.
		progressBar.setVisibility(View.GONE);
		img.setImageBitmap(bitmap);
	}
}
