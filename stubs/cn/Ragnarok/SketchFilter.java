/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SketchFilter {
	/** A pencil drawing: dark strokes where the brightness changes, white elsewhere. */
	public static Bitmap changeToSketch(Bitmap bitmap) {
		final int[] pixels = Pixels.of(bitmap);
		return Pixels.map(bitmap, (x, y) -> {
			int gx = Pixels.luma(Pixels.get(pixels, bitmap, x + 1, y))
					- Pixels.luma(Pixels.get(pixels, bitmap, x - 1, y));
			int gy = Pixels.luma(Pixels.get(pixels, bitmap, x, y + 1))
					- Pixels.luma(Pixels.get(pixels, bitmap, x, y - 1));
			int v = Pixels.clamp(255 - 2 * (Math.abs(gx) + Math.abs(gy)));
			return Color.argb(Color.alpha(Pixels.get(pixels, bitmap, x, y)), v, v, v);
		});
	}
}
