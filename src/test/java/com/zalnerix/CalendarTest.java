/*
 * Robolectric tests of the calendar screen: the month title with its next and previous buttons,
 * note dates marked as events and opened by a tap, the security question asked on the first visit,
 * and the gift menu item. Notes are written through DbManager, and the dates use the "dd-M-yyyy"
 * form that the screen and the editor exchange.
 */
package com.zalnerix;

import static book.secret.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import book.secret.R;

import com.giftlibrray.LoadGiftApp;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.welriza.database.DbManager;
import com.welrizaModels.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	/**
	 * Same pattern as the title, so the expected text matches on any default locale.
	 */
	private final SimpleDateFormat month = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

	@Test
	public void monthTitleFollowsPreviousAndNext() {
		Calnd_Activity_latest screen = Robolectric.setupActivity(Calnd_Activity_latest.class);
		TextView title = screen.findViewById(R.id.date);
		Calendar shown = Calendar.getInstance();
		assertEquals(month.format(shown.getTime()), title.getText().toString());
		screen.findViewById(R.id.showNextMonthBut).performClick();
		shown.set(Calendar.DAY_OF_MONTH, 1);
		// For example, from March one click on next shows April, and two clicks on previous then
		// show February.
		shown.add(Calendar.MONTH, 1);
		assertEquals(month.format(shown.getTime()), title.getText().toString());
		screen.findViewById(R.id.showPreviousMonthBut).performClick();
		screen.findViewById(R.id.showPreviousMonthBut).performClick();
		shown.add(Calendar.MONTH, -2);
		assertEquals(month.format(shown.getTime()), title.getText().toString());
	}

	@Test
	public void dayWithANoteCarriesAnEventAndATapOpensItsNote() throws Exception {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 15);
		String date = new SimpleDateFormat("dd-M-yyyy").format(day.getTime());
		Calnd_Activity_latest screen = Robolectric.setupActivity(Calnd_Activity_latest.class);
		// The note is saved after this screen was set up, so its calendar must still lack the
		// event; events are read when a screen is created, not live.
		new DbManager(screen).saveDataNote(screen, "", "A note", date, "");
		Date noted = new SimpleDateFormat("dd-M-yyyy").parse(date);
		CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
		assertTrue(calendar.getEvents(noted).isEmpty());
		// A second screen loads the note as one event. Pausing and resuming it must keep the count
		// at 1, so resuming adds no duplicates.
		ActivityController<Calnd_Activity_latest> shown = Robolectric.buildActivity(Calnd_Activity_latest.class).setup();
		screen = shown.get();
		calendar = screen.findViewById(R.id.compactcalendar_view);
		assertEquals(1, calendar.getEvents(noted).size());
		shown.pause().resume();
		assertEquals(1, calendar.getEvents(noted).size());

		// A tap at the centre of the calendar must open the editor for some day of the shown
		// month.
		tap(calendar, calendar.getWidth() / 2f, calendar.getHeight() / 2f);
		String opened = assertStarted(screen, AddNoteActivity.class).getStringExtra(Constants.DATE);
		// The date has a two-digit day and an unpadded month, for example 15 March 2026 becomes
		// "15-3-2026".
		assertTrue(opened, opened.matches("\\d\\d-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR)));
	}

	@Test
	public void firstVisitAsksTheSecurityQuestion() {
		Calnd_Activity_latest screen = Robolectric.setupActivity(Calnd_Activity_latest.class);
		SharedPreferences saved = screen.getSharedPreferences(Constants.SETQUESTION_PREF, Context.MODE_PRIVATE);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming with an empty answer saves nothing, so the question comes back on the next
		// visit.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(saved.getString(Constants.SETQUESTIONSTRING_ANSWER, null));

		screen = Robolectric.setupActivity(Calnd_Activity_latest.class);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_answer)).setText("Paris");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(screen.getString(R.string.bornon), saved.getString(Constants.SETQUESTIONSTRING, null));
		assertEquals("Paris", saved.getString(Constants.SETQUESTIONSTRING_ANSWER, null));
		// Clears the record of the latest dialog, so the null check sees only dialogs from the
		// next setup: once an answer is saved, no question is asked.
		ShadowDialog.reset();
		Robolectric.setupActivity(Calnd_Activity_latest.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void giftMenuOpensTheStandIn() {
		Calnd_Activity_latest screen = Robolectric.setupActivity(Calnd_Activity_latest.class);
		// The gift menu item must start LoadGiftApp.
		shadowOf(screen).clickMenuItem(R.id.giftbox_id);
		assertStarted(screen, LoadGiftApp.class);
	}
}
