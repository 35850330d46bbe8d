/*
 * Keeps its own matrix and current scale. Gestures feed zoomTo, which switches the view to matrix
 * scaling, and a return to scale 1 or a new drawable puts it back to FIT_CENTER.
 */
package com.belmefen.work.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: pinch to scale (1x to 4x), drag to move, double tap to zoom in or back.
 * The image starts fitted to the view.
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float scale = 1f;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Dragging moves the image only when it is zoomed in.
				if (scale > 1f) {
					matrix.postTranslate(-dx, -dy);
					setImageMatrix(matrix);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}
		});
	}

	private void zoomTo(float target, float focusX, float focusY) {
		// Example: a target of 5 becomes 4, and a target of 0.5 becomes 1.
		float next = Math.max(1f, Math.min(MAX_SCALE, target));
		if (getScaleType() != ScaleType.MATRIX) {
			// Starting from the fitted image's matrix keeps the picture in place when zooming
			// begins.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Back at 1, the fitted layout is restored, and the next zoom copies a fresh matrix.
		if (next == 1f) {
			scale = 1f;
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		// Scales by the ratio to the current scale: going from 2 to a target of 3 scales by 1.5
		// around the focus.
		matrix.postScale(next / scale, next / scale, focusX, focusY);
		scale = next;
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A new image starts fitted and unzoomed.
		scale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
		super.setImageDrawable(drawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}
}
