/*
 * Exercises each editor tool through the views a user taps. The shown image and background are
 * compared with bitmaps the test computes from the same photo using Blur, the filter classes or
 * drawable resources. tap finds a view by resource name, requires it to be shown and flushes the
 * looper after clicking. background and image also flush before reading, so queued fades land
 * first. touch builds synthetic pointer events, and enterText drives the text dialog.
 */
package com.vn.priverex.square.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;

import cn.Ragnarok.GothamFilter;
import cn.Ragnarok.GrayFilter;
import cn.Ragnarok.HDRFilter;
import cn.Ragnarok.LightFilter;
import cn.Ragnarok.LomoFilter;
import cn.Ragnarok.OilFilter;
import cn.Ragnarok.OldFilter;
import cn.Ragnarok.PixelateFilter;
import cn.Ragnarok.ReliefFilter;
import cn.Ragnarok.SharpenFilter;
import cn.Ragnarok.SketchFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private NextActivity editor;
	private Bitmap photo;

	@Before
	public void open() throws Exception {
		editor = Editing.open();
		photo = editor.photo;
	}

	/** Taps a view the user can see, then lets the fade run. */
	private void tap(String id) {
		// Looked up by name so that numbered views such as filter1..filter10 can be tapped in
		// loops.
		View view = editor.findViewById(
				editor.getResources().getIdentifier(id, "id", editor.getPackageName()));
		// A view in a hidden panel fails here, so a test must first tap the tab that reveals it.
		assertTrue(id + " can't be seen", view.isShown());
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private Bitmap background() {
		ShadowLooper.idleMainLooper();
		return Editing.shown(editor.backgroundimage);
	}

	private Bitmap image() {
		ShadowLooper.idleMainLooper();
		return Editing.shown(editor.image);
	}

	private Bitmap art(String name) {
		return BitmapFactory.decodeResource(editor.getResources(), editor.getResources()
				.getIdentifier(name, "drawable", editor.getPackageName()));
	}

	private static MotionEvent touch(int action, float... xy) {
		// Coordinates come in x, y pairs, so touch(ACTION_MOVE, 30, 25, 230, 25) makes two
		// pointers with ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private void enterText(String text, int button) {
		tap("layouttextenter");
		// The dialog's custom view is cast straight to EditText, and the text is set on it before
		// the button is pressed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(dialog, button);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void blurSeekbarBlursTheBackgroundAndZeroKeepsTheLast() {
		tap("blurlayout");
		editor.seekbar.setProgress(12);
		Animation fadeOut = editor.backgroundimage.getAnimation();
		// Runs main looper tasks one at a time, at most 1000, until the fade-out is replaced. The
		// new fade-in is then caught at its start instead of being run through to the end.
		for (int i = 0; i < 1000 && editor.backgroundimage.getAnimation() == fadeOut; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Transformation start = new Transformation();
		// Sampled at the current time, the fresh fade-in must still be fully transparent.
		editor.backgroundimage.getAnimation().getTransformation(SystemClock.uptimeMillis(), start);
		assertEquals("the new background fades in", 0, start.getAlpha(), 0.01);
		Bitmap twelve = background();
		assertTrue(twelve.sameAs(Blur.fastblur(editor, photo, 12)));
		// Progress 0 blurs nothing new: the previous radius-12 bitmap stays in place as the same
		// object.
		editor.seekbar.setProgress(0);
		assertSame(twelve, background());
	}

	@Test
	public void mosaicPixelatesAndTheSeekbarFollowsTheMode() {
		tap("mosaiclayout");
		// Entering mosaic pixelates at 5 before the seekbar is touched; progress 20 then pixelates
		// at 20.
		assertTrue(background().sameAs(PixelateFilter.changeToPixelate(photo, 5)));
		editor.seekbar.setProgress(20);
		assertTrue(background().sameAs(PixelateFilter.changeToPixelate(photo, 20)));
		// After switching back to blur, the same seekbar drives the blur radius again, here 7.
		tap("blurlayout");
		editor.seekbar.setProgress(7);
		assertTrue(background().sameAs(Blur.fastblur(editor, photo, 7)));
	}

	private void assertRowSetsEachAsBackground(String tab, String view, String art, int count) {
		// Taps the tab, then each of view1..viewcount, and expects the background to match
		// drawable art1..artcount pixel for pixel. For example, gradient3 must give drawable g3.
		tap(tab);
		for (int k = 1; k <= count; k++) {
			tap(view + k);
			assertTrue(view + k, background().sameAs(art(art + k)));
		}
	}

	@Test
	public void gradientRowSetsEachGradient() {
		assertRowSetsEachAsBackground("gradientlayout", "gradient", "g", 10);
	}

	@Test
	public void backgroundRowSetsEachPicture() {
		assertRowSetsEachAsBackground("backgroundlayout", "background", "big", 25);
	}

	@Test
	public void shadowRingsThePhotoWithAGlow() {
		tap("shadowlayout");
		Bitmap shown = image();
		// The photo is centred, so the margin is half the extra width. A glow bitmap 12 pixels
		// wider than the photo gives a margin of 6.
		int margin = (shown.getWidth() - photo.getWidth()) / 2;
		assertTrue(margin >= 6);
		// The pixel 3 pixels left of the photo's edge, halfway down, must be partly opaque; that
		// is the glow.
		assertTrue(Color.alpha(shown.getPixel(margin - 3, shown.getHeight() / 2)) > 0);
		// The photo is copied unchanged, offset by the same margin on both axes.
		assertEquals(photo.getPixel(40, 30), shown.getPixel(margin + 40, margin + 30));
	}

	@Test
	public void featherCutsThePhotoToTheMask() {
		tap("featherlayout");
		Bitmap shown = image();
		// The corner is fully transparent, while (50, 40) keeps the photo's own pixel.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(photo.getPixel(50, 40), shown.getPixel(50, 40));
	}

	@Test
	public void filterRowAppliesEachFilterToThePhoto() {
		// Expected bitmaps come in filter1..filter10 order. Light is centred on (0, 0) at strength
		// 2, lomo uses roundRadius 0 and oil uses radius 4.
		Bitmap[] expected = { GrayFilter.changeToGray(photo), HDRFilter.changeToHDR(photo),
				LightFilter.changeToLight(photo, 0, 0, 2), LomoFilter.changeToLomo(photo, 0.0),
				OldFilter.changeToOld(photo), OilFilter.changeToOil(photo, 4),
				ReliefFilter.changeToRelief(photo), SharpenFilter.changeToSharpen(photo),
				GothamFilter.changeToGotham(photo), SketchFilter.changeToSketch(photo) };
		tap("filterlayout");
		for (int k = 1; k <= 10; k++) {
			tap("filter" + k);
			assertTrue("filter" + k, image().sameAs(expected[k - 1]));
			// Every filter must also change the photo; each image() call flushes the looper again.
			assertFalse(image().sameAs(photo));
		}
	}

	@Test
	public void filtersUnderShadowOrFeatherKeepThatMode() {
		// A filter chosen while shadow is on keeps the glow. The grey pixel for (40, 30) sits at
		// (40, 30) plus half the extra width and height.
		tap("shadowlayout");
		tap("filterlayout");
		tap("filter1");
		Bitmap shadowed = image();
		assertTrue(shadowed.getWidth() > photo.getWidth());
		assertEquals(GrayFilter.changeToGray(photo).getPixel(40, 30),
				shadowed.getPixel(40 + (shadowed.getWidth() - photo.getWidth()) / 2,
						30 + (shadowed.getHeight() - photo.getHeight()) / 2));
		// commonlayout is tapped first so that featherlayout can be seen and tapped again.
		tap("commonlayout");
		tap("featherlayout");
		tap("filterlayout");
		tap("filter2");
		// Under feather, the HDR result is still cut: the corner stays transparent while (50, 40)
		// takes the HDR colour.
		assertEquals(0, Color.alpha(image().getPixel(0, 0)));
		assertEquals(HDRFilter.changeToHDR(photo).getPixel(50, 40), image().getPixel(50, 40));
	}

	@Test
	public void resetGoesBackToBlurFiveWithNoTextOrStickers() {
		// Adds text, sticker 4, mosaic and shadow, then resets. Reset must bring back the radius-5
		// blur, the unfiltered photo as the same object, empty hidden text and a hidden slot 4
		// (index 3).
		tap("textlayout");
		enterText("Hi", DialogInterface.BUTTON_POSITIVE);
		tap("stickerlayout");
		tap("iconsticker4");
		tap("commonlayout");
		tap("mosaiclayout");
		tap("shadowlayout");
		tap("resetlayout");
		assertTrue(background().sameAs(Blur.fastblur(editor, photo, 5)));
		assertSame(photo, image());
		assertEquals("", editor.message.getText().toString());
		assertEquals(View.GONE, editor.messagelayoutrelative.getVisibility());
		assertEquals(View.GONE, editor.stickerlayout[3].getVisibility());
		tap("filterlayout");
		tap("filter1");
		// Shadow is off after the reset, so a filter keeps the photo's width with no glow margin.
		assertEquals(photo.getWidth(), image().getWidth());
	}

	@Test
	public void stickersAreAddedSelectedMovedAndRemoved() {
		tap("stickerlayout");
		tap("iconsticker1");
		View slot = editor.stickerlayout[0];
		assertEquals(View.VISIBLE, slot.getVisibility());
		assertTrue(Editing.shown(editor.sticker[0]).sameAs(art("sticker1")));
		tap("iconsticker2");
		// Before the slot is touched, shown gives null for the square: its BitmapDrawable holds no
		// bitmap yet.
		assertNull(Editing.shown(editor.squaresticker[0]));
		slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
		// Touching the slot draws both its square and its cross.
		assertNotNull(Editing.shown(editor.squaresticker[0]));
		assertNotNull(Editing.shown(editor.stickercross[0]));
		// The touched slot is brought to the front as the last child of imagelayout.
		assertSame(slot, editor.imagelayout.getChildAt(editor.imagelayout.getChildCount() - 1));
		// Moving from (40, 40) to (70, 55) shifts the slot by (30, 15).
		slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 55));
		assertEquals(30, slot.getTranslationX(), 0.01);
		assertEquals(15, slot.getTranslationY(), 0.01);
		// stickercross1 belongs to slot 1 (index 0) and hides it.
		tap("stickercross1");
		assertEquals(View.GONE, slot.getVisibility());
	}

	@Test
	public void iconsElevenToTwentyReuseSlotsOneToTen() {
		tap("stickerlayout");
		tap("iconsticker3");
		// Icon 13 lands in slot 3 (index 2), replacing sticker 3, as icons 11 to 20 go to slot k -
		// 10.
		tap("iconsticker13");
		assertTrue(Editing.shown(editor.sticker[2]).sameAs(art("sticker13")));
	}

	@Test
	public void photoIsDraggedByOneFingerAndScaledByTwo() {
		View image = editor.image;
		// One finger moving from (10, 10) to (30, 25) shifts the photo by (20, 15).
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25));
		assertEquals(20, image.getTranslationX(), 0.01);
		assertEquals(15, image.getTranslationY(), 0.01);
		// ACTION_POINTER_DOWN with pointer index 1 in the bits from 8 up: a second finger lands
		// 100 pixels to the right of the first.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 30, 25, 130, 25));
		// The first finger stays put while the spread grows from 100 to 200, so both scales become
		// 2.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25, 230, 25));
		assertEquals(2, image.getScaleX(), 0.01);
		assertEquals(2, image.getScaleY(), 0.01);
	}

	@Test
	public void textIsEnteredColouredStyledAndRemoved() {
		tap("textlayout");
		// The positive button sets "Hello" in red at a text size of 25 pixels; the negative button
		// keeps the previous text.
		enterText("Hello", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Hello", editor.message.getText().toString());
		assertEquals(View.VISIBLE, editor.messagelayoutrelative.getVisibility());
		assertEquals(Color.RED, editor.message.getCurrentTextColor());
		assertEquals(25, editor.message.getTextSize(), 0.01);
		enterText("Other", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Hello", editor.message.getText().toString());

		tap("layouttextcolor");
		// Confirming the colour dialog without a choice gives blue.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, editor.message.getCurrentTextColor());

		tap("layouttextstyle");
		tap("style3");
		// style3 picks fonts[2]. The next line checks that fonts[2] differs from fonts[3], so the
		// check does pick out one font.
		assertSame(editor.fonts[2], editor.message.getTypeface());
		assertNotEquals(editor.fonts[2], editor.fonts[3]);

		// layouttextcancel clears the text and hides its layout.
		tap("layouttextcancel");
		assertEquals("", editor.message.getText().toString());
		assertEquals(View.GONE, editor.messagelayoutrelative.getVisibility());
	}

	@Test
	public void textToolsWithoutTextOnlyToast() {
		// With no text entered, color, style and cancel each only show the notext toast: no dialog
		// opens and the style row stays hidden.
		tap("textlayout");
		for (String tool : new String[] { "layouttextcolor", "layouttextstyle", "layouttextcancel" }) {
			// Cleared so that each tool's own toast is the one read, not the one before it.
			ShadowToast.reset();
			tap(tool);
			assertEquals(tool, editor.getString(R.string.notext), ShadowToast.getTextOfLatestToast());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, editor.horizontaltextstyle.getVisibility());
	}
}
