/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GrayFilter {
	/** Each pixel turns to the grey of its luminance. */
	public static Bitmap changeToGray(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth();
		return Pixels.map(bitmap, (x, y) -> {
			int c = pixels[y * w + x], l = Pixels.luma(c);
			return Color.argb(Color.alpha(c), l, l, l);
		});
	}
}
