/*
 * Drives the app headlessly under Robolectric. It follows each activity start that the front
 * activity records until one starts nothing, then renders that last screen.
 */
package com.quavitec.face.aging.funfaceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.quavitec.face.aging.booth.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host: mvn -q test -Dtest=StartApp [-Dphoto=FILE] starts the launcher activity; with a photo
 * it answers the gallery's pick with it. Prints the activity in front, writes its screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The launch intent's component names the launcher activity, which launch loads by class
		// name.
		Activity front = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
		String photo = System.getProperty("photo");
		if (photo != null) {
			front.findViewById(R.id.galleryBtn).performClick();
			Intent pick = shadowOf(front).getNextStartedActivity();
			// Answers the pick as the gallery would, with RESULT_OK and the file's URI.
			shadowOf(front).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
		}
		// Each launched activity may start another during setup, so this keeps launching the
		// recorded starts, and the last one launched becomes the front.
		for (Intent next; (next = shadowOf(front).getNextStartedActivity()) != null;)
			front = launch(next);
		System.out.println(front.getClass().getName());
		View screen = front.getWindow().getDecorView();
		// Draws the laid-out window into a bitmap of its own size and writes it out as a PNG.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
	}

	static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
