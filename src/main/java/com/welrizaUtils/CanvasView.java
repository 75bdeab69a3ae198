/*
 * Draws finger strokes into an off-screen white bitmap of fixed size. While the finger moves, the
 * stroke is kept as a path and drawn over the bitmap in onDraw. When the finger lifts, the stroke
 * is stamped into the bitmap and the path is reset, so getBitmap holds only finished strokes.
 */
package com.welrizaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawing surface of a given size: the finger's strokes are drawn onto a bitmap that the paint
 * dialog saves into the note.
 */
public class CanvasView extends View {
	private final Bitmap bitmap;
	private final Canvas bitmapCanvas;
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CanvasView(Context context, int width, int height) {
		super(context);
		// Sizes below 1 are raised to 1, because createBitmap rejects a zero or negative width or
		// height.
		bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(bitmap);
		paint.setColor(Color.parseColor("#F50057"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Fills the bitmap with white so the saved picture has an opaque background instead of
		// transparent pixels.
		clear();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void clear() {
		bitmapCanvas.drawColor(Color.WHITE);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(event.getX(), event.getY());
			bitmapCanvas.drawPath(path, paint);
			path.reset();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawPath(path, paint);
	}
}
