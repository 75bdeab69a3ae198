/*
 * Runs this Robolectric test from a plain main method through JUnit, so the launcher can be
 * exercised outside a test runner. The test starts FirstActivity, follows the intent it fires to
 * build the screen that comes next, and prints every non-empty text in that screen's view tree.
 * The exit status is 0 only when every test passed.
 */
package book.secret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerix.FirstActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher under Robolectric and prints the screen it opens, with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		// Each failure's full stack trace goes to standard error, so the reason for a non-zero
		// exit stays visible.
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Activity first = Robolectric.setupActivity(FirstActivity.class);
		// This is the intent FirstActivity fired during setup; if it fired none, next is null and
		// the following line throws, which fails the test.
		Intent next = shadowOf(first).getNextStartedActivity();
		// The target class is loaded by name from the intent's component and narrowed to Activity;
		// the same intent is passed in, so the screen sees whatever extras FirstActivity set.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Opened: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth first, printing a view before its children.
	 */
	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
