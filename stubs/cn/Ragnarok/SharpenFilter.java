/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SharpenFilter {
	/** Each channel gains its difference from the four nearest neighbours. */
	public static Bitmap changeToSharpen(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		return Pixels.map(bitmap, (x, y) -> {
			int c = Pixels.get(pixels, bitmap, x, y);
			int[] n = { Pixels.get(pixels, bitmap, x - 1, y), Pixels.get(pixels, bitmap, x + 1, y),
					Pixels.get(pixels, bitmap, x, y - 1), Pixels.get(pixels, bitmap, x, y + 1) };
			double r = 5 * Color.red(c), g = 5 * Color.green(c), b = 5 * Color.blue(c);
			for (int m : n) {
				r -= Color.red(m);
				g -= Color.green(m);
				b -= Color.blue(m);
			}
			return Pixels.argb(Color.alpha(c), r, g, b);
		});
	}
}
