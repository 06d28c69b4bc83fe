/*
 * Stand-in for the image filter library this app was written against, which no registry serves:
 * own code written from the calls in NextActivity. The input bitmap stays as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * What the filters share: the pixels of a bitmap and a new bitmap of the same size built from them.
 */
final class Pixels {
	interface Op {
		int at(int x, int y);
	}

	static int[] of(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/** The pixel at (x, y), with x and y held inside the bitmap. */
	static int get(int[] pixels, Bitmap bitmap, int x, int y) {
		int w = bitmap.getWidth();
		x = Math.max(0, Math.min(w - 1, x));
		y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
		return pixels[y * w + x];
	}

	/** A new bitmap of the source's size whose pixel (x, y) is op.at(x, y). */
	static Bitmap map(Bitmap source, Op op) {
		int w = source.getWidth(), h = source.getHeight();
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				out[y * w + x] = op.at(x, y);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	static int argb(int alpha, double r, double g, double b) {
		return Color.argb(alpha, clamp(r), clamp(g), clamp(b));
	}

	static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	static int luma(int c) {
		return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
	}

	/** c with its saturation scaled by amount around its own grey, and contrast around mid-grey. */
	static int tone(int c, double saturation, double contrast) {
		int l = luma(c);
		return argb(Color.alpha(c),
				128 + contrast * (l + saturation * (Color.red(c) - l) - 128),
				128 + contrast * (l + saturation * (Color.green(c) - l) - 128),
				128 + contrast * (l + saturation * (Color.blue(c) - l) - 128));
	}
}
