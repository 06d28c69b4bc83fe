/*
 * Runs a photo editing screen. It decodes the image file named by the "path" extra twice: at half
 * size as the working copy and at a much smaller size for filter previews. The working copy is
 * shown as a foreground over a background layer that starts blurred. Tool rows can replace the
 * background with a blur or pixelate level set by the seek bar, a gradient or a stock picture, and
 * can change the foreground with a shadow, a feathered mask or one of ten filters. Up to ten
 * stickers and one text label can be laid on top. Each click registered in setClickListeners goes
 * to the single onClick switch, which reads and writes the shared fields photo, temp, editMode and
 * applyMode. Saving captures the whole image layout, writes it as a PNG into destination,
 * broadcasts a media scan, opens imagesave and finishes this screen.
 */
package com.vn.priverex.square.photo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.vn.priverex.square.photo.exit.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class NextActivity extends Activity implements OnClickListener {
	/**
	 * Holds the layout capture while saveViewToImage runs; being static, it is shared by every
	 * instance of this activity.
	 */
	static Bitmap bitmap1;
	/**
	 * filtericon holds the ten filter buttons, whose images onResume replaces with previews of
	 * photosmall; sticker holds the image view inside each of the ten sticker slots, allocated in
	 * findViews.
	 */
	ImageView back, share, filtericon[] = new ImageView[10], sticker[];
	/**
	 * The scaled copy of the capture that SaveImage writes to disk.
	 */
	static Bitmap savedImage;
	/**
	 * Output stream for the share file, opened and closed inside shareImage.
	 */
	private FileOutputStream out;
	/**
	 * Base name of the saved PNG, a fresh random UUID string on each save.
	 */
	String fileName;
	private File file;
	/**
	 * Share capture, reassigned on each shareImage call.
	 */
	private Bitmap bitmap;
	/**
	 * Share file name; shareImage always sets it to the same value, so each share replaces the
	 * previous file.
	 */
	private String fotoname;
	/**
	 * Folder for shared images, created on demand by shareImage.
	 */
	private File newDir;
	/**
	 * photo is the half-size decode; only onCreate assigns it, so every background effect and
	 * every filter starts from it. temp is the current foreground version (photo, shadowed, masked
	 * or filtered), photosmall is used only for filter previews, and picture holds the last
	 * decoded gradient or stock background.
	 */
	Bitmap photo, temp, photosmall, picture;
	/**
	 * stickerlayout holds the ten sticker containers, each with its sticker, frame and close
	 * button. The layouttext* views are the text toolbar buttons, and messagelayoutrelative is the
	 * movable box around the text label message.
	 */
	RelativeLayout imagelayout, stickerlayout[], layouttextenter,
			layouttextcolor, layouttextstyle, layouttextcancel,
			messagelayoutrelative;
	TextView style[], message;
	/**
	 * Set true only by Yes in the save dialog; onBackPressed then stops offering its own dialog,
	 * and a failed save sets it back to false.
	 */
	boolean saved = false;
	int imgWidth;
	int imgHeight;
	Intent intent;
	/**
	 * True when external storage reports MEDIA_MOUNTED; onCreate uses it to choose where saved
	 * files go.
	 */
	boolean isPresent;
	/**
	 * Folder SaveImage writes into, chosen once in onCreate.
	 */
	File destination;
	/**
	 * File path from the launching intent; No in the save dialog passes it on again when it
	 * restarts this screen.
	 */
	String path;
	/**
	 * editMode value for blur; mosaic uses the literal 2 instead of a named constant.
	 */
	private static final int BLUR_MODE = 1;
	/**
	 * Tool and option buttons; each is registered in setClickListeners and handled by its id in
	 * onClick.
	 */
	LinearLayout commonlayout, backgroundlayout, stickerlayout1, blurlayout,
			mosaiclayout, filterlayout, resetlayout, gradientlayout,
			shadowlayout, featherlayout, textlayout, messagelayout;
	/**
	 * The scrolling rows of choices; hideToolRows and hideOptionRows switch them off so a tool
	 * button can show just its own row.
	 */
	HorizontalScrollView gradienthorizontal, horizontaleditor,
			backgroundhorizontal, horizontalscrollsticker, filterhorizontal,
			horizontaltextstyle;
	/**
	 * image is the foreground picture; gradient holds the ten gradient buttons.
	 */
	ImageView image, gradient[] = new ImageView[10];
	/**
	 * Ten typefaces filled by loadFonts, indexed the same way as the style buttons.
	 */
	Typeface fonts[];
	/**
	 * squaresticker is the frame drawn on the selected sticker and stickercross its close button,
	 * both cleared by removesquare; iconsticker holds the twenty sticker picker buttons.
	 */
	ImageView stickercross[], squaresticker[], iconsticker[], save;
	/**
	 * Drawable ids for the twenty pickable stickers. Picker button n+1 shows stickers[n] in slot n
	 * mod 10; for example, button 13 puts stickers[12] in slot 2.
	 */
	int[] stickers = new int[] { R.drawable.sticker1, R.drawable.sticker2,
			R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5,
			R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
			R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11,
			R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14,
			R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17,
			R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, };
	/**
	 * Strength control shared by blur and mosaic; onCreate sets its range to 0..25, and the
	 * listener ignores 0.
	 */
	SeekBar seekbar;
	// 1 = blur background, 2 = mosaic background
	int editMode = 0;
	// 0 = plain image, 1 = shadow, 2 = feathered mask
	int applyMode = 0;
	/**
	 * backgroundimage sits behind image and receives every background effect; background holds the
	 * twenty-five stock picture buttons.
	 */
	ImageView backgroundimage, background[] = new ImageView[25];
	/**
	 * Last colour confirmed in the colour picker, applied to the text label.
	 */
	int mSelectedColor;
	int initialColor;

	/**
	 * Gradient drawables; gradient button n+1 decodes gradients[n].
	 */
	int gradients[] = new int[] { R.drawable.g1, R.drawable.g2, R.drawable.g3,
			R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7,
			R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };
	/**
	 * Full-size stock backgrounds; background button n+1 decodes background1[n], for n from 0 to
	 * 24.
	 */
	int[] background1 = new int[] { R.drawable.big1, R.drawable.big2,
			R.drawable.big3, R.drawable.big4, R.drawable.big5, R.drawable.big6,
			R.drawable.big7, R.drawable.big8, R.drawable.big9, R.drawable.big10,
			R.drawable.big11, R.drawable.big12, R.drawable.big13,
			R.drawable.big14, R.drawable.big15, R.drawable.big16,
			R.drawable.big17, R.drawable.big18, R.drawable.big19,
			R.drawable.big20, R.drawable.big21, R.drawable.big22,
			R.drawable.big23, R.drawable.big24, R.drawable.big25 };
	int imageHeight, imageWidth;
 
	/**
	 * Interstitial created in LoadAd; its close callback runs the save that the save dialog asked
	 * for.
	 */
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	/**
	 * Builds the screen in a fixed order: ad request, save folder, bitmap decodes, view lookups,
	 * listeners. It then starts in blur mode at level 5 with the editor row showing. A missing
	 * path ends the activity before any view is looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_activity);
		// Requested first so the ad has the whole editing session to load; showAdThenSave saves
		// directly if it is still not loaded.
		LoadAd();
		image = (ImageView) findViewById(R.id.image);
		intent = getIntent();
		// With storage mounted, files go to a folder under external storage whose two path parts
		// come from string resources. Otherwise they go to a private directory from getDir, whose
		// name joins the same two strings with an underscore.
		isPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isPresent) {
			destination = new File(Environment.getExternalStorageDirectory()
					+ "/" + getString(R.string.account_name) + "/"
					+ getString(R.string.folder_name));
			if (!destination.exists()) {
				// mkdirs also creates any missing parent folders.
				destination.mkdirs();
			}
		} else {
			destination = getDir(getString(R.string.account_name) + "_"
					+ getString(R.string.folder_name), MODE_PRIVATE);
		}

		path = intent.getStringExtra("path");

		// Without a path there is nothing to decode, so a toast is shown and the activity
		// finishes; the return keeps the view setup below from running on a finishing activity.
		if (path == null) {
			Toast.makeText(getApplicationContext(), "Image Not Found",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.Options smallOptions = new BitmapFactory.Options();
		// inSampleSize 2 halves both dimensions; for example, a 4000x3000 file decodes to
		// 2000x1500. This copy feeds every effect and the on-screen foreground.
		options.inSampleSize = 2;				
		// The decoder rounds inSampleSize down to a power of two, so 9 acts as 8; the same
		// 4000x3000 file gives 500x375, which is only used for the filter preview icons.
		smallOptions.inSampleSize = 9;
		photo = BitmapFactory.decodeFile(path, options);
		// temp starts as the same bitmap object as photo; later effects replace temp but never
		// photo.
		temp = photo;
		photosmall = BitmapFactory.decodeFile(path, smallOptions);
		backgroundimage = (ImageView) findViewById(R.id.backgroundimage);
		imagelayout = (RelativeLayout) findViewById(R.id.imagelayout);
		commonlayout = (LinearLayout) findViewById(R.id.commonlayout);
		backgroundlayout = (LinearLayout) findViewById(R.id.backgroundlayout);
		stickerlayout1 = (LinearLayout) findViewById(R.id.stickerlayout);
		filterlayout = (LinearLayout) findViewById(R.id.filterlayout);
		textlayout = (LinearLayout) findViewById(R.id.textlayout);
		resetlayout = (LinearLayout) findViewById(R.id.resetlayout);
		blurlayout = (LinearLayout) findViewById(R.id.blurlayout);
		mosaiclayout = (LinearLayout) findViewById(R.id.mosaiclayout);
		gradientlayout = (LinearLayout) findViewById(R.id.gradientlayout);
		shadowlayout = (LinearLayout) findViewById(R.id.shadowlayout);
		featherlayout = (LinearLayout) findViewById(R.id.featherlayout);
		gradienthorizontal = (HorizontalScrollView) findViewById(R.id.gradienthorizontal);
		horizontaleditor = (HorizontalScrollView) findViewById(R.id.horizontaleditor);
		backgroundhorizontal = (HorizontalScrollView) findViewById(R.id.backgroundhorizontal);
		horizontalscrollsticker = (HorizontalScrollView) findViewById(R.id.horizontalscrollsticker);
		message = (TextView) findViewById(R.id.message);
		messagelayoutrelative = (RelativeLayout) findViewById(R.id.messagelayoutrelative);
		horizontaltextstyle = (HorizontalScrollView) findViewById(R.id.textstylehorizontal);
		filterhorizontal = (HorizontalScrollView) findViewById(R.id.filterhorizontal);
		layouttextenter = (RelativeLayout) findViewById(R.id.layouttextenter);
		layouttextcolor = (RelativeLayout) findViewById(R.id.layouttextcolor);
		layouttextstyle = (RelativeLayout) findViewById(R.id.layouttextstyle);
		layouttextcancel = (RelativeLayout) findViewById(R.id.layouttextcancel);


		messagelayout = (LinearLayout) findViewById(R.id.messagedetailayout);
		
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);

		// findViews must come before setClickListeners and before the squaresticker touch handlers
		// below, because both index the arrays it fills.
		findViews();
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		image.setImageBitmap(photo);
		// The foreground gets the same MultiTouchListener handler as the sticker slots and the
		// text box.
		image.setOnTouchListener(new MultiTouchListener());
		setClickListeners();
		// Clears the option rows, then shows the editor row and the seek bar for the initial blur
		// mode.
		hideOptionRows();
		horizontaleditor.setVisibility(View.VISIBLE);
		// setProgress runs before the listener is attached below, so it draws nothing; the
		// explicit fastblur call a few steps later draws the starting level-5 background.
		seekbar.setMax(25);
		seekbar.setProgress(5);
		editMode = BLUR_MODE;
		seekbar.setVisibility(View.VISIBLE);
		// The blur is computed before the fade starts; the new bitmap is swapped in when the
		// fade-out ends.
		ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
				Blur.fastblur(getApplicationContext(), photo, 5));
		// Redraws the background from photo at the new strength, using blur or pixelate according
		// to editMode; each change starts again from photo, so levels never stack.
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Any exception from an effect is swallowed, so the background simply keeps its
				// previous image.
				try {
					// Progress 0 is skipped, so dragging to the left end leaves the last level on
					// screen; for example, going from 5 to 0 keeps the level-5 background.
					if (progress > 0) {
						if (editMode == BLUR_MODE) {
							ImageViewAnimatedChange(
									getApplicationContext(),
									backgroundimage,
									Blur.fastblur(getApplicationContext(),
											photo, progress));
						} else if (editMode == 2) {
							// In mosaic mode the bar value goes straight to changeToPixelate as
							// its second argument.
							ImageViewAnimatedChange(getApplicationContext(),
									backgroundimage, PixelateFilter
											.changeToPixelate(photo, progress));

						}
					}
				} catch (Exception e) {

				}

			}
		});
		// A touch anywhere on the image layout clears every sticker frame and close icon;
		// returning false leaves the event unconsumed for other handlers.
		imagelayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				return false;
			}
		});
		// Touching slot 0's frame view selects that sticker: all frames are cleared, this one's
		// frame and close icon are redrawn, and its slot is raised above the other overlays. Slots
		// 1 to 9 below repeat this with their own index.
		squaresticker[0].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[0].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[0].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				// bringToFront reorders the slot inside its parent, and invalidate makes
				// imagelayout redraw with the new stacking order.
				stickerlayout[0].bringToFront();
				imagelayout.invalidate();
				return false;

			}
		});
		squaresticker[1].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[1].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[1].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[1].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[2].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[2].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[2].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[2].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[3].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[3].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[3].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[3].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[4].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[4].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[4].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[4].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[5].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[5].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[5].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[5].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[6].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[6].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[6].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[6].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[7].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[7].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[7].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[7].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});
		squaresticker[8].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[8].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[8].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[8].bringToFront();
				imagelayout.invalidate();
				return false;
			}			
		});
		
		// Last of the ten slot handlers; the arrays are sized ten, so there is no slot 10.
		squaresticker[9].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removesquare();
				squaresticker[9].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				stickercross[9].setImageDrawable(getResources().getDrawable(
						R.drawable.stickericon));
				stickerlayout[9].bringToFront();
				imagelayout.invalidate();
				return false;
			}
		});

	}

	/**
	 * Creates the interstitial with the unit id from AppHelper and requests a single load. Only
	 * onAdClosed has behaviour, and it runs the save. No further load is requested anywhere in the
	 * activity, so one ad at most can be shown per screen.
	 */
	private void LoadAd() {
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial .setAdUnitId(AppHelper.admob_interstial_ad_unit);
		
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				
				// The save waits until the ad is dismissed, so the capture is taken with the ad
				// off the screen.
				saveAfterAd();
			}
		});

		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	// Shows the interstitial if it is loaded, otherwise saves right away.
	private void showAdThenSave() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				// show returns right away; the save itself happens later in onAdClosed.
				admob_interstitial.show();
			} else {
				saveAfterAd();
			}
		} else {
			saveAfterAd();
		}
	}
	/**
	 * saveViewToImage reports its own failures with a toast and resets saved, so this catch only
	 * prints what escapes that handler.
	 */
	protected void saveAfterAd() {
		try {
			saveViewToImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Dispatches every registered click by view id. Background choices draw on backgroundimage
	 * from photo or a drawable. Filter clicks rebuild temp from photo and then present it through
	 * the current applyMode, so filters never stack: choosing HDR after Gray gives HDR of the
	 * original.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Frames and close icons are cleared first so they do not appear in the captured
			// image.
			removesquare();
			// In this layout declarationButton is wired as Yes, cencel1 as No and cencel2 as
			// Cancel; the back-press dialog uses the same mapping.
			final Dialog dialog=new Dialog(NextActivity.this,R.style.customDialogStyle);
			dialog.setContentView(R.layout.custom1);
			TextView question = (TextView) dialog.findViewById(R.id.textDialog);
			question.setText("Do You Want To Save Image ?");
			dialog.show();
			ImageButton yes = (ImageButton) dialog.findViewById(R.id.declineButton);
			ImageButton no = (ImageButton) dialog.findViewById(R.id.cencel1);
			ImageButton cancel = (ImageButton) dialog.findViewById(R.id.cencel2);
	        yes.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Confirming from this dialog goes through the interstitial first; the
	            	// back-press dialog saves directly. From here on, back presses show nothing.
	            	saved=true;
	            	showAdThenSave();
					dialog.dismiss();
	            }
	        });
	        no.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// No opens a fresh NextActivity on the same path, so the new screen starts
	            	// without these edits; this instance is not finished.
	            	Intent i=new Intent(getApplicationContext(),NextActivity.class);
	            	i.putExtra("path", path);
					startActivity(i);
	            	dialog.dismiss();
	            }
	        });
	        cancel.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dialog.dismiss();
	            }
	        });

			
			break;
		case R.id.share:
			// Sharing writes its own JPEG copy and leaves saved unchanged, so back still offers to
			// save.
			shareImage();
			break;
		// A close icon only hides its slot; the sticker bitmap stays in the slot until setsticker
		// replaces it.
		case R.id.stickercross1:
			stickergone(0);
			break;
		case R.id.stickercross2:
			stickergone(1);
			break;
		case R.id.stickercross3:
			stickergone(2);
			break;
		case R.id.stickercross4:
			stickergone(3);
			break;
		case R.id.stickercross5:
			stickergone(4);
			break;
		case R.id.stickercross6:
			stickergone(5);
			break;
		case R.id.stickercross7:
			stickergone(6);
			break;
		case R.id.stickercross8:
			stickergone(7);
			break;
		case R.id.stickercross9:
			stickergone(8);
			break;
		case R.id.stickercross10:
			stickergone(9);
			break;
		// Each style button applies the font that loadFonts gave it as a preview, at the same
		// index.
		case R.id.style1:
			message.setTypeface(fonts[0]);
			break;
		case R.id.style2:
			message.setTypeface(fonts[1]);
			break;
		case R.id.style3:
			message.setTypeface(fonts[2]);
			break;
		case R.id.style4:
			message.setTypeface(fonts[3]);
			break;
		case R.id.style5:
			message.setTypeface(fonts[4]);
			break;
		case R.id.style6:
			message.setTypeface(fonts[5]);
			break;
		case R.id.style7:
			message.setTypeface(fonts[6]);
			break;
		case R.id.style8:
			message.setTypeface(fonts[7]);
			break;
		case R.id.style9:
			message.setTypeface(fonts[8]);
			break;
		case R.id.style10:
			message.setTypeface(fonts[9]);
			break;
		// Each gradient button decodes its drawable at full resource size and fades it into the
		// background, replacing any blur or mosaic; editMode is left unchanged.
		case R.id.gradient1:
			picture = BitmapFactory.decodeResource(getResources(), gradients[0]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient2:
			picture = BitmapFactory.decodeResource(getResources(), gradients[1]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient3:
			picture = BitmapFactory.decodeResource(getResources(), gradients[2]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient4:
			picture = BitmapFactory.decodeResource(getResources(), gradients[3]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient5:
			picture = BitmapFactory.decodeResource(getResources(), gradients[4]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient6:
			picture = BitmapFactory.decodeResource(getResources(), gradients[5]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient7:
			picture = BitmapFactory.decodeResource(getResources(), gradients[6]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient8:
			picture = BitmapFactory.decodeResource(getResources(), gradients[7]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient9:
			picture = BitmapFactory.decodeResource(getResources(), gradients[8]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.gradient10:
			picture = BitmapFactory.decodeResource(getResources(), gradients[9]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		// Restores the starting state: blur level 5 from photo, unfiltered foreground, applyMode
		// 0, no text and all ten sticker slots hidden. hideToolRows is not called, so whichever
		// tool row is open stays open.
		case R.id.resetlayout:
			hideOptionRows();
			editMode = BLUR_MODE;
			applyMode = 0;
			seekbar.setVisibility(View.VISIBLE);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					Blur.fastblur(getApplicationContext(), photo, 5));
			// temp points back at photo itself rather than a copy, matching the state after
			// onCreate.
			temp = photo;
			ImageViewAnimatedChange(getApplicationContext(), image, temp);
			// If the bar was elsewhere, this fires the listener and draws blur 5 again. editMode
			// is already BLUR_MODE, so it blurs instead of pixelating.
			seekbar.setProgress(5);			
			// The text box is hidden and emptied, but its typeface and colour stay on the
			// TextView.
			messagelayoutrelative.setVisibility(View.GONE);
			message.setText("");
			stickergone(0);
			stickergone(1);
			stickergone(2);
			stickergone(3);
			stickergone(4);
			stickergone(5);
			stickergone(6);
			stickergone(7);
			stickergone(8);
			stickergone(9);

			break;
		// The background is redrawn at level 5 without moving the bar; the next bar change redraws
		// at the bar's own value.
		case R.id.blurlayout:
			hideOptionRows();
			editMode = BLUR_MODE;
			seekbar.setVisibility(View.VISIBLE);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					Blur.fastblur(getApplicationContext(), photo, 5));

			break;
		case R.id.mosaiclayout:
			hideOptionRows();
			// editMode 2 makes later bar changes call changeToPixelate instead of fastblur.
			editMode = 2;
			seekbar.setVisibility(View.VISIBLE);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					PixelateFilter.changeToPixelate(photo, 5));

			break;
		// Shows only the gradient row; the background changes when a gradient is tapped.
		case R.id.gradientlayout:
			hideOptionRows();
			gradienthorizontal.setVisibility(View.VISIBLE);
			break;
		case R.id.shadowlayout:
			// applyMode 1 makes later filter clicks go through shadowprovider, so the shadow stays
			// on top of each filter.
			applyMode = 1;
			hideOptionRows();
			BlurMaskFilter blurFilter = new BlurMaskFilter(6,
					BlurMaskFilter.Blur.OUTER);

			Paint shadowPaint = new Paint();
			shadowPaint.setMaskFilter(blurFilter);

			int[] offsetXY = new int[2];

			// extractAlpha with an OUTER blur of radius 6 returns an alpha-only bitmap of the blur
			// outside the image's shape, larger than photo by the blur margin. offsetXY receives
			// where that bitmap's origin lies relative to photo's. Copying to ARGB_8888 makes it
			// mutable so it can be drawn on.
			Bitmap shadowImage32 = photo.extractAlpha(shadowPaint, offsetXY)
					.copy(Bitmap.Config.ARGB_8888, true);

			// setPremultiplied exists from KitKat on; older releases use the copy as it is.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (!shadowImage32.isPremultiplied()) {
					shadowImage32.setPremultiplied(true);
				}
			}

			(new Canvas(shadowImage32)).drawBitmap(photo, -offsetXY[0],
					-offsetXY[1], null);
			// temp now holds the shadowed bitmap, which is larger than photo by the halo margin.
			temp = shadowImage32;
			ImageViewAnimatedChange(getApplicationContext(), image, temp);

			break;
		case R.id.featherlayout:
			// applyMode 2 makes later filter clicks go through masking, so the feather stays after
			// a filter change.
			applyMode = 2;
			hideOptionRows();			
			temp = masking(photo);
			ImageViewAnimatedChange(getApplicationContext(), image, temp);
			
			break;
		case R.id.layouttextenter:
			// Opens the text entry dialog; OK there shows the label and raises it above the
			// stickers.
			edit();
			break;
		case R.id.layouttextcolor:
			hideOptionRows();
			// matches("") is true only for an empty string, so a single space counts as text here
			// and in the style and remove cases.
			if (message.getText().toString().matches("")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.notext),
						Toast.LENGTH_SHORT).show();
			} else {
				hideOptionRows();
				// The picker always opens at blue, whatever the text's current colour; OK applies
				// the chosen colour and Cancel changes nothing.
				AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this,
						Color.BLUE, new OnAmbilWarnaListener() {
							public void onCancel(AmbilWarnaDialog dialog) {

							}

							public void onOk(AmbilWarnaDialog dialog, int color) {
								mSelectedColor = color;
								message.setTextColor(mSelectedColor);

							}
						});
				colorPickerDialog.show();

			}
			break;
		case R.id.layouttextstyle:
			// Style choices need text; unlike the colour and remove cases, this one hides the
			// option rows only when text exists.
			if (message.getText().toString().matches("")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.notext),
						Toast.LENGTH_SHORT).show();
			} else {
				hideOptionRows();
				horizontaltextstyle.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layouttextcancel:
			hideOptionRows();
			if (message.getText().toString().matches("")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.notext),
						Toast.LENGTH_SHORT).show();
			} else {
				// Hiding the box and emptying it is all that removal does; edit sets colour and
				// size again next time, and the typeface is kept.
				messagelayoutrelative.setVisibility(View.GONE);
				message.setText("");
			}
			break;

		// Stock backgrounds behave like gradients: a full-size decode faded into backgroundimage,
		// with editMode unchanged.
		case R.id.background1:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[0]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background2:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[1]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background3:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[2]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background4:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[3]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background5:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[4]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background6:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[5]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background7:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[6]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background8:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[7]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background9:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[8]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background10:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[9]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background11:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[10]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background12:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[11]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background13:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[12]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background14:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[13]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background15:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[14]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background16:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[15]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background17:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[16]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background18:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[17]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background19:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[18]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background20:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[19]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background21:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[20]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background22:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[21]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background23:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[22]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background24:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[23]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		case R.id.background25:
			picture = BitmapFactory.decodeResource(getResources(),
					background1[24]);
			ImageViewAnimatedChange(getApplicationContext(), backgroundimage,
					picture);
			break;
		// Every filter case follows the same pattern. The filter runs on photo, never on the
		// current temp, and the result is shown by applyMode: 0 sets it at once with no fade, 1
		// goes through shadowprovider and 2 through masking. temp keeps the plain filtered result
		// without shadow or mask.
		case R.id.filter1:
			temp = GrayFilter.changeToGray(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter2:
			temp = HDRFilter.changeToHDR(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter3:
			// The same arguments, 0, 0 and 2, build this filter's preview in onResume, so the icon
			// matches the result.
			temp = LightFilter.changeToLight(photo, 0, 0, 2);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter4:
			// Argument 0.0 is also used for the preview in onResume.
			temp = LomoFilter.changeToLomo(photo, 0.0);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter5:
			temp = OldFilter.changeToOld(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter6:
			// Argument 4 is also used for the preview in onResume; this filter's cost on the
			// half-size photo happens on the UI thread.
			temp = OilFilter.changeToOil(photo, 4);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter7:
			temp = ReliefFilter.changeToRelief(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter8:
			temp = SharpenFilter.changeToSharpen(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter9:
			temp = GothamFilter.changeToGotham(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		case R.id.filter10:
			temp = SketchFilter.changeToSketch(photo);
			if (applyMode == 0) {
				image.setImageBitmap(temp);

			} else if (applyMode == 1) {
				shadowprovider(temp);
			} else if (applyMode == 2) {
				ImageViewAnimatedChange(getApplicationContext(), image,
						masking(temp));
			}
			break;
		// Buttons 1 to 10 fill slots 0 to 9 with stickers 0 to 9. Buttons 11 to 20 reuse slots 0
		// to 9 with stickers 10 to 19, so button 11 replaces whatever slot 0 holds.
		case R.id.iconsticker1:
			setsticker(0, 0);
			break;
		case R.id.iconsticker2:
			setsticker(1, 1);
			break;
		case R.id.iconsticker3:
			setsticker(2, 2);
			break;
		case R.id.iconsticker4:
			setsticker(3, 3);
			break;
		case R.id.iconsticker5:
			setsticker(4, 4);
			break;
		case R.id.iconsticker6:
			setsticker(5, 5);
			break;
		case R.id.iconsticker7:
			setsticker(6, 6);
			break;
		case R.id.iconsticker8:
			setsticker(7, 7);
			break;
		case R.id.iconsticker9:
			setsticker(8, 8);
			break;
		case R.id.iconsticker10:
			setsticker(9, 9);
			break;
		case R.id.iconsticker11:
			setsticker(0, 10);
			break;
		case R.id.iconsticker12:
			setsticker(1, 11);
			break;
		case R.id.iconsticker13:
			setsticker(2, 12);
			break;
		case R.id.iconsticker14:
			setsticker(3, 13);
			break;
		case R.id.iconsticker15:
			setsticker(4, 14);
			break;
		case R.id.iconsticker16:
			setsticker(5, 15);
			break;
		case R.id.iconsticker17:
			setsticker(6, 16);
			break;
		case R.id.iconsticker18:
			setsticker(7, 17);
			break;
		case R.id.iconsticker19:
			setsticker(8, 18);
			break;
		case R.id.iconsticker20:
			setsticker(9, 19);
			break;
			
		// Each tool button clears all rows and then shows its own; commonlayout reopens the editor
		// row.
		case R.id.commonlayout:
			hideOptionRows();
			hideToolRows();
			horizontaleditor.setVisibility(View.VISIBLE);
			break;
			
		case R.id.backgroundlayout:
			hideOptionRows();
			hideToolRows();
			backgroundhorizontal.setVisibility(View.VISIBLE);
			break;
			
		case R.id.stickerlayout:
			hideOptionRows();
			hideToolRows();
			horizontalscrollsticker.setVisibility(View.VISIBLE);
			break;
			
		case R.id.filterlayout:
			hideOptionRows();
			hideToolRows();
			filterhorizontal.setVisibility(View.VISIBLE);
			break;
			
		case R.id.textlayout:
			hideOptionRows();
			hideToolRows();
			messagelayout.setVisibility(View.VISIBLE);
			break;
		

		}
	}

	// swaps the bitmap of an ImageView behind a fade animation
	public static void ImageViewAnimatedChange(Context c, final ImageView v,
			final Bitmap new_image) {
		// Static and relying only on its arguments, so it works for any ImageView. Both fades are
		// loaded on each call, and the bitmap is swapped only in the fade-out's end callback, so
		// the view shows the old image until then.
		final Animation anim_out = AnimationUtils.loadAnimation(c,
				android.R.anim.fade_out);
		final Animation anim_in = AnimationUtils.loadAnimation(c,
				android.R.anim.fade_in);
		anim_out.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setImageBitmap(new_image);
				v.startAnimation(anim_in);
			}
		});
		v.startAnimation(anim_out);
	}

	/**
	 * Hides the rows that belong to a chosen tool: gradients, strength bar and text styles. The
	 * bar becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
	 */
	public void hideOptionRows() {
		gradienthorizontal.setVisibility(View.GONE);
		seekbar.setVisibility(View.INVISIBLE);
		horizontaltextstyle.setVisibility(View.GONE);
	}
	/**
	 * Hides the five tool rows; each caller then shows the one it needs.
	 */
	public void hideToolRows() {
		horizontaleditor.setVisibility(View.GONE);
		backgroundhorizontal.setVisibility(View.GONE);
		messagelayout.setVisibility(View.GONE);
		horizontalscrollsticker.setVisibility(View.GONE);
		filterhorizontal.setVisibility(View.GONE);
	}

	/**
	 * Must run after setContentView and before setClickListeners. Entry i of each array holds the
	 * view whose id ends in i+1. stickertouch and loadFonts come last because they read these
	 * arrays.
	 */
	public void findViews() {
		gradient[0] = (ImageView) findViewById(R.id.gradient1);
		gradient[1] = (ImageView) findViewById(R.id.gradient2);
		gradient[2] = (ImageView) findViewById(R.id.gradient3);
		gradient[3] = (ImageView) findViewById(R.id.gradient4);
		gradient[4] = (ImageView) findViewById(R.id.gradient5);
		gradient[5] = (ImageView) findViewById(R.id.gradient6);
		gradient[6] = (ImageView) findViewById(R.id.gradient7);
		gradient[7] = (ImageView) findViewById(R.id.gradient8);
		gradient[8] = (ImageView) findViewById(R.id.gradient9);
		gradient[9] = (ImageView) findViewById(R.id.gradient10);
		// The sticker, frame, close and container arrays get ten slots and iconsticker twenty, one
		// per entry of stickers; gradient, background and filtericon were sized where they are
		// declared.
		sticker = new ImageView[10];
		squaresticker = new ImageView[10];
		stickercross = new ImageView[10];
		stickerlayout = new RelativeLayout[10];
		iconsticker = new ImageView[20];
		style = new TextView[10];
		fonts = new Typeface[10];
		style[0] = (TextView) findViewById(R.id.style1);
		style[1] = (TextView) findViewById(R.id.style2);
		style[2] = (TextView) findViewById(R.id.style3);
		style[3] = (TextView) findViewById(R.id.style4);
		style[4] = (TextView) findViewById(R.id.style5);
		style[5] = (TextView) findViewById(R.id.style6);
		style[6] = (TextView) findViewById(R.id.style7);
		style[7] = (TextView) findViewById(R.id.style8);
		style[8] = (TextView) findViewById(R.id.style9);
		style[9] = (TextView) findViewById(R.id.style10);
		stickerlayout[0] = (RelativeLayout) findViewById(R.id.layoutsticker1);
		stickerlayout[1] = (RelativeLayout) findViewById(R.id.layoutsticker2);
		stickerlayout[2] = (RelativeLayout) findViewById(R.id.layoutsticker3);
		stickerlayout[3] = (RelativeLayout) findViewById(R.id.layoutsticker4);
		stickerlayout[4] = (RelativeLayout) findViewById(R.id.layoutsticker5);
		stickerlayout[5] = (RelativeLayout) findViewById(R.id.layoutsticker6);
		stickerlayout[6] = (RelativeLayout) findViewById(R.id.layoutsticker7);
		stickerlayout[7] = (RelativeLayout) findViewById(R.id.layoutsticker8);
		stickerlayout[8] = (RelativeLayout) findViewById(R.id.layoutsticker9);
		stickerlayout[9] = (RelativeLayout) findViewById(R.id.layoutsticker10);
		sticker[0] = (ImageView) findViewById(R.id.sticker1);
		sticker[1] = (ImageView) findViewById(R.id.sticker2);
		sticker[2] = (ImageView) findViewById(R.id.sticker3);
		sticker[3] = (ImageView) findViewById(R.id.sticker4);
		sticker[4] = (ImageView) findViewById(R.id.sticker5);
		sticker[5] = (ImageView) findViewById(R.id.sticker6);
		sticker[6] = (ImageView) findViewById(R.id.sticker7);
		sticker[7] = (ImageView) findViewById(R.id.sticker8);
		sticker[8] = (ImageView) findViewById(R.id.sticker9);
		sticker[9] = (ImageView) findViewById(R.id.sticker10);
		squaresticker[0] = (ImageView) findViewById(R.id.stickersquare1);
		squaresticker[1] = (ImageView) findViewById(R.id.stickersquare2);
		squaresticker[2] = (ImageView) findViewById(R.id.stickersquare3);
		squaresticker[3] = (ImageView) findViewById(R.id.stickersquare4);
		squaresticker[4] = (ImageView) findViewById(R.id.stickersquare5);
		squaresticker[5] = (ImageView) findViewById(R.id.stickersquare6);
		squaresticker[6] = (ImageView) findViewById(R.id.stickersquare7);
		squaresticker[7] = (ImageView) findViewById(R.id.stickersquare8);
		squaresticker[8] = (ImageView) findViewById(R.id.stickersquare9);
		squaresticker[9] = (ImageView) findViewById(R.id.stickersquare10);
		iconsticker[0] = (ImageView) findViewById(R.id.iconsticker1);
		iconsticker[1] = (ImageView) findViewById(R.id.iconsticker2);
		iconsticker[2] = (ImageView) findViewById(R.id.iconsticker3);
		iconsticker[3] = (ImageView) findViewById(R.id.iconsticker4);
		iconsticker[4] = (ImageView) findViewById(R.id.iconsticker5);
		iconsticker[5] = (ImageView) findViewById(R.id.iconsticker6);
		iconsticker[6] = (ImageView) findViewById(R.id.iconsticker7);
		iconsticker[7] = (ImageView) findViewById(R.id.iconsticker8);
		iconsticker[8] = (ImageView) findViewById(R.id.iconsticker9);
		iconsticker[9] = (ImageView) findViewById(R.id.iconsticker10);
		iconsticker[10] = (ImageView) findViewById(R.id.iconsticker11);
		iconsticker[11] = (ImageView) findViewById(R.id.iconsticker12);
		iconsticker[12] = (ImageView) findViewById(R.id.iconsticker13);
		iconsticker[13] = (ImageView) findViewById(R.id.iconsticker14);
		iconsticker[14] = (ImageView) findViewById(R.id.iconsticker15);
		iconsticker[15] = (ImageView) findViewById(R.id.iconsticker16);
		iconsticker[16] = (ImageView) findViewById(R.id.iconsticker17);
		iconsticker[17] = (ImageView) findViewById(R.id.iconsticker18);
		iconsticker[18] = (ImageView) findViewById(R.id.iconsticker19);
		iconsticker[19] = (ImageView) findViewById(R.id.iconsticker20);
		stickercross[0] = (ImageView) findViewById(R.id.stickercross1);
		stickercross[1] = (ImageView) findViewById(R.id.stickercross2);
		stickercross[2] = (ImageView) findViewById(R.id.stickercross3);
		stickercross[3] = (ImageView) findViewById(R.id.stickercross4);
		stickercross[4] = (ImageView) findViewById(R.id.stickercross5);
		stickercross[5] = (ImageView) findViewById(R.id.stickercross6);
		stickercross[6] = (ImageView) findViewById(R.id.stickercross7);
		stickercross[7] = (ImageView) findViewById(R.id.stickercross8);
		stickercross[8] = (ImageView) findViewById(R.id.stickercross9);
		stickercross[9] = (ImageView) findViewById(R.id.stickercross10);
		background[0] = (ImageView) findViewById(R.id.background1);
		background[1] = (ImageView) findViewById(R.id.background2);
		background[2] = (ImageView) findViewById(R.id.background3);
		background[3] = (ImageView) findViewById(R.id.background4);
		background[4] = (ImageView) findViewById(R.id.background5);
		background[5] = (ImageView) findViewById(R.id.background6);
		background[6] = (ImageView) findViewById(R.id.background7);
		background[7] = (ImageView) findViewById(R.id.background8);
		background[8] = (ImageView) findViewById(R.id.background9);
		background[9] = (ImageView) findViewById(R.id.background10);
		background[10] = (ImageView) findViewById(R.id.background11);
		background[11] = (ImageView) findViewById(R.id.background12);
		background[12] = (ImageView) findViewById(R.id.background13);
		background[13] = (ImageView) findViewById(R.id.background14);
		background[14] = (ImageView) findViewById(R.id.background15);
		background[15] = (ImageView) findViewById(R.id.background16);
		background[16] = (ImageView) findViewById(R.id.background17);
		background[17] = (ImageView) findViewById(R.id.background18);
		background[18] = (ImageView) findViewById(R.id.background19);
		background[19] = (ImageView) findViewById(R.id.background20);
		background[20] = (ImageView) findViewById(R.id.background21);
		background[21] = (ImageView) findViewById(R.id.background22);
		background[22] = (ImageView) findViewById(R.id.background23);
		background[23] = (ImageView) findViewById(R.id.background24);
		background[24] = (ImageView) findViewById(R.id.background25);
		filtericon[0] = (ImageView) findViewById(R.id.filter1);
		filtericon[1] = (ImageView) findViewById(R.id.filter2);
		filtericon[2] = (ImageView) findViewById(R.id.filter3);
		filtericon[3] = (ImageView) findViewById(R.id.filter4);
		filtericon[4] = (ImageView) findViewById(R.id.filter5);
		filtericon[5] = (ImageView) findViewById(R.id.filter6);
		filtericon[6] = (ImageView) findViewById(R.id.filter7);
		filtericon[7] = (ImageView) findViewById(R.id.filter8);
		filtericon[8] = (ImageView) findViewById(R.id.filter9);
		filtericon[9] = (ImageView) findViewById(R.id.filter10);

		stickertouch();
		loadFonts();
	}

	/**
	 * Clears the frame image and close icon of all ten slots and leaves every sticker visible; a
	 * later touch or setsticker redraws one frame. Each line is independent, so their order does
	 * not matter.
	 */
	public void removesquare() {
		squaresticker[0].setImageBitmap(null);
		squaresticker[1].setImageBitmap(null);
		squaresticker[3].setImageBitmap(null);
		squaresticker[4].setImageBitmap(null);
		squaresticker[5].setImageBitmap(null);
		squaresticker[6].setImageBitmap(null);
		squaresticker[7].setImageBitmap(null);
		squaresticker[8].setImageBitmap(null);
		squaresticker[9].setImageBitmap(null);
		squaresticker[2].setImageBitmap(null);
		stickercross[0].setImageBitmap(null);
		stickercross[1].setImageBitmap(null);
		stickercross[2].setImageBitmap(null);
		stickercross[3].setImageBitmap(null);
		stickercross[4].setImageBitmap(null);
		stickercross[5].setImageBitmap(null);
		stickercross[6].setImageBitmap(null);
		stickercross[7].setImageBitmap(null);
		stickercross[8].setImageBitmap(null);
		stickercross[9].setImageBitmap(null);

	}

	/**
	 * slot is 0..9 and index, into stickers, 0..19; anything outside throws
	 * ArrayIndexOutOfBoundsException. The new sticker is shown, framed and raised above the
	 * others.
	 */
	public void setsticker(int slot, int index) {
		// Other frames are cleared first so only the new sticker appears selected.
		removesquare();
		stickerlayout[slot].setVisibility(View.VISIBLE);
		squaresticker[slot].setImageDrawable(getResources().getDrawable(
				R.drawable.square));
		// The sticker drawable is decoded again on every pick, at its full resource size.
		sticker[slot].setImageBitmap(BitmapFactory.decodeResource(
				getResources(), stickers[index]));
		stickerlayout[slot].bringToFront();
		imagelayout.invalidate();

	}

	/**
	 * GONE hides the container and frees its layout space; its sticker, frame and close icon stay
	 * set until the slot is reused.
	 */
	public void stickergone(int slot) {
		stickerlayout[slot].setVisibility(View.GONE);

	}

	/**
	 * Each slot gets its own MultiTouchListener instance rather than a shared one.
	 */
	public void stickertouch() {
		stickerlayout[0].setOnTouchListener(new MultiTouchListener());
		stickerlayout[1].setOnTouchListener(new MultiTouchListener());
		stickerlayout[2].setOnTouchListener(new MultiTouchListener());
		stickerlayout[3].setOnTouchListener(new MultiTouchListener());
		stickerlayout[4].setOnTouchListener(new MultiTouchListener());
		stickerlayout[5].setOnTouchListener(new MultiTouchListener());
		stickerlayout[6].setOnTouchListener(new MultiTouchListener());
		stickerlayout[7].setOnTouchListener(new MultiTouchListener());
		stickerlayout[8].setOnTouchListener(new MultiTouchListener());
		stickerlayout[9].setOnTouchListener(new MultiTouchListener());
	}

	/**
	 * fonts[i] is applied to the text by the click on R.id.style(i+1), and each style button
	 * previews its own font. createFromAsset throws if a font file is missing from assets.
	 */
	private void loadFonts() {
		// All ten fonts are loaded when the screen is created, before any text exists.
		fonts[0] = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
		fonts[1] = Typeface.createFromAsset(getAssets(), "fonts/ANGEL.ttf");
		fonts[2] = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");
		fonts[3] = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.TTF");
		fonts[4] = Typeface.createFromAsset(getAssets(), "fonts/BERNHC.TTF");
		fonts[5] = Typeface
				.createFromAsset(getAssets(), "fonts/BRITANIC.TTF");
		fonts[6] = Typeface
				.createFromAsset(getAssets(), "fonts/BRUSHSCI.TTF");
		fonts[7] = Typeface
				.createFromAsset(getAssets(), "fonts/CALIBRI.TTF");
		fonts[8] = Typeface.createFromAsset(getAssets(), "fonts/CFMidnight.ttf");
		fonts[9] = Typeface.createFromAsset(getAssets(), "fonts/COMIC.TTF");
		style[0].setTypeface(fonts[0]);
		style[1].setTypeface(fonts[1]);
		style[2].setTypeface(fonts[2]);
		style[3].setTypeface(fonts[3]);
		style[4].setTypeface(fonts[4]);
		style[5].setTypeface(fonts[5]);
		style[6].setTypeface(fonts[6]);
		style[7].setTypeface(fonts[7]);
		style[8].setTypeface(fonts[8]);
		style[9].setTypeface(fonts[9]);
	}

	/**
	 * Asks for text in an AlertDialog. OK shows it in the movable box as red text of size 25 sp,
	 * replacing any earlier text, colour and size; the typeface is kept. Quit does nothing. An
	 * empty entry still makes the box visible.
	 */
	public void edit() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		alert.setMessage(getResources().getString(R.string.textmessage));
		alert.setView(input);
		alert.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						message.setText(input.getText().toString());
						messagelayoutrelative.setVisibility(View.VISIBLE);
						message.setTextColor(Color.RED);
						message.setTextSize(25f);
						// A new MultiTouchListener replaces the box's previous one on each OK.
						messagelayoutrelative
								.setOnTouchListener(new MultiTouchListener());
						removesquare();
						// Raised so the text sits above every sticker slot.
						messagelayoutrelative.bringToFront();
						imagelayout.invalidate();
					}
				});
		alert.setNegativeButton(getResources().getString(R.string.quit),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();
	}

	/**
	 * Registers this activity for each view that onClick handles; a view left out here never
	 * reaches its case.
	 */
	private void setClickListeners() {
		resetlayout.setOnClickListener(this);
		blurlayout.setOnClickListener(this);
		mosaiclayout.setOnClickListener(this);
		gradientlayout.setOnClickListener(this);
		shadowlayout.setOnClickListener(this);
		featherlayout.setOnClickListener(this);
		commonlayout.setOnClickListener(this);
		backgroundlayout.setOnClickListener(this);
		stickerlayout1.setOnClickListener(this);
		filterlayout.setOnClickListener(this);
		textlayout.setOnClickListener(this);
		gradient[0].setOnClickListener(this);
		gradient[1].setOnClickListener(this);
		gradient[2].setOnClickListener(this);
		gradient[3].setOnClickListener(this);
		gradient[4].setOnClickListener(this);
		gradient[5].setOnClickListener(this);
		gradient[6].setOnClickListener(this);
		gradient[7].setOnClickListener(this);
		gradient[8].setOnClickListener(this);
		gradient[9].setOnClickListener(this);
		save.setOnClickListener(this);
		share.setOnClickListener(this);
		background[0].setOnClickListener(this);
		background[1].setOnClickListener(this);
		background[2].setOnClickListener(this);
		background[3].setOnClickListener(this);
		background[4].setOnClickListener(this);
		background[5].setOnClickListener(this);
		background[6].setOnClickListener(this);
		background[7].setOnClickListener(this);
		background[8].setOnClickListener(this);
		background[9].setOnClickListener(this);
		background[10].setOnClickListener(this);
		background[11].setOnClickListener(this);
		background[12].setOnClickListener(this);
		background[13].setOnClickListener(this);
		background[14].setOnClickListener(this);
		background[15].setOnClickListener(this);
		background[16].setOnClickListener(this);
		background[17].setOnClickListener(this);
		background[18].setOnClickListener(this);
		background[19].setOnClickListener(this);
		background[20].setOnClickListener(this);
		background[21].setOnClickListener(this);
		background[22].setOnClickListener(this);
		background[23].setOnClickListener(this);
		background[24].setOnClickListener(this);
		iconsticker[0].setOnClickListener(this);
		iconsticker[1].setOnClickListener(this);
		iconsticker[2].setOnClickListener(this);
		iconsticker[3].setOnClickListener(this);
		iconsticker[4].setOnClickListener(this);
		iconsticker[5].setOnClickListener(this);
		iconsticker[6].setOnClickListener(this);
		iconsticker[7].setOnClickListener(this);
		iconsticker[8].setOnClickListener(this);
		iconsticker[9].setOnClickListener(this);
		iconsticker[10].setOnClickListener(this);
		iconsticker[11].setOnClickListener(this);
		iconsticker[12].setOnClickListener(this);
		iconsticker[13].setOnClickListener(this);
		iconsticker[14].setOnClickListener(this);
		iconsticker[15].setOnClickListener(this);
		iconsticker[16].setOnClickListener(this);
		iconsticker[17].setOnClickListener(this);
		iconsticker[18].setOnClickListener(this);
		iconsticker[19].setOnClickListener(this);
		stickercross[0].setOnClickListener(this);
		stickercross[1].setOnClickListener(this);
		stickercross[2].setOnClickListener(this);
		stickercross[3].setOnClickListener(this);
		stickercross[4].setOnClickListener(this);
		stickercross[5].setOnClickListener(this);
		stickercross[6].setOnClickListener(this);
		stickercross[7].setOnClickListener(this);
		stickercross[8].setOnClickListener(this);
		stickercross[9].setOnClickListener(this);
		layouttextstyle.setOnClickListener(this);
		layouttextenter.setOnClickListener(this);
		layouttextcolor.setOnClickListener(this);
		layouttextcancel.setOnClickListener(this);
		filtericon[0].setOnClickListener(this);
		filtericon[1].setOnClickListener(this);
		filtericon[2].setOnClickListener(this);
		filtericon[3].setOnClickListener(this);
		filtericon[4].setOnClickListener(this);
		filtericon[5].setOnClickListener(this);
		filtericon[6].setOnClickListener(this);
		filtericon[7].setOnClickListener(this);
		filtericon[8].setOnClickListener(this);
		filtericon[9].setOnClickListener(this);
		style[0].setOnClickListener(this);
		style[1].setOnClickListener(this);
		style[2].setOnClickListener(this);
		style[3].setOnClickListener(this);
		style[4].setOnClickListener(this);
		style[5].setOnClickListener(this);
		style[6].setOnClickListener(this);
		style[7].setOnClickListener(this);
		style[8].setOnClickListener(this);
		style[9].setOnClickListener(this);
	}

	/**
	 * Feathers original using the sample drawable as an alpha mask. The mask is stretched to
	 * original's size, original is drawn into a blank ARGB_8888 bitmap, and the mask is drawn over
	 * it with DST_IN. DST_IN keeps each destination pixel scaled by the mask alpha: alpha 0 gives
	 * transparency, 255 leaves the photo unchanged, and 128 leaves it at about half opacity. The
	 * input bitmap is never drawn on.
	 */
	Bitmap masking(Bitmap original) {
		Bitmap mask = BitmapFactory.decodeResource(getResources(),
				R.drawable.sample);
		// filter false scales with nearest-neighbour sampling; the mask is decoded and scaled on
		// every call.
		mask = Bitmap.createScaledBitmap(mask, original.getWidth(),
				original.getHeight(), false);
		Bitmap result = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(original, 0, 0, null);
		mCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Captures imagelayout through its drawing cache and scales the capture to 1080x1080; for
	 * example, a 720x720 layout is enlarged to 1080x1080. It then writes a JPEG at quality 90 and
	 * offers it through an ACTION_SEND chooser. Any exception is swallowed without a message.
	 */
	private void shareImage() {
		// The drawing cache is turned on only for this capture.
		imagelayout.setDrawingCacheEnabled(true);
		bitmap = Bitmap.createBitmap(imagelayout.getDrawingCache());
		imagelayout.setDrawingCacheEnabled(false);
		bitmap = Bitmap.createScaledBitmap(bitmap, 1080, 1080, true); 
		newDir = new File(
				Environment.getExternalStorageDirectory().toString()
						+ "/Insta_Blur_Square");

		if (!newDir.exists()) {
			newDir.mkdirs();
		}

		fotoname = "Image.jpg";
		// The file lives in a fixed folder under external storage, not in destination.
		file = new File(newDir, fotoname);

		Uri imageUri = Uri.fromFile(file);
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(intent, "shared"));
			out.flush();
			out.close();
		} catch (Exception e) {
		}

	}
	
	/**
	 * Rebuilds all ten filter previews from photosmall each time the screen resumes, with the same
	 * arguments the filter clicks use, so each icon shows what its filter does to this photo.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		filtericon[0].setImageBitmap(GrayFilter.changeToGray(photosmall));
		filtericon[1].setImageBitmap(HDRFilter.changeToHDR(photosmall));
		filtericon[2].setImageBitmap(LightFilter.changeToLight(photosmall, 0, 0, 2));
		filtericon[3].setImageBitmap(LomoFilter.changeToLomo(photosmall, 0.0));
		filtericon[4].setImageBitmap(OldFilter.changeToOld(photosmall));
		filtericon[5].setImageBitmap(OilFilter.changeToOil(photosmall, 4));
		filtericon[6].setImageBitmap(ReliefFilter.changeToRelief(photosmall));
		filtericon[7].setImageBitmap(SharpenFilter.changeToSharpen(photosmall));
		filtericon[8].setImageBitmap(GothamFilter.changeToGotham(photosmall));
		filtericon[9].setImageBitmap(SketchFilter.changeToSketch(photosmall));
	}

	/**
	 * Same halo construction as the shadow tool, but for any bitmap; filter clicks use it while
	 * applyMode is 1. It changes only the displayed image, so temp stays the plain filtered
	 * result. The parameter photo hides the field of the same name inside this method.
	 */
	@SuppressLint("NewApi")
	public void shadowprovider(Bitmap photo) {
		BlurMaskFilter blurFilter = new BlurMaskFilter(6,
				BlurMaskFilter.Blur.OUTER);

		Paint shadowPaint = new Paint();
		shadowPaint.setMaskFilter(blurFilter);

		int[] offsetXY = new int[2];
		Bitmap shadowImage32 = photo.extractAlpha(shadowPaint, offsetXY).copy(
				Bitmap.Config.ARGB_8888, true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (!shadowImage32.isPremultiplied()) {
				shadowImage32.setPremultiplied(true);
			}
		}

		(new Canvas(shadowImage32)).drawBitmap(photo, -offsetXY[0],
				-offsetXY[1], null);
		ImageViewAnimatedChange(getApplicationContext(), image, shadowImage32);
	}

	@Override
	public void onBackPressed() {
		// The dialog appears only until Yes in the save dialog has been pressed. super.onBackPressed
		// is never called, so back never closes this screen by itself.
		if (saved == false) {
			// Yes here saves directly without the interstitial and leaves saved unchanged; a
			// successful save finishes the activity anyway.
			final Dialog dialog=new Dialog(NextActivity.this,R.style.customDialogStyle);
			dialog.setContentView(R.layout.custom1);
			TextView question = (TextView) dialog.findViewById(R.id.textDialog);
			question.setText("Do You Want To Save Image ?");
			dialog.show();
			ImageButton yes = (ImageButton) dialog.findViewById(R.id.declineButton);
			ImageButton no = (ImageButton) dialog.findViewById(R.id.cencel1);
			ImageButton cancel = (ImageButton) dialog.findViewById(R.id.cencel2);
	        yes.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	saveViewToImage();
	        		dialog.dismiss();
	            }
	        });
	        no.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// No opens MainActivity without finishing this screen, which stays below it on
	            	// the stack.
	            	Intent i=new Intent(getApplicationContext(),MainActivity.class);
					startActivity(i);
	            	dialog.dismiss();
	            }
	        });
	        cancel.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	        		dialog.dismiss();
	            }
	        });
		}

	}
	/**
	 * Captures imagelayout, saves it as a PNG under a random name, then opens imagesave and
	 * finishes. The bitmap passed on comes from the second drawing-cache read, so it keeps the
	 * layout's own size, for example 720x720 for a 720x720 layout.
	 */
	public void saveViewToImage() {
		try {
			imagelayout.setDrawingCacheEnabled(true);

			bitmap1 = Bitmap.createBitmap(imagelayout.getDrawingCache());

			imagelayout.setDrawingCacheEnabled(false);

			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 1080, 1080, true); 

			imagelayout.buildDrawingCache();
			bitmap1 = imagelayout.getDrawingCache();
			imagelayout.setDrawingCacheEnabled(false);

			// savedImage is static, so it stays reachable after this activity finishes.
			savedImage = Bitmap.createScaledBitmap(bitmap1, bitmap1.getWidth(),
					bitmap1.getHeight(), true);

			// A random UUID name makes each save create a new file instead of overwriting an
			// earlier one.
			UUID uuid = UUID.randomUUID();
			fileName = uuid.toString();
			SaveImage(fileName, 50, savedImage);
			
			// Reached only when SaveImage returned without throwing; finishing afterwards means
			// back from imagesave does not return to this editor.
			Intent gallerysave = new Intent(getApplicationContext(),
					imagesave.class);
			startActivity(gallerysave);
			finish();
		} catch (Exception e) {
			// Nothing was saved, so back asks again.
			saved = false;
			Toast.makeText(getApplicationContext(),
					"Error=" + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes the compressed bitmap bytes to destination/<fileName>.png. IO failures are printed
	 * and thrown on, so the caller shows them instead of moving on to imagesave.
	 */
	private void SaveImage(String fileName, int imagequality, Bitmap bitmap) throws IOException {
		try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		
		// The scan intent targets the new file's Uri, so the media scanner picks the PNG up once
		// the broadcast is sent after writing.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(destination +"/"+ fileName +".png");
		
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		
		// createNewFile leaves an existing file alone; with a fresh UUID name it creates a new
		// empty file.
		f.createNewFile();
		// Opened for appending; because the name is new on each save, the file ends up holding
		// just this image.
		FileOutputStream fo = new FileOutputStream(f,true);
		try {
		// The whole PNG is encoded into memory and written in one call; finally closes the stream
		// even when encoding or writing throws.
		bitmap.compress(CompressFormat.PNG, imagequality, bytes);
		fo.write(bytes.toByteArray());
		} finally {
		fo.close();
		}
		// The scan broadcast is sent only after the write and close succeeded.
		sendBroadcast(mediaScanIntent);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
}
