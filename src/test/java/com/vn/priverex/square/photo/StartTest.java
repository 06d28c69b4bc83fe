/*
 * Checks how the editor is entered and set up. The gallery round trip must hand NextActivity the
 * picked file's path, and the editor must show a 100-wide photo over a radius-5 blur with filter
 * icons as wide as photosmall. A missing path must toast and finish, and saves must go to an
 * app-private folder.
 */
package com.vn.priverex.square.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void pickedPhotoOpensInTheEditor() throws Exception {
		File photo = Editing.photo();
		Intent edit = Editing.pick(photo);
		assertEquals(NextActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo.getPath(), edit.getStringExtra("path"));
	}

	@Test
	public void editorShowsThePhotoOverItsBlurredCopy() throws Exception {
		NextActivity editor = Editing.open();
		assertEquals(100, Editing.shown(editor.image).getWidth());
		// sameAs compares size, config and every pixel, so the background must be exactly fastblur
		// at radius 5 of the decoded photo.
		assertTrue(Editing.shown(editor.backgroundimage)
				.sameAs(Blur.fastblur(editor, editor.photo, 5)));
		for (ImageView icon : editor.filtericon) {
			assertEquals(editor.photosmall.getWidth(), Editing.shown(icon).getWidth());
		}
	}

	@Test
	public void noPathToastsAndCloses() {
		// Built with no intent extras and only created, which is enough for the toast and the
		// finish.
		NextActivity editor = Robolectric.buildActivity(NextActivity.class).create().get();
		assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void withoutExternalStorageSavesGoToThePrivateFolder() throws Exception {
		NextActivity editor = Editing.open();
		assertTrue(editor.destination.isDirectory());
		// Mode 0 of getDir is Context.MODE_PRIVATE.
		assertEquals(editor.getDir("Priverex_SquarePhoto", 0), editor.destination);
	}
}
