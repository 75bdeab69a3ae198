/*
 * Lock-pattern view split into three equal columns and three equal rows, with each dot centred in
 * its cell. A touch-down clears the old pattern. Each down or move event then adds any unused cell
 * whose centre lies within the hit radius of the finger. On lift, the listener gets a copy of the
 * cells plus their digit string. onDraw draws the joining lines, a trailing line to the finger
 * while drawing, and every dot, coloured once it is used.
 */
package com.welrizaUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. Dragging a finger across dots joins each once into a pattern; when the
 * finger lifts, the listener gets the cells and the pattern as the cells' numbers 1 to 9, row by
 * row, in the order drawn.
 */
public class MaterialLockView extends View {

	public static class Cell {
		public final int row, column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}
	}

	/**
	 * A class with an empty method rather than an interface, so callers override only what they
	 * need. The listener field may stay null, in which case nothing is reported.
	 */
	public static class OnPatternListener {
		public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
		}
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private float fingerX, fingerY;
	private boolean drawing;

	public MaterialLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#F50057"));
		linePaint.setStrokeWidth(12);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		invalidate();
	}

	private float centerX(int column) {
		return getWidth() * (column + 0.5f) / 3;
	}

	private float centerY(int row) {
		return getHeight() * (row + 0.5f) / 3;
	}

	private float radius() {
		// The hit radius is 35% of a cell's smaller side. For example, a 300x300 view has
		// 100-pixel cells, a 35-pixel hit radius and dots drawn with a radius of 17.5.
		return Math.min(getWidth(), getHeight()) / 3f * 0.35f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pattern.clear();
			drawing = true;
			addCellUnderFinger();
			break;
		case MotionEvent.ACTION_MOVE:
			addCellUnderFinger();
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (!pattern.isEmpty() && listener != null) {
				StringBuilder simple = new StringBuilder();
				for (Cell cell : pattern)
					simple.append(cell.row * 3 + cell.column + 1);
				// A copy is passed so the next touch-down, which clears the list, cannot change
				// what the listener kept.
				listener.onPatternDetected(new ArrayList<Cell>(pattern), simple.toString());
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Only cells the finger is over at this event are added; a cell crossed between two events is
	 * not filled in.
	 */
	private void addCellUnderFinger() {
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				if (Math.hypot(fingerX - centerX(column), fingerY - centerY(row)) < radius()
						&& !contains(row, column))
					pattern.add(new Cell(row, column));
	}

	private boolean contains(int row, int column) {
		for (Cell cell : pattern)
			if (cell.row == row && cell.column == column)
				return true;
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
		}
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
		}
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++) {
				dotPaint.setColor(contains(row, column) ? Color.parseColor("#F50057") : Color.GRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius() / 2, dotPaint);
			}
	}
}
