/*
 * Opens the gallery when its single button is tapped. onActivityResult then turns the picked uri
 * into a file path and starts NextActivity with that path in the "path" extra.
 */
package com.vn.priverex.square.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Launcher: picks a photo from the gallery and opens it in NextActivity.
 */
public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Lets onActivityResult tell the gallery answer apart from any other result.
	 */
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pick = new Button(this);
		pick.setText(R.string.pick);
		pick.setOnClickListener(this);
		setContentView(pick);
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
	}

	/**
	 * A gallery answers with a content: uri whose DATA column holds the file path, or with a
	 * file: uri that is the path itself.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or an answer to another request, starts nothing.
		if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getData();
		// The uri's own path is the fallback when the query gives no cursor or no first row.
		String path = uri.getPath();
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed whether or not a row was read.
			cursor.close();
		}
		startActivity(new Intent(this, NextActivity.class).putExtra("path", path));
	}
}
