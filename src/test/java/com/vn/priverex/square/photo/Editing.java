/*
 * Test helpers that drive the app under Robolectric. photo writes a test JPEG into the cache
 * folder, pick runs MainActivity's button and the gallery round trip, open starts NextActivity
 * directly on a newly written photo, and shown reads the bitmap back out of an ImageView. Tests
 * call open in their setup, so each one starts from a fresh photo.jpg.
 */
package com.vn.priverex.square.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Opens the editor on a photo file as MainActivity does, and reads what views show. */
class Editing {
	/** A 200x160 JPEG of colour ramps with a dark square in it. */
	static File photo() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 160; y++) {
			for (int x = 0; x < 200; x++) {
				// The dark square covers x 61..119 and y 41..99. Elsewhere red follows x (0..199),
				// green follows y (0..159) and blue stays at 180.
				boolean square = x > 60 && x < 120 && y > 40 && y < 100;
				bitmap.setPixel(x, y, square ? 0xFF202040 : 0xFF000000 | x << 16 | y << 8 | 180);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG is lossy, so the decoded pixels differ slightly from the values set above.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/**
	 * Taps MainActivity's button and answers its pick with photo, as a gallery does; returns the
	 * intent MainActivity then starts.
	 */
	static Intent pick(File photo) {
		// The button is the first child of the content view, since MainActivity sets it as the
		// whole content.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		ShadowActivity shadow = Shadows.shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		Assert.assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers with a file: uri of the photo, one of the two forms MainActivity reads.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		return shadow.getNextStartedActivity();
	}

	static NextActivity open() throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class)
				.putExtra("path", photo().getPath());
		NextActivity editor = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
		// Runs what the editor posted to the main looper during setup before the caller inspects
		// it.
		ShadowLooper.idleMainLooper();
		return editor;
	}

	static Bitmap shown(ImageView view) {
		// Throws ClassCastException if the drawable is not a BitmapDrawable, and
		// NullPointerException if the view has no drawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
