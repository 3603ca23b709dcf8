/*
 * Shows the comparison bitmap from SharingFinal_Image and at once offers an effect dialog. Both
 * dialog buttons hand that bitmap to the ImageProcessor singleton, and one also opens
 * ImageEditorActivity. An OK result from the editor replaces what the ImageView shows. Save and
 * share both go through captureImage, which renders the ImageView into a timestamped PNG under
 * PIPIMAGE on external storage and requests an interstitial ad. Share then sends that file through
 * an ACTION_SEND chooser. Back asks for confirmation before returning to MainMenuActivity.
 * saveSetting writes chosen shared bitmaps as JPEGs to Aging_Booth instead, and
 * saveFinalBitmapImage saves through SaveToStorageUtil.
 */
package com.quavitec.face.aging.funfaceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavitec.face.aging.booth.editor.R;
import com.quavitec.face.aging.utils.ImageProcessor;
import com.quavitec.face.aging.utils.ImageScannerAdapter;
import com.quavitec.face.aging.utils.SaveToStorageUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class FinalImageActivity extends Activity {

	private ImageButton save_btn;
	private ImageButton share_btn;
	/**
	 * Taken once in onCreate. Editing changes the ImageView but not this field.
	 */
	public Bitmap final_bitmap;
	
	String savedImagePath;
	int _screenWidth;
	int _screenHeight;
	RelativeLayout compareImg;
	Preferences preferences;
	/**
	 * Request code sent with the editor launch and matched in onActivityResult.
	 */
	private static final int ACTIVITY_Editor = 1;
	
	ImageView img;
	
	private PublisherInterstitialAd interstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalimage_screen);
		preferences =new Preferences(getApplicationContext());
		save_btn = (ImageButton) findViewById(R.id.savebtnId);
		share_btn = (ImageButton) findViewById(R.id.sharebtnId);
		img=(ImageView)findViewById(R.id.imgView);

		final_bitmap = SharingFinal_Image.getComparisionBitmap();

		WindowManager mWinMg = (WindowManager) getSystemService(WINDOW_SERVICE);
		_screenHeight = mWinMg.getDefaultDisplay().getHeight();
		_screenWidth = mWinMg.getDefaultDisplay().getWidth();

		img.setImageBitmap(final_bitmap);
		
		// Shown on every creation, on top of the image already set.
		effectDialog();
		save_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The returned File is not needed here; captureImage shows its own success or
				// failure toast.
				captureImage();
			}
		});

		share_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				File fileWithinMyDir = captureImage();
				// null means the write failed and the user was already told, so nothing is shared.
				if (fileWithinMyDir == null)
					return;
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				Uri screenshotUri = Uri.fromFile(fileWithinMyDir);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));
			
			}
		});
	}

	private void saveFinalBitmapImage() {
		Bitmap myBitmap = SharingFinal_Image.getComparisionBitmap();
		savedImagePath=SaveToStorageUtil.save(myBitmap,this);		
		// A null path from SaveToStorageUtil means nothing was written, so the scan is skipped.
		if (savedImagePath == null) {
			Toast.makeText(FinalImageActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			return;
		}
		ImageScannerAdapter adapter = new ImageScannerAdapter(this);
		adapter.scanImage(savedImagePath);
		
		Toast.makeText(FinalImageActivity.this, "Image Save on..."+savedImagePath, Toast.LENGTH_SHORT).show();

	} 

	public void exitDialogBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FinalImageActivity.this);
		alertDialogBuilder.setTitle("Do you want to exit");

		// set dialog message
		alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)

		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// The activity finishes first; CLEAR_TOP then brings back an
								// existing MainMenuActivity instead of stacking a new one.
								FinalImageActivity.this.finish();
								Intent intent = new Intent(FinalImageActivity.this, MainMenuActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								

							}
						})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Closes only the dialog and leaves the user on this screen.
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only shows the exit dialog; its Yes leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialogBox();
			return true;
       	}
		return super.onKeyDown(keyCode, event);
	}
	
	public void effectDialog() {
		final Dialog dialog = new Dialog(FinalImageActivity.this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.effect_dialog);

		ImageButton laterButton = (ImageButton) dialog.findViewById(R.id.dialog_quit_id);
		ImageButton improvementButton = (ImageButton) dialog.findViewById(R.id.dialog_resume_id);

		laterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both buttons put final_bitmap into the ImageProcessor singleton; only the other
				// one also opens the editor.
				ImageProcessor.getInstance().setBitmap(final_bitmap);

			}
		});

		improvementButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ImageProcessor.getInstance().setBitmap(final_bitmap);
				Intent intent = new Intent(FinalImageActivity.this,ImageEditorActivity.class);
				// The editor's result comes back through onActivityResult with ACTIVITY_Editor.
				startActivityForResult(intent, ACTIVITY_Editor);

			}
		});
		dialog.show();
	}
	 
	/**
	 * The canvas is screen sized, whatever the sizes of the inputs.
	 */
	public Bitmap combineImages(Bitmap top, Bitmap bottom) {

		Bitmap cs;

		// The bottom image is drawn at y equal to the top image's height. For example, a 960-high
		// top on a 1920-high canvas puts the bottom image from 960 down, and anything past the
		// canvas edge is clipped.
		cs = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);


		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(top, 0f, 0f, null);
		comboImage.drawBitmap(bottom, 0f, top.getHeight(), null);

		return cs;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or other results leave the displayed image as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_Editor:
				System.gc();
				// The edited bitmap is now shown, and captureImage renders the ImageView, so later
				// saves and shares include the edit.
				img.setImageBitmap(ImageProcessor.getInstance().getBitmap());
				
				break;
				

			}
		}
	}
	
	void saveSetting() {

		String[] items = { "Normal image", "Aging image", "Comparison image" };
		// Starts with only the comparison image ticked; the listener changes entries in place, and
		// ok reads them.
		boolean[] check = {false, false, true};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Save to sdcard");
		builder.setMultiChoiceItems(items,check,new DialogInterface.OnMultiChoiceClickListener() {
					
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {						
						check[which] = isChecked;
					}
				});

		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {					
						
					}
				});
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					
							String root = Environment.getExternalStorageDirectory().toString();
							File myDir = new File(root + "/Aging_Booth");
							if (!myDir.exists()) {
								// mkdir creates only the last directory, directly under the
								// external storage root.
								myDir.mkdir();
							}

							// Told only after the writes, and only when each one worked.
							boolean saved = true;

							if (check[0] == true) {
								
								// Each choice has its own prefix, so the images saved at one ok
								// do not overwrite one another.
								String tmpImg = String.valueOf(System.currentTimeMillis())+ ".jpg";
								String fname = "Image" + tmpImg;
								File file = new File(myDir, fname);
								try (FileOutputStream out = new FileOutputStream(file)) {
									Bitmap myBitmap = SharingFinal_Image.getOriginalBitmap();
									// JPEG at quality 90; each of the three choices writes its own
									// bitmap the same way.
									myBitmap.compress(Bitmap.CompressFormat.JPEG,90, out);
									out.flush();
									out.close();
								} catch (Exception e) {
									e.printStackTrace();
									saved = false;
								}

							}
							if (check[1] == true) {
								String tmpImg = String.valueOf(System.currentTimeMillis())+ ".jpg";
								String fname = "AgingImage" + tmpImg;
								File file = new File(myDir, fname);
								try (FileOutputStream out = new FileOutputStream(file)) {
									Bitmap myBitmap =SharingFinal_Image.getAgeingbitmap();
									myBitmap.compress(Bitmap.CompressFormat.JPEG,90, out);
									out.flush();
									out.close();
								} catch (Exception e) {
									e.printStackTrace();
									saved = false;
								}
							}
							if (check[2] == true) {
								String tmpImg = String.valueOf(System.currentTimeMillis())+ ".jpg";
								String fname = "ComparisonImage" + tmpImg;
								File file = new File(myDir, fname);
								try (FileOutputStream out = new FileOutputStream(file)) {
									Bitmap myBitmap =SharingFinal_Image.getComparisionBitmap();
									myBitmap.compress(Bitmap.CompressFormat.JPEG,90, out);
									out.flush();
									out.close();
								} catch (Exception e) {
									e.printStackTrace();
									saved = false;
								}
							}
							// The toast shows the folder path only if every chosen write
							// succeeded.
							Toast.makeText(FinalImageActivity.this, saved ? "Image Save on..."+ myDir : "Image could not be saved", Toast.LENGTH_SHORT).show();
						
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();

	}

	

	/**
	 * Saves what the ImageView shows, not the source bitmap, as a PNG named from the current time
	 * under PIPIMAGE; returns null when the write fails.
	 */
	private File captureImage() {

		Calendar cal = Calendar.getInstance();
	     // Sized to the ImageView, so the file holds the view's scaled rendering and any margins,
	     // not the bitmap's own pixels.
	     Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
	     final Canvas canvas = new Canvas(bitmap);
	     img.draw(canvas);
	     
	     File filepath = Environment.getExternalStorageDirectory();
			File dir = new File(filepath.getAbsolutePath() + "/PIPIMAGE/");
			// mkdirs also creates missing parents. Its result is not checked; a failure surfaces
			// when the stream is opened, and the method then returns null.
			dir.mkdirs();
			String mImagename = "image" + cal.getTimeInMillis() + ".png";

			File file = new File(dir, mImagename);// create Image_name

			// An ad is requested on every save or share, before the file is written.
			InterstitialAdmob();
			
			try (OutputStream output = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);// just make it
																	// Png

				output.flush();
				output.close();
				// Scanned and announced only once the file is written.
				MediaScannerConnection.scanFile(FinalImageActivity.this,new String[] { file.getPath() }, null,new MediaScannerConnection.OnScanCompletedListener() {
					// Empty callback: the scan result is not used.
					public void onScanCompleted(String path, Uri uri) {

					}
				});
				Toast.makeText(FinalImageActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(FinalImageActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
				return null;
			}
			return file;
		}

	public void InterstitialAdmob() {
		// A new ad object replaces the previous one on each call, and the listener is attached to
		// this one.
		interstitialAd = new PublisherInterstitialAd(FinalImageActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.facebooth_interstitial));
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {		
			public void onAdLoaded()
			{
				// The ad is shown as soon as it finishes loading.
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				} 
			}
		});
	}


}
