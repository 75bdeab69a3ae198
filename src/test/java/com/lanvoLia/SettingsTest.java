/*
 * Robolectric tests that drive the settings screen through its preference list and check the
 * effects elsewhere in the app: the note editor's look, the pattern lock, the reminder alarm and
 * the restore from a Drive backup. A fresh SettingPreferenceActivity is opened before each test.
 * choose() clicks a preference by key, and the dialog that opens is read through the Ui helpers.
 * Results are checked through SharedPreferences, the shadow AlarmManager and screens reopened with
 * NoteTest.open.
 */
package com.lanvoLia;

import static book.secret.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TimePicker;

import book.secret.R;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.drive.OpenFileActivity;
import com.sun.net.httpserver.HttpServer;
import com.velviDor.AlarmReceiver;
import com.welriza.database.DbHelper;
import com.welriza.database.DbManager;
import com.welrizaModels.Constants;
import com.welrizaUtils.Utilities;
import com.zalnerix.AddNoteActivity;
import com.zalnerix.Calnd_Activity_latest;
import com.zalnerix.Lock_View;
import com.zalnerix.NoteTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private SettingPreferenceActivity settings;

	@Before
	public void openSettings() {
		settings = Robolectric.setupActivity(SettingPreferenceActivity.class);
	}

	/**
	 * Clicks the list row at the preference's index in the fragment's screen, which assumes rows
	 * follow preference order; a key that matches nothing clicks no row and only idles.
	 */
	private void choose(String key) {
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
		PreferenceScreen screen = fragment.getPreferenceScreen();
		ListView list = fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			if (screen.getPreference(i).getKey().equals(key))
				list.performItemClick(null, i, i);
		idle();
	}

	@Test
	public void tappedThemeBecomesTheNoteBackground() {
		choose("page_theme");
		// The theme dialog's view is a pager of theme pages. Clicking the image on child 1 is
		// expected to set theme5 as the background of any note opened afterwards.
		ViewPager pager = (ViewPager) shadowOf(alert()).getView();
		pager.getChildAt(1).findViewById(R.id.imageView).performClick();
		assertToast(R.string.pgchng);
		View page = NoteTest.open("12-3-2026").findViewById(R.id.fulllayout_edited);
		assertEquals(R.drawable.theme5, shadowOf(page.getBackground()).getCreatedFromResId());
	}

	@Test
	public void chosenFontColourAndSizeApplyInTheEditor() {
		choose("font");
		// Picks list item 1 for the font and item 2 for the colour, which the later assertions
		// expect to give a monospaced face and red text.
		shadowOf(alert()).clickOnItem(1);
		choose("text_color");
		shadowOf(alert()).clickOnItem(2);
		choose("text_size");
		AlertDialog size = alert();
		((SeekBar) shadowOf(size).getView()).setProgress(14);
		press(size, AlertDialog.BUTTON_POSITIVE);
		EditText text = NoteTest.open("12-3-2026").findViewById(R.id.description_edited);
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(24, text.getTextSize(), 0.01);
		Paint monospaced = text.getPaint();
		// "iiii" and "WWWW" measure the same only in a fixed-width typeface, so equal widths show
		// the chosen font is monospaced.
		assertEquals(monospaced.measureText("iiii"), monospaced.measureText("WWWW"), 0.01);
	}

	@Test
	public void changedPatternIsSavedAndTheLockOpens() {
		// Seeds an existing pattern "123", so the change replaces a saved pattern and the old one
		// can be tried against the lock afterwards.
		settings.getSharedPreferences(Constants.SAVED, 0).edit().putString(Constants.KEY, "123").commit();
		choose("change_pattern");
		Dialog dialog = ShadowDialog.getLatestDialog();
		View grid = dialog.findViewById(R.id.pattern1);
		// Drawn twice, once to enter and once to confirm; 1, 5, 9 is the diagonal and is saved as
		// "159".
		drawPattern(grid, 1, 5, 9);
		drawPattern(grid, 1, 5, 9);
		assertEquals("159", settings.getSharedPreferences(Constants.SAVED, 0).getString(Constants.KEY, null));
		assertFalse(dialog.isShowing());
		assertToast(R.string.chnge);
		// The lock is built from the intent the settings screen started. The old row 1-2-3 must be
		// refused and the new diagonal must open the calendar.
		Lock_View lock = Robolectric.buildActivity(Lock_View.class, assertStarted(settings, Lock_View.class)).setup().get();
		grid = lock.findViewById(R.id.pattern);
		drawPattern(grid, 1, 2, 3);
		assertEquals(lock.getString(R.string.wrongpattern), lock.text_slection.getText().toString());
		drawPattern(grid, 1, 5, 9);
		assertStarted(lock, Calnd_Activity_latest.class);
	}

	@Test
	public void reminderIsSavedAndScheduled() {
		choose("reminder");
		AlertDialog dialog = alert();
		View form = shadowOf(dialog).getView();
		TimePicker time = form.findViewById(R.id.reminder_time);
		// 23:59 is stored as the target time; choosing weekly is expected to save the interval
		// value 1.
		time.setCurrentHour(23);
		time.setCurrentMinute(59);
		((EditText) form.findViewById(R.id.reminder_msg)).setText("Write!");
		((RadioButton) form.findViewById(R.id.reminder_weekly)).setChecked(true);
		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertEquals("Write!", settings.getSharedPreferences(Constants.MESSAGE_DELIVERY, 0).getString(Constants.NOTIFY_MSG, null));
		assertEquals(1, settings.getSharedPreferences(Constants.SAVE_RADIO_INTERVAL, 0).getInt(Constants.SAVE_RADIO_INTERVAL, 0));
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(settings.getSharedPreferences("YES", 0).getLong(Constants.TARGET_DATA, 0));
		// The target must fall on today at 23:59, checked as 1439 minutes after midnight.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), target.get(Calendar.DAY_OF_YEAR));
		assertEquals(23 * 60 + 59, target.get(Calendar.HOUR_OF_DAY) * 60 + target.get(Calendar.MINUTE));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(target.getTimeInMillis(), alarm.getTriggerAtMs());
		// A weekly repeat means an interval of seven days.
		assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// FLAG_NO_CREATE returns a PendingIntent only when an equal one with request code 100
		// already exists, so equality shows the alarm fires that broadcast to AlarmReceiver.
		assertEquals(PendingIntent.getBroadcast(settings, 100, new Intent(settings, AlarmReceiver.class),
				PendingIntent.FLAG_NO_CREATE), alarm.operation);
	}

	/**
	 * Choosing restore sends the pending intent sender request, which starts the file picker. The
	 * picker must list one entry. Its first row is clicked, and the picker's result code and data
	 * are handed back to onActivityResult under the request code of that same request.
	 */
	private void restoreFromDrive() {
		choose("restore_backup");
		shadowOf(settings).getLastIntentSenderRequest().send();
		Intent pick = shadowOf(settings.getApplication()).getNextStartedActivity();
		OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class, pick).setup().get();
		assertEquals(1, picker.getListView().getCount());
		picker.getListView().performItemClick(null, 0, 0);
		settings.onActivityResult(shadowOf(settings).getLastIntentSenderRequest().requestCode,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void driveBackupIsRestoredOnlyWithInternet() throws Exception {
		DbManager notes = new DbManager(settings);
		// The note is saved, the database file is zipped into the backup, and then the note is
		// deleted, so only the backup holds it.
		notes.saveDataNote(settings, "", "Backed up", "14-3-2026", "");
		File drive = new File(Environment.getExternalStorageDirectory(), "Drive");
		drive.mkdirs();
		new File(drive, "readme.txt").createNewFile();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(drive, "DiaryDatabackup.zip")));
		zip.putNextEntry(new ZipEntry(DbHelper.DATABASE_NAME));
		Files.copy(settings.getDatabasePath(DbHelper.DATABASE_NAME).toPath(), zip);
		zip.close();
		notes.deleteNote("14-3-2026");

		// Restoring before connecting is refused with failecon; connecting then reports success.
		choose("restore_backup");
		assertToast(R.string.failecon);
		choose("connect_drive");
		assertToast(R.string.scuess);
		// Binds a free loopback port and closes it at once, so nothing listens there and the
		// internet check is refused; the restore must then fail with nointernets and bring back no
		// dates.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		Utilities.internetCheckUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		restoreFromDrive();
		assertToast(R.string.nointernets);
		assertTrue(notes.getAllDates().isEmpty());

		// A local server that answers every path with 200 and no body (length -1) makes the
		// internet check pass. It is stopped in finally even if the restore throws.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Utilities.internetCheckUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			restoreFromDrive();
		} finally {
			server.stop(0);
		}
		assertToast(R.string.restored);
		// A freshly opened calendar reads the restored database, so the backed-up date must carry
		// an event.
		CompactCalendarView calendar = Robolectric.setupActivity(Calnd_Activity_latest.class).findViewById(R.id.compactcalendar_view);
		assertFalse(calendar.getEvents(new SimpleDateFormat("dd-M-yyyy").parse("14-3-2026")).isEmpty());
	}
}
