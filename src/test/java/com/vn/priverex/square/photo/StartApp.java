/*
 * Runs as a plain program. main puts its two arguments into system properties, runs the one start
 * test through JUnitCore, prints every failure's trace and exits with the result. System
 * properties carry the arguments because JUnit builds the test class itself and passes it nothing.
 * The @Config qualifiers give Robolectric a 360 by 640 dp screen, which sets the size of the PNG.
 */
package com.vn.priverex.square.photo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on a photo file as a device would, with Robolectric as the host: MainActivity,
 * its pick answered with the file as a gallery answers, then the editor, whose screen it writes
 * to a PNG. Exits 0 only when the editor opened. Arguments: the photo, the PNG to write.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	public static void main(String[] args) {
		// main throws before any test runs unless both arguments are given.
		System.setProperty("photo", args[0]);
		System.setProperty("screen", args[1]);
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Made absolute so the path passed on does not depend on the working directory.
		File photo = new File(System.getProperty("photo")).getAbsoluteFile();
		NextActivity editor = Robolectric.buildActivity(NextActivity.class, Editing.pick(photo))
				.setup().get();
		// Flushes posted work before the checks and the drawing.
		ShadowLooper.idleMainLooper();
		assertFalse(editor.isFinishing());
		assertNotNull(editor.image.getDrawable());

		// Drawing the decor view captures the whole window, not only the content view.
		View screen = editor.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screen"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Editor opened on " + photo + "; screen written to "
				+ System.getProperty("screen"));
	}
}
