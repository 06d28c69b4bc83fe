/*
 * Makes a blurred copy from an int pixel array. fastblur runs box over the rows and then the
 * columns, using two buffers in turn, and box keeps a running sum for each channel that add
 * updates and clamp holds inside each line.
 */
package com.vn.priverex.square.photo;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs in plain Java: three box blurs of the given radius, each across the rows and then down the
 * columns, come close to a Gaussian blur.
 */
public class Blur {

	/**
	 * Returns a new bitmap of sentBitmap blurred by radius; sentBitmap stays as it is.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		int w = sentBitmap.getWidth(), h = sentBitmap.getHeight();
		// Each row pass writes into spare and each column pass writes back into pixels, so the
		// result is in pixels again after every pass.
		int[] pixels = new int[w * h], spare = new int[w * h];
		sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			box(pixels, spare, w, h, 1, w, radius);
			box(spare, pixels, h, w, w, 1, radius);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Averages every line of `length` pixels, `step` apart, over 2 * r + 1 pixels. Line n starts
	 * at n * lineStep; past either end of a line its end pixel counts again.
	 */
	private static void box(int[] in, int[] out, int length, int lines,
			int step, int lineStep, int r) {
		int window = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int[] sum = new int[4];
			for (int i = -r; i <= r; i++) {
				// Fills the sum for output 0. With r = 1 over pixels a, b, c, d it holds a + a +
				// b, because index -1 clamps to 0.
				add(sum, in[base + clamp(i, length) * step], 1);
			}
			for (int i = 0; i < length; i++) {
				// sum[0] is alpha through sum[3] blue. Integer division rounds down, so each
				// quotient stays within 0..255 and never spills into the next byte.
				out[base + i * step] = (sum[0] / window) << 24
						| (sum[1] / window) << 16 | (sum[2] / window) << 8
						| sum[3] / window;
				// Slides the window one step. With r = 1, output 1 sees a + a + b + c - a = a + b
				// + c.
				add(sum, in[base + clamp(i + r + 1, length) * step], 1);
				add(sum, in[base + clamp(i - r, length) * step], -1);
			}
		}
	}

	private static void add(int[] sum, int colour, int sign) {
		for (int c = 0; c < 4; c++) {
			// Channel c is the byte at shift 24 - 8c, with alpha first. A sign of -1 removes a
			// pixel that has left the window.
			sum[c] += sign * (colour >>> (24 - 8 * c) & 0xFF);
		}
	}

	private static int clamp(int i, int length) {
		return Math.max(0, Math.min(length - 1, i));
	}
}
