/*
 * Stand-in for the collage views library's touch listener, which no registry serves: own code
 * written from the app's calls.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * One finger drags the view it is set on; two fingers scale it by how far they move apart.
 */
public class MultiTouchListener implements OnTouchListener {
	private float lastX, lastY, lastSpan;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float span = span(view, event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && lastSpan > 0) {
				// Scale has no bounds and two fingers never rotate, unlike the library's listener,
				// which also rotates and clamps scale between set limits.
				view.setScaleX(view.getScaleX() * span / lastSpan);
				view.setScaleY(view.getScaleY() * span / lastSpan);
			} else {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			}
			// fall through: what was reached becomes the start of the next move
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			lastX = event.getRawX();
			lastY = event.getRawY();
			lastSpan = span;
			break;
		}
		return true;
	}

	/** The distance between the first two fingers on screen (the event's are in view units). */
	private static float span(View view, MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1),
				event.getY(0) - event.getY(1));
	}
}
