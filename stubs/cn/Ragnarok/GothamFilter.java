/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GothamFilter {
	/** Washed-out colours, hard contrast and a cold blue cast. */
	public static Bitmap changeToGotham(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth();
		return Pixels.map(bitmap, (x, y) -> {
			int c = Pixels.tone(pixels[y * w + x], 0.3, 1.4);
			return Pixels.argb(Color.alpha(c), Color.red(c) - 15, Color.green(c),
					Color.blue(c) + 30);
		});
	}
}
