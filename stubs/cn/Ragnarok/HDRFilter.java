/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class HDRFilter {
	/**
	 * Compresses the tonal range, lifting shadows more than highlights, then deepens the colours
	 * and each pixel's difference from its neighbours' mean.
	 */
	public static Bitmap changeToHDR(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		final int w = bitmap.getWidth();
		return Pixels.map(bitmap, (x, y) -> {
			int c = pixels[y * w + x];
			double mean = 0;
			for (int dy = -2; dy <= 2; dy++) {
				for (int dx = -2; dx <= 2; dx++) {
					mean += Pixels.luma(Pixels.get(pixels, bitmap, x + dx, y + dy)) / 25.0;
				}
			}
			double l = Math.max(1, Pixels.luma(c));
			double gain = (255 * Math.pow(l / 255, 0.6) + 1.5 * (l - mean)) / l;
			return Pixels.tone(Color.argb(Color.alpha(c), Pixels.clamp(Color.red(c) * gain),
					Pixels.clamp(Color.green(c) * gain), Pixels.clamp(Color.blue(c) * gain)),
					1.4, 1);
		});
	}
}
