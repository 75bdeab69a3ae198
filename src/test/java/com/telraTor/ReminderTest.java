/*
 * Robolectric tests of the reminder path. AlarmReceiver compares the stored target time with the
 * time it was set and, when the target is later, starts AlarmServices. The service posts
 * notification 10001 with the saved message and plays the alarm tone through the MusicControl
 * singleton. Opening the note editor cancels the alarm and stops the service and the tone. The
 * tests share state with the app through the "YES" and message preference files.
 */
package com.telraTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import book.secret.R;

import com.velviDor.AlarmReceiver;
import com.welrizaModels.Constants;
import com.welrizaModels.MusicControl;
import com.zalnerix.AddNoteActivity;
import com.zalnerix.NoteTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void alarmToneCanPlay() {
		// ShadowMediaPlayer plays only data sources that have registered media info; this gives
		// the default alarm tone a length of 1000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * The receiver reads both stored times. With target 2000 and set 1000 it starts the service;
	 * with the values reversed it shows "Invalid time" and starts nothing.
	 */
	private void alarmAt(long target, long set) {
		app.getSharedPreferences("YES", 0).edit().putLong(Constants.TARGET_DATA, target).putLong(Constants.SYSTEM_DATA, set).commit();
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
	}

	private boolean tonePlaying() {
		// Reads the singleton's private player by reflection; null means no tone was ever started.
		MediaPlayer player = ReflectionHelpers.getField(MusicControl.getInstance(app), "player");
		return player != null && player.isPlaying();
	}

	@Test
	public void dueAlarmNotifiesWithTheMessageAndPlaysTheTone() {
		app.getSharedPreferences(Constants.MESSAGE_DELIVERY, 0).edit().putString(Constants.NOTIFY_MSG, "Write!").commit();
		alarmAt(2000, 1000);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlarmServices.class.getName(), started.getComponent().getClassName());
		// Runs the service with the intent the receiver sent, flags 0 and start id 1.
		Robolectric.buildService(AlarmServices.class, started).create().startCommand(0, 1);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(10001);
		assertEquals(app.getString(R.string.wakeup), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Write!", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(AddNoteActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(tonePlaying());

		// With the message cleared, the service is expected to fall back to "No msg added".
		app.getSharedPreferences(Constants.MESSAGE_DELIVERY, 0).edit().clear().commit();
		Robolectric.buildService(AlarmServices.class).create().startCommand(0, 2);
		notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10001);
		assertEquals("No msg added", notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void alarmBeforeTheSetTimeStartsNothing() {
		alarmAt(1000, 2000);
		assertEquals("Invalid time", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void openingTheEditorCancelsTheAlarmAndStopsTheReminder() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Registers the same broadcast as the app, with request code 100, so the editor's
		// cancellation matches this alarm.
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, 1000, AlarmManager.INTERVAL_DAY,
				PendingIntent.getBroadcast(app, 100, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
		Robolectric.buildService(AlarmServices.class).create().startCommand(0, 1);
		assertTrue(tonePlaying());
		// The shadow ActivityManager reports AlarmServices as running, so the editor finds it and
		// stops it.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, AlarmServices.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

		NoteTest.open("15-3-2026");
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertEquals(AlarmServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(tonePlaying());
	}
}
