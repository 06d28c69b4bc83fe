/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;

public class PixelateFilter {
	/**
	 * Mosaic: square blocks whose edge is pixelSize percent of the photo's longer side, each in
	 * the colour of its centre pixel.
	 */
	public static Bitmap changeToPixelate(Bitmap bitmap, int pixelSize) {
		final int[] pixels = Pixels.of(bitmap);
		final int block = Math.max(1,
				Math.max(bitmap.getWidth(), bitmap.getHeight()) * pixelSize / 100);
		return Pixels.map(bitmap, (x, y) -> Pixels.get(pixels, bitmap,
				x / block * block + block / 2, y / block * block + block / 2));
	}
}
