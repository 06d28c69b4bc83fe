/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ReliefFilter {
	/** Embossed grey: the brightness step from the upper-left neighbour, around mid-grey. */
	public static Bitmap changeToRelief(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		return Pixels.map(bitmap, (x, y) -> {
			int c = Pixels.get(pixels, bitmap, x, y);
			int v = Pixels.clamp(128 + 2 * (Pixels.luma(c)
					- Pixels.luma(Pixels.get(pixels, bitmap, x - 1, y - 1))));
			return Color.argb(Color.alpha(c), v, v, v);
		});
	}
}
