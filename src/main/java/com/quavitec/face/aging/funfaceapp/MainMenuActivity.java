/*
 * Lets the user pick an image through an ACTION_GET_CONTENT request. Once the result decodes to a
 * bitmap, it is stored in SharingFinal_Image and FaceswapActivity opens; any failure shows a toast
 * and stays on this screen.
 */
package com.quavitec.face.aging.funfaceapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.quavitec.face.aging.booth.editor.R;

/**
 * The start: picks a photo from the gallery and hands it to FaceswapActivity through
 * SharingFinal_Image.
 */
public class MainMenuActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// A cancelled pick, another request code or a result without a URI skips decoding and
		// leaves bitmap null.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				// openInputStream can throw for an unreadable URI, and decodeStream returns null
				// for data that is not an image; both end in the toast below.
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			Toast.makeText(this, "No image chosen", Toast.LENGTH_SHORT).show();
			return;
		}
		SharingFinal_Image.setOriginalBitmap(bitmap);
		startActivity(new Intent(this, FaceswapActivity.class));
	}
}
