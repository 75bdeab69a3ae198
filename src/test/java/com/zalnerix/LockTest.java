/*
 * Robolectric tests of the app's three locks: PIN, pattern and custom passcode. They cover
 * choosing a lock on the splash screen, starting the chosen lock from FirstActivity, checks on the
 * chosen secret, unlocking to the calendar, and recovery through the security question. State is
 * shared with the app through private SharedPreferences files that the save and saved helpers
 * write and read directly.
 */
package com.zalnerix;

import static book.secret.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import book.secret.R;

import com.selraRa.Custom_Dialog;
import com.selraRa.PatternLockDialog;
import com.welrizaModels.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void save(String file, String key, String value) {
		app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private String saved(String file, String key) {
		// Returns null when the key was never saved, which the tests use to show that a refused
		// secret was not stored.
		return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	@Test
	public void startOpensTheChosenLock() {
		// With no lock chosen the splash opens. The saved CHECKING value then selects the lock,
		// and the pattern lock gets the stored pattern as its GETDATA extra.
		assertStarted(Robolectric.setupActivity(FirstActivity.class), SplashActivity.class);
		save(Constants.CHECKINGP_PREF, Constants.CHECKING, "NumberLock");
		assertStarted(Robolectric.setupActivity(FirstActivity.class), PinLockActivity_latest.class);
		save(Constants.CHECKINGP_PREF, Constants.CHECKING, "PatternLock");
		save(Constants.SAVED, Constants.KEY, "123");
		assertEquals("123", assertStarted(Robolectric.setupActivity(FirstActivity.class), Lock_View.class)
				.getStringExtra(Constants.GETDATA));
		save(Constants.CHECKINGP_PREF, Constants.CHECKING, "CustomLock");
		assertStarted(Robolectric.setupActivity(FirstActivity.class), Custom_Dialog.class);
	}

	@Test
	public void splashButtonsOpenEachLock() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		splash.findViewById(R.id.NumberLock).performClick();
		assertStarted(splash, PinLockActivity_latest.class);
		splash.findViewById(R.id.custom_lock).performClick();
		// With no custom passcode saved the button opens the chooser; once one is saved it opens
		// the passcode prompt.
		assertStarted(splash, Custom_Lock_Activity.class);
		save(Constants.CUSTOM_KEY, Constants.CUSTOM_KEY_STRING, "secret");
		splash.findViewById(R.id.custom_lock).performClick();
		assertStarted(splash, Custom_Dialog.class);
		splash.findViewById(R.id.PatternLock).performClick();
		// With no pattern saved the extra holds the four-letter string "null", not a null
		// reference.
		assertEquals("null", assertStarted(splash, Lock_View.class).getStringExtra(Constants.GETDATA));
	}

	private void submit(MainActivity screen, String pin, String confirm) {
		((EditText) screen.findViewById(R.id.choose_pasword_mainactivity)).setText(pin);
		((EditText) screen.findViewById(R.id.confirm_password_mainactivity)).setText(confirm);
		screen.findViewById(R.id.btn_submit_mainactivity).performClick();
	}

	@Test
	public void pinIsChosenThenUnlocks() {
		// With no PIN saved, the PIN lock sends the user to MainActivity to choose one and
		// finishes itself.
		PinLockActivity_latest noPin = Robolectric.setupActivity(PinLockActivity_latest.class);
		assertStarted(noPin, MainActivity.class);
		assertTrue(noPin.isFinishing());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Checks run as: a blank field gives fillall, a mismatch gives pswdnw and a PIN shorter
		// than four digits gives fourdigit; nothing is saved until "1234" passes all of them.
		submit(main, "", "1234");
		assertToast(R.string.fillall);
		submit(main, "1234", "1235");
		assertToast(R.string.pswdnw);
		submit(main, "123", "123");
		assertToast(R.string.fourdigit);
		assertNull(saved(Constants.CHECKINGP_PREF, Constants.PASSWORD));
		submit(main, "1234", "1234");
		assertEquals("1234", saved(Constants.CHECKINGP_PREF, Constants.PASSWORD));
		assertEquals("NumberLock", saved(Constants.CHECKINGP_PREF, Constants.CHECKING));
		assertStarted(main, PinLockActivity_latest.class);

		PinLockActivity_latest lock = Robolectric.setupActivity(PinLockActivity_latest.class);
		EditText pin = lock.findViewById(R.id.pin);
		Button unlock = lock.findViewById(R.id.unlock);
		// An empty PIN asks for a passcode. A wrong one shows wrongpin, clears the field and opens
		// nothing.
		unlock.performClick();
		assertToast(R.string.enterpasscode);
		pin.setText("4321");
		unlock.performClick();
		assertToast(R.string.wrongpin);
		assertEquals("", pin.getText().toString());
		assertNull(shadowOf(lock).getNextStartedActivity());
		pin.setText("1234");
		unlock.performClick();
		assertStarted(lock, Calnd_Activity_latest.class);
	}

	@Test
	public void patternIsDrawnTwiceThenUnlocks() {
		Lock_View create = Robolectric.setupActivity(Lock_View.class);
		View grid = create.findViewById(R.id.pattern);
		// The first drawing asks for confirmation; a different second drawing, 1-2-3, opens
		// nothing, and the matching one is saved as "1236".
		drawPattern(grid, 1, 2, 3, 6);
		assertEquals(create.getString(R.string.conformpattern), create.text_slection.getText().toString());
		drawPattern(grid, 1, 2, 3);
		assertNull(shadowOf(create).getNextStartedActivity());
		drawPattern(grid, 1, 2, 3, 6);
		assertEquals("1236", saved(Constants.SAVED, Constants.KEY));
		assertEquals("PatternLock", saved(Constants.CHECKINGP_PREF, Constants.CHECKING));
		assertStarted(create, Calnd_Activity_latest.class);

		// Builds the lock as FirstActivity would, with the saved pattern in GETDATA; the
		// anti-diagonal 7-5-3 must be refused.
		Intent locked = new Intent(app, Lock_View.class).putExtra(Constants.GETDATA, "1236");
		Lock_View lock = Robolectric.buildActivity(Lock_View.class, locked).setup().get();
		grid = lock.findViewById(R.id.pattern);
		drawPattern(grid, 7, 5, 3);
		assertEquals(lock.getString(R.string.wrongpattern), lock.text_slection.getText().toString());
		assertNull(shadowOf(lock).getNextStartedActivity());
		drawPattern(grid, 1, 2, 3, 6);
		assertStarted(lock, Calnd_Activity_latest.class);
	}

	@Test
	public void customPasscodeIsChosenThenUnlocks() {
		Custom_Lock_Activity choose = Robolectric.setupActivity(Custom_Lock_Activity.class);
		EditText first = choose.findViewById(R.id.custom_chose_pasword);
		EditText second = choose.findViewById(R.id.confirm_custom_chose_pasword);
		// Refused in order: both fields empty, "secret" against "secreT", which shows the
		// comparison is case-sensitive, and a 21-letter passcode, while the 9-character "my
		// secret" is later accepted.
		String[][] refused = { { "", "" }, { "secret", "secreT" }, { "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu" } };
		int[] toasts = { R.string.fillall, R.string.pswdnw, R.string.fourdigit };
		for (int i = 0; i < refused.length; i++) {
			first.setText(refused[i][0]);
			second.setText(refused[i][1]);
			choose.findViewById(R.id.btn_submit_custom).performClick();
			assertToast(toasts[i]);
		}
		assertNull(saved(Constants.CUSTOM_KEY, Constants.CUSTOM_KEY_STRING));
		first.setText("my secret");
		second.setText("my secret");
		choose.findViewById(R.id.btn_submit_custom).performClick();
		assertEquals("CustomLock", saved(Constants.CHECKINGP_PREF, Constants.CHECKING));
		assertStarted(choose, Calnd_Activity_latest.class);

		Custom_Dialog lock = Robolectric.setupActivity(Custom_Dialog.class);
		EditText password = lock.findViewById(R.id.password);
		CheckBox show = lock.findViewById(R.id.showpasswrd);
		// Ticking the box shows the passcode in plain text; unticking hides it again.
		show.setChecked(true);
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		show.setChecked(false);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		password.setText("wrong");
		// A wrong passcode shows the warning, clears the field and opens nothing.
		lock.findViewById(R.id.done).performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.wrongpastext).getVisibility());
		assertEquals("", password.getText().toString());
		assertNull(shadowOf(lock).getNextStartedActivity());
		password.setText("my secret");
		lock.findViewById(R.id.done).performClick();
		assertStarted(lock, Calnd_Activity_latest.class);
	}

	private void answer(String text) {
		AlertDialog question = alert();
		// The dialog must show the stored question, and its only view is the answer field.
		assertEquals("What is your nickname?", shadowOf(question).getTitle().toString());
		((EditText) shadowOf(question).getView()).setText(text);
		press(question, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void forgottenLockIsRecoveredByTheSecurityQuestion() {
		Lock_View lock = Robolectric.setupActivity(Lock_View.class);
		lock.findViewById(R.id.forgetpassword).performClick();
		// With no question stored, asking for recovery shows nobackup and opens no dialog.
		assertToast(R.string.nobackup);
		assertNull(alert());

		save(Constants.SETQUESTION_PREF, Constants.SETQUESTIONSTRING, "What is your nickname?");
		save(Constants.SETQUESTION_PREF, Constants.SETQUESTIONSTRING_ANSWER, "Bee");
		lock.findViewById(R.id.forgetpassword).performClick();
		answer("Wasp");
		assertToast(R.string.wronganswer);
		assertFalse(ShadowDialog.getLatestDialog() instanceof PatternLockDialog);
		lock.findViewById(R.id.forgetpassword).performClick();
		// "bee" is accepted for the stored "Bee", so the pattern lock compares answers ignoring
		// case and then opens a dialog to reset the pattern.
		answer("bee");
		assertTrue(ShadowDialog.getLatestDialog() instanceof PatternLockDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Custom_Dialog custom = Robolectric.setupActivity(Custom_Dialog.class);
		custom.findViewById(R.id.forgetpassword_custom).performClick();
		answer("Wasp");
		assertNull(shadowOf(custom).getNextStartedActivity());
		custom.findViewById(R.id.forgetpassword_custom).performClick();
		answer("Bee");
		// On the passcode screen the correct answer opens the chooser for a new custom passcode.
		assertStarted(custom, Custom_Lock_Activity.class);
	}
}
