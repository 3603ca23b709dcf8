/*
 * Robolectric tests of the gallery pick. A decodable PNG must reach the face screen through
 * SharingFinal_Image, while a cancelled pick or a file that is not an image must start nothing.
 */
package com.quavitec.face.aging.funfaceapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quavitec.face.aging.booth.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/** Clicks Gallery and answers the pick with the file, or with nothing. */
	static MainMenuActivity pick(File photo) {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		menu.findViewById(R.id.galleryBtn).performClick();
		Intent request = shadowOf(menu).getNextStartedActivity();
		assertEquals("image/*", request.getType());
		// A null file answers the pick as cancelled with no data; otherwise the answer is
		// RESULT_OK with the file's URI, as the gallery would give.
		shadowOf(menu).receiveResult(request, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
		return menu;
	}

	@Test
	public void pickedPhotoReachesFaceScreen() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		Intent next = shadowOf(pick(photo)).getNextStartedActivity();
		assertEquals(FaceswapActivity.class.getName(), next.getComponent().getClassName());
		// The 40 px width shows that the decoded picked image itself was stored.
		assertEquals(40, SharingFinal_Image.getOriginalBitmap().getWidth());
	}

	@Test
	public void noPhotoOrUndecodableStays() throws Exception {
		assertNull(shadowOf(pick(null)).getNextStartedActivity());
		assertEquals("No image chosen", ShadowToast.getTextOfLatestToast());
		File text = File.createTempFile("text", ".png");
		new FileOutputStream(text).write("not an image".getBytes());
		// The text file opens but decodes to null, so this also takes the toast path and starts
		// nothing.
		assertNull(shadowOf(pick(text)).getNextStartedActivity());
	}
}
