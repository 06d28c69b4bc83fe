/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class OldFilter {
	/** Sepia: the brown tones of an old print. */
	public static Bitmap changeToOld(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth();
		return Pixels.map(bitmap, (x, y) -> {
			int c = pixels[y * w + x], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			return Pixels.argb(Color.alpha(c), 0.393 * r + 0.769 * g + 0.189 * b,
					0.349 * r + 0.686 * g + 0.168 * b, 0.272 * r + 0.534 * g + 0.131 * b);
		});
	}
}
