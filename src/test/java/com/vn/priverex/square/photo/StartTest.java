package com.vn.priverex.square.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void pickedPhotoOpensInTheEditor() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = Editing.photo();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(NextActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo.getPath(), edit.getStringExtra("path"));
	}

	@Test
	public void editorShowsThePhotoOverItsBlurredCopy() throws Exception {
		NextActivity editor = Editing.open();
		assertEquals(100, Editing.shown(editor.image).getWidth());
		assertTrue(Editing.shown(editor.backgroundimage)
				.sameAs(Blur.fastblur(editor, editor.photo, 5)));
		for (ImageView icon : editor.filtericon) {
			assertEquals(editor.photosmall.getWidth(), Editing.shown(icon).getWidth());
		}
	}

	@Test
	public void noPathToastsAndCloses() {
		NextActivity editor = Robolectric.buildActivity(NextActivity.class).create().get();
		assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void withoutExternalStorageSavesGoToThePrivateFolder() throws Exception {
		NextActivity editor = Editing.open();
		assertTrue(editor.destination.isDirectory());
		assertEquals(editor.getDir("Priverex_SquarePhoto", 0), editor.destination);
	}
}
