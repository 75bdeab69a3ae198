/*
 * Static helpers that the Robolectric tests use to act on screens and read results: finger
 * gestures, dialog buttons, the latest toast and the next started activity. State is shared
 * through Robolectric's main looper and its records of the latest dialog and toast. Actions end
 * with idle(), so work posted by click and touch handlers has run before a test asserts.
 */
package book.secret;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests do on screen: touches, dialog buttons, toasts and started screens.
 */
public class Ui {
	public static void idle() {
		// Runs every task queued on the main looper now; without it, results posted by handlers
		// would not be visible yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger over the 3x3 grid's cells, numbered 1 to 9 row by row. */
	public static void drawPattern(View grid, int... cells) {
		long time = SystemClock.uptimeMillis();
		// The loop runs cells.length + 1 times: DOWN on the first cell, MOVE on each later cell,
		// then UP repeated on the last cell. For 1, 5, 9 it sends DOWN at 1, MOVE at 5, MOVE at 9
		// and UP at 9.
		for (int i = 0; i <= cells.length; i++) {
			// Cells are numbered from 1, so this index is 0 to 8; an empty cells array gives index
			// -1 and throws.
			int cell = cells[Math.min(i, cells.length - 1)] - 1;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Touches the centre of the cell: column cell % 3, row cell / 3, plus half a cell. On
			// a 300 by 300 grid, cell index 5 lands at x 250, y 150.
			touch(grid, action, time, grid.getWidth() * (cell % 3 + 0.5f) / 3, grid.getHeight() * (cell / 3 + 0.5f) / 3);
		}
		idle();
	}

	public static void touch(View view, int action, long downTime, float x, float y) {
		// Every event carries the same downTime, which keeps them in one gesture; the event goes
		// back to the pool once it has been dispatched.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, time, x, y);
		touch(view, MotionEvent.ACTION_UP, time, x, y);
		idle();
	}

	public static AlertDialog alert() {
		// Returns null when no alert dialog has been shown; some tests rely on that.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void press(android.app.AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	public static void assertToast(int text) {
		// The text argument is a string resource id, resolved before it is compared with the
		// latest toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
	}

	public static Intent assertStarted(Activity from, Class<?> screen) {
		// Taking the next intent consumes it, so a second call checks the next activity started.
		Intent next = shadowOf(from).getNextStartedActivity();
		// A missing intent is compared as a null name, so the assertion fails with a message
		// rather than a NullPointerException.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}
}
