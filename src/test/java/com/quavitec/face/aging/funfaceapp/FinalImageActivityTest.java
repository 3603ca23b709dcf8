/*
 * Robolectric tests that walk from the choose screen to the final screen and its editor, with a
 * red photo and a blue aged bitmap seeded before each test. The ImageProcessor singleton lives for
 * the whole process, so its bitmap carries from screen to screen.
 */
package com.quavitec.face.aging.funfaceapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quavitec.face.aging.booth.editor.R;
import com.quavitec.face.aging.utils.ImageProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The choose screen, the final screen and the editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class FinalImageActivityTest {

	Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
	Bitmap aged = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);

	@Before
	public void photos() {
		photo.eraseColor(Color.RED);
		aged.eraseColor(Color.BLUE);
		SharingFinal_Image.setOriginalBitmap(photo);
		SharingFinal_Image.setAgeingbitmap(aged);
	}

	/** Chooses an item on the choose screen and opens the final screen it starts. */
	static FinalImageActivity choose(int item) {
		// Setup shows the choose screen's list dialog. Clicking an item, pressing the positive
		// button and idling the main looper should start FinalImageActivity, which is then built
		// from that same intent.
		ChooseImageActivity choose = Robolectric.setupActivity(ChooseImageActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(FinalImageActivity.class, next).setup().get();
	}

	static Bitmap shown(Activity activity, int id) {
		// Returns the bitmap behind an ImageView; the view must hold a BitmapDrawable, or the cast
		// throws.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void normalAgedOrBothStacked() {
		// Items 0 and 1 show the very photo and aged objects. Item 2 builds a new bitmap with the
		// photo on top and the aged one below, checked at a quarter and three quarters of its
		// height.
		assertSame(photo, shown(choose(0), R.id.imgView));
		assertSame(aged, shown(choose(1), R.id.imgView));
		Bitmap both = shown(choose(2), R.id.imgView);
		assertEquals(Color.RED, both.getPixel(both.getWidth() / 2, both.getHeight() / 4));
		assertEquals(Color.BLUE, both.getPixel(both.getWidth() / 2, both.getHeight() * 3 / 4));
	}

	@Test
	public void saveAndShareWriteTheShownImage() throws Exception {
		FinalImageActivity screen = choose(0);
		// Presses the quit control of the dialog the final screen has open before using its
		// buttons.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quit_id).performClick();
		screen.findViewById(R.id.savebtnId).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "PIPIMAGE").listFiles();
		Bitmap file = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		// The saved PNG is as wide as the image view, not the 50 px bitmap, so the save is
		// expected to draw what the view shows.
		assertEquals(screen.findViewById(R.id.imgView).getWidth(), file.getWidth());
		assertEquals(Color.RED, file.getPixel(file.getWidth() / 2, file.getHeight() / 2));
		screen.findViewById(R.id.sharebtnId).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share chooser wraps a send intent whose stream URI points at a file that must exist.
		Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(shared.getPath()).exists());
	}

	@Test
	public void failedSaveSharesNothing() throws Exception {
		FinalImageActivity screen = choose(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quit_id).performClick();
		// a file where the folder should be, so the write fails
		new File(Environment.getExternalStorageDirectory(), "PIPIMAGE").createNewFile();
		// With the folder path taken by a plain file, share must start nothing and show a toast
		// instead.
		screen.findViewById(R.id.sharebtnId).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExit() {
		FinalImageActivity screen = choose(0);
		// The first back answers the exit dialog with the negative button, which must leave the
		// screen open. The second answers positive, which finishes it and returns to the main
		// menu.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			ShadowLooper.idleMainLooper();
			assertFalse(screen.isFinishing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertTrue(screen.isFinishing());
		Intent menu = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
	}

	/** Opens the editor from the final screen and applies the highest exposure. */
	static ImageEditorActivity editExposure(FinalImageActivity screen) throws Exception {
		// The resume control of the open dialog starts the editor, which is built from that
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_resume_id).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
		Bitmap before = shown(editor, R.id.editorImg);
		editor.findViewById(R.id.exposureBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(dialog).getView()).setProgress(300);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The filter runs on a background thread and its result is posted to the main looper, so
		// this polls up to 50 times, 100 ms apart, idling the looper until the shown bitmap
		// changes.
		for (int i = 0; shown(editor, R.id.editorImg) == before && i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertNotSame(before, shown(editor, R.id.editorImg));
		return editor;
	}

	@Test
	public void editorDoneShowsEditedImage() throws Exception {
		FinalImageActivity screen = choose(1);
		ImageEditorActivity editor = editExposure(screen);
		editor.findViewById(R.id.doneBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// Hands the editor's result back to the final screen, which should then show the edited
		// bitmap.
		shadowOf(screen).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
		Bitmap edited = shown(screen, R.id.imgView);
		// blue 255 at exposure 3 gives 242
		assertEquals(Color.rgb(0, 0, 242), edited.getPixel(25, 25));
	}

	@Test
	public void editorBackKeepsImage() throws Exception {
		ImageEditorActivity editor = editExposure(choose(1));
		editor.onBackPressed();
		// Back restores the saved bitmap, so ImageProcessor still holds the unedited aged object.
		assertSame(aged, ImageProcessor.getInstance().getBitmap());
	}
}
