/*
 * Tests the editor's save dialog, the back-button prompt, the saved-picture screen and sharing.
 * Each test starts from an editor opened by Editing.open. Presses go through press, which clicks a
 * button in the latest dialog and then flushes the looper. Launches are read back with started,
 * one intent per call. In the save dialog, cencel2 only closes, cencel1 restarts and declineButton
 * saves.
 */
package com.vn.priverex.square.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private NextActivity editor;

	@Before
	public void open() throws Exception {
		editor = Editing.open();
	}

	/** Presses a button of the save dialog that is showing. */
	private Dialog press(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when no dialog is showing, so a press cannot land on a dialog that was already
		// dismissed.
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/**
	 * Each call takes the next queued start, so null means nothing was started since the last
	 * call.
	 */
	private Intent started() {
		return shadowOf(editor).getNextStartedActivity();
	}

	private void assertSavedOnce() {
		// listFiles gives null when the folder is missing, and the next line then fails with a
		// NullPointerException.
		File[] saved = editor.destination.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved PNG must have the on-screen size of imagelayout.
		assertEquals(editor.imagelayout.getWidth(), file.getWidth());
		assertEquals(editor.imagelayout.getHeight(), file.getHeight());
		assertEquals(imagesave.class.getName(), started().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveDialogYesSavesNoRestartsCancelCloses() {
		editor.findViewById(R.id.save).performClick();
		// cencel2 closes the dialog and starts nothing.
		assertFalse(press(R.id.cencel2).isShowing());
		assertNull(started());

		editor.findViewById(R.id.save).performClick();
		// cencel1 restarts NextActivity on the same path and writes no file.
		press(R.id.cencel1);
		Intent restart = started();
		assertEquals(NextActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(editor.getIntent().getStringExtra("path"), restart.getStringExtra("path"));
		assertEquals(0, editor.destination.listFiles().length);

		// The delete succeeds only because the check above found the folder empty. Without the
		// folder, declineButton shows an "Error=" toast, starts nothing and leaves the editor
		// open.
		assertTrue(editor.destination.delete());
		editor.findViewById(R.id.save).performClick();
		press(R.id.declineButton);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error="));
		assertNull(started());
		assertFalse(editor.isFinishing());
		// Back still shows its prompt after a failed save; cencel2 dismisses it.
		editor.onBackPressed();
		press(R.id.cencel2);

		// With the folder recreated, the same save closes the dialog, writes exactly one PNG and
		// moves on to imagesave.
		assertTrue(editor.destination.mkdir());
		editor.findViewById(R.id.save).performClick();
		assertFalse(press(R.id.declineButton).isShowing());
		assertSavedOnce();
	}

	@Test
	public void savedScreenShowsTheSavedPicture() {
		editor.findViewById(R.id.save).performClick();
		press(R.id.declineButton);
		// imagesave is started from the very intent the save launched.
		imagesave shown = Robolectric.buildActivity(imagesave.class, started()).setup().get();
		ImageView view = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content))
				.getChildAt(0);
		// assertSame checks that the shown bitmap is the same object as savedImage, not merely
		// equal in pixels.
		assertSame(NextActivity.savedImage, Editing.shown(view));
	}

	@Test
	public void backAsksFirstAndDoesNothingAfterSave() throws Exception {
		// Before any save, back opens the prompt. cencel2 dismisses it, cencel1 goes to
		// MainActivity and declineButton saves.
		editor.onBackPressed();
		assertFalse(press(R.id.cencel2).isShowing());
		editor.onBackPressed();
		press(R.id.cencel1);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		editor.onBackPressed();
		press(R.id.declineButton);
		assertSavedOnce();

		// A second editor is opened. After its save, back opens no new dialog, so the latest
		// dialog is still the save dialog.
		editor = Editing.open();
		editor.findViewById(R.id.save).performClick();
		press(R.id.cencel2);
		editor.onBackPressed();
		press(R.id.cencel2);
		editor.findViewById(R.id.save).performClick();
		Dialog saveDialog = press(R.id.declineButton);
		editor.onBackPressed();
		assertSame(saveDialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareWritesTheCaptureAndOffersIt() {
		editor.findViewById(R.id.share).performClick();
		// Share must write Insta_Blur_Square/Image.jpg in external storage at 1080 pixels wide. It
		// then offers that file through a chooser that wraps an ACTION_SEND carrying the file uri
		// as EXTRA_STREAM.
		File file = new File(Environment.getExternalStorageDirectory(), "Insta_Blur_Square/Image.jpg");
		Bitmap written = BitmapFactory.decodeFile(file.getPath());
		assertEquals(1080, written.getWidth());
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
