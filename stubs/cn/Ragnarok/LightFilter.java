/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class LightFilter {
	/**
	 * Lights the photo from (centerX, centerY): brightness rises by up to 60 * strength there and
	 * fades to nothing at the far end of the photo's diagonal.
	 */
	public static Bitmap changeToLight(Bitmap bitmap, final int centerX, final int centerY,
			final int strength) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth();
		final double reach = Math.hypot(w, bitmap.getHeight());
		return Pixels.map(bitmap, (x, y) -> {
			int c = pixels[y * w + x];
			double light = 60 * strength * Math.max(0, 1 - Math.hypot(x - centerX, y - centerY) / reach);
			return Pixels.argb(Color.alpha(c), Color.red(c) + light, Color.green(c) + light,
					Color.blue(c) + light);
		});
	}
}
