/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class OilFilter {
	private static final int LEVELS = 16;

	/**
	 * Oil paint: each pixel takes the mean colour of the most common brightness level among its
	 * neighbours up to radius away, so areas flatten into strokes.
	 */
	public static Bitmap changeToOil(Bitmap bitmap, final int radius) {
		final int[] pixels = Pixels.of(bitmap);
		return Pixels.map(bitmap, (x, y) -> {
			int[] count = new int[LEVELS], r = new int[LEVELS], g = new int[LEVELS], b = new int[LEVELS];
			int best = 0;
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dx = -radius; dx <= radius; dx++) {
					int c = Pixels.get(pixels, bitmap, x + dx, y + dy);
					int level = Pixels.luma(c) * LEVELS / 256;
					count[level]++;
					r[level] += Color.red(c);
					g[level] += Color.green(c);
					b[level] += Color.blue(c);
					if (count[level] > count[best]) {
						best = level;
					}
				}
			}
			int n = count[best];
			return Color.argb(Color.alpha(Pixels.get(pixels, bitmap, x, y)), r[best] / n,
					g[best] / n, b[best] / n);
		});
	}
}
