/*
 * Shows NextActivity.savedImage in one ImageView. The field is read once, in onCreate, so a later
 * change to it does not reach this screen.
 */
package com.vn.priverex.square.photo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that NextActivity saved last.
 */
public class imagesave extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView saved = new ImageView(this);
		saved.setImageBitmap(NextActivity.savedImage);
		setContentView(saved);
	}
}
