package com.quavitec.face.aging.funfaceapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quavitec.face.aging.booth.editor.R;

/**
 * Shows the photo with a marker on each eye, which a touch drags; once swapped it draws the aging
 * mask over the face the markers give instead. Markers and mask are in the photo's coordinates.
 */
public class MyImageView extends ImageView {

	/**
	 * Index 0 is the left marker and 1 the right, as setDisplayPoints places them, in photo
	 * pixels. Tests read them directly.
	 */
	PointF[] markers = { new PointF(), new PointF() };
	/**
	 * Chosen on ACTION_DOWN and kept for every later event of the same touch.
	 */
	private int dragged;
	private boolean swap;
	private RectF maskRect = new RectF();
	private Bitmap mask;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mask = BitmapFactory.decodeResource(getResources(), R.drawable.aging_mask);
		paint.setColor(Color.RED);
	}

	/**
	 * x, y is the midpoint between the eyes; one marker goes on each eye.
	 */
	public void setDisplayPoints(int x, int y, int count, int angle, int eyesDistance) {
		// Both markers share y, so the eye line starts level.
		markers[0].set(x - eyesDistance / 2f, y);
		markers[1].set(x + eyesDistance / 2f, y);
		invalidate();
	}

	/**
	 * Places the mask on the face: twice the eye distance wide, from one eye distance above the
	 * eyes to 1.4 below them.
	 */
	public void swapface() {
		// With markers at (80, 100) and (120, 100), d is 40 and the centre is (100, 100), giving
		// the rect (60, 60, 140, 156).
		float d = PointF.length(markers[1].x - markers[0].x, markers[1].y - markers[0].y);
		float x = (markers[0].x + markers[1].x) / 2;
		float y = (markers[0].y + markers[1].y) / 2;
		// The rect is 2d wide and 2.4d tall and stays axis-aligned, so a tilted eye line does not
		// rotate the mask.
		maskRect.set(x - d, y - d, x + d, y + 1.4f * d);
		invalidate();
	}

	public boolean isSwap() {
		return swap;
	}

	public void setSwap(boolean swap) {
		this.swap = swap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// The image matrix maps photo pixels to the view, so markers and mask follow the image's
		// scale and offset.
		canvas.concat(getImageMatrix());
		// A null source rect stretches the whole mask into maskRect.
		if (swap)
			canvas.drawBitmap(mask, null, maskRect, null);
		else
			for (PointF p : markers)
				canvas.drawCircle(p.x, p.y, 12, paint);
		canvas.restore();
	}

	/**
	 * A touch picks the nearest marker and drags it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float[] p = { event.getX(), event.getY() };
		Matrix toPhoto = new Matrix();
		// The inverse maps the touch from view coordinates back to photo pixels, the space the
		// markers live in.
		getImageMatrix().invert(toPhoto);
		toPhoto.mapPoints(p);
		// Only ACTION_DOWN picks a marker, and a tie goes to marker 0. ACTION_MOVE and ACTION_UP
		// keep moving the same one.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			dragged = PointF.length(p[0] - markers[0].x, p[1] - markers[0].y)
					<= PointF.length(p[0] - markers[1].x, p[1] - markers[1].y) ? 0 : 1;
		markers[dragged].set(p[0], p[1]);
		invalidate();
		// Consumes the stream. Returning false would stop the move events from arriving.
		return true;
	}
}
