/*
 * Asks the camera app to write a photo into a new file under files/photos, using a FileProvider
 * URI. It then starts SoundAlarmListenerService with the file path and the EXIF rotation in
 * degrees, or with a failed flag. Every path through onCreate or onActivityResult ends in
 * handOver, which also finishes the activity.
 */
package com.dordetix.smartwear.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

import java.io.File;
import java.io.IOException;

/**
 * Phone side: has the camera app take a photo into a JPEG file, then hands the file and its
 * orientation to SoundAlarmListenerService, or tells it that the capture failed.
 */
public class CameraActivity extends Activity {

	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(getFilesDir(), "photos");
		dir.mkdirs();
		// The millisecond timestamp gives each capture its own file name.
		photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dordetix.smartwear.photos", photoFile))
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			startActivityForResult(capture, 1);
		} catch (ActivityNotFoundException e) {
			// With no camera app to take the intent, the service is told at once that the capture
			// failed.
			handOver(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A zero-length file counts as a failure even when the result is OK; the request code is
		// not checked, since only request 1 is started here.
		handOver(resultCode == RESULT_OK && photoFile.length() > 0);
	}

	private void handOver(boolean taken) {
		Intent intent = new Intent(this, SoundAlarmListenerService.class);
		if (taken) {
			intent.putExtra("imagePath", photoFile.getPath()).putExtra("orientation", orientation(photoFile));
		} else {
			intent.putExtra("failed", true);
		}
		startService(intent);
		finish();
	}

	/** The degrees the photo's EXIF says it is turned by; -1 when it can't be read. */
	private static int orientation(File photo) {
		try {
			switch (new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Mirrored and transposed EXIF values also land here and give 0.
				return 0;
			}
		} catch (IOException e) {
			return -1;
		}
	}
}
