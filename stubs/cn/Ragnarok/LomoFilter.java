/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class LomoFilter {
	/**
	 * Stronger colours and contrast, darkened towards the corners. The darkening starts at
	 * roundRadius (0..1) of the way from the centre to a corner.
	 */
	public static Bitmap changeToLomo(Bitmap bitmap, final double roundRadius) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth(), h = bitmap.getHeight();
		final double half = Math.hypot(w, h) / 2;
		return Pixels.map(bitmap, (x, y) -> {
			int c = Pixels.tone(pixels[y * w + x], 1.3, 1.2);
			double t = Math.max(0, (Math.hypot(x - w / 2.0, y - h / 2.0) / half - roundRadius)
					/ (1 - roundRadius));
			double keep = 1 - 0.8 * t * t;
			return Pixels.argb(Color.alpha(c), Color.red(c) * keep, Color.green(c) * keep,
					Color.blue(c) * keep);
		});
	}
}
