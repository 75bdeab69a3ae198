/*
 * Shows the settings from R.xml.preferences and handles taps by preference key. Each known key
 * either opens a dialog or hands off to the host SettingPreferenceActivity, and other keys fall
 * through to the base class. The font, colour and size dialogs each write a single value into
 * their own private preference file through the preferences helper. The reminder dialog stores its
 * message, interval and times in three preference files, then schedules a repeating broadcast to
 * AlarmReceiver.
 */
package com.lanvoLia;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.Toast;

import book.secret.R;

import com.selraRa.PatternLockDialog;
import com.valtelix.adapter.CustomPagerAdapter;
import com.velviDor.AlarmReceiver;
import com.welrizaModels.Constants;

import java.util.Calendar;

/**
 * The settings list: page theme, note font, text colour and size, the pattern, the writing
 * reminder and the Google Drive restore.
 */
public class PreferenceFragment extends android.preference.PreferenceFragment {
	/**
	 * Indexed by the tapped row of R.array.text_colors, so the two must keep the same order. A
	 * sixth row in that array would index past these five values and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TEXT_COLORS = { Color.parseColor("#75b87c"), Color.BLACK, Color.RED, Color.BLUE,
			Color.MAGENTA };
	/**
	 * The stored size is the seek bar's progress plus this offset, so the bar's range of 0 to 30
	 * stores sizes 10 to 40.
	 */
	private static final int SMALLEST_TEXT_SIZE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		// The host must be a SettingPreferenceActivity, because this cast runs on every tap,
		// before the key is looked at.
		SettingPreferenceActivity activity = (SettingPreferenceActivity) getActivity();
		// A preference without a key makes getKey return null, and the string switch then throws
		// NullPointerException.
		switch (preference.getKey()) {
		case "page_theme":
			// The pager of themes is built fresh on each tap. The dialog itself stores nothing,
			// and OK only closes it.
			ViewPager pager = new ViewPager(activity);
			pager.setAdapter(new CustomPagerAdapter(activity));
			new AlertDialog.Builder(activity).setView(pager).setPositiveButton(R.string.oker, null).show();
			return true;
		case "font":
			final String[] fonts = getResources().getStringArray(R.array.fonts);
			new AlertDialog.Builder(activity).setItems(fonts, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Stores the chosen font's display string from R.array.fonts, not its index.
					preferences(Constants.DATA_TEXT_FONT).edit().putString(Constants.FONT_TEXT, fonts[which]).commit();
				}
			}).show();
			return true;
		case "text_color":
			new AlertDialog.Builder(activity).setItems(R.array.text_colors, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The ARGB value for the row is stored, not the colour's name.
					preferences(Constants.DATA_TEXT_COLOR).edit().putInt(Constants.TEXT_COLOR, TEXT_COLORS[which]).commit();
				}
			}).show();
			return true;
		case "text_size":
			final SeekBar seekBar = new SeekBar(activity);
			seekBar.setMax(30);
			// Shows the saved size minus the offset, so the default of 20 puts the thumb at
			// progress 10.
			seekBar.setProgress(preferences(Constants.DATA_TEXT_SIZE).getInt(Constants.SIZE_SEEKBAR, 20) - SMALLEST_TEXT_SIZE);
			new AlertDialog.Builder(activity).setView(seekBar)
					.setPositiveButton(R.string.oker, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Only OK saves; dismissing the dialog keeps the old size. For
							// example, progress 25 is stored as 35.
							preferences(Constants.DATA_TEXT_SIZE).edit()
									.putInt(Constants.SIZE_SEEKBAR, seekBar.getProgress() + SMALLEST_TEXT_SIZE).commit();
						}
					}).show();
			return true;
		case "change_pattern":
			new PatternLockDialog(activity, null, 2).show();
			return true;
		case "reminder":
			showReminderDialog();
			return true;
		case "connect_drive":
			activity.callToConnect();
			return true;
		case "restore_backup":
			activity.onSelectSomething();
			return true;
		default:
			return super.onPreferenceTreeClick(screen, preference);
		}
	}

	/**
	 * Each setting lives in its own private file named by the caller. The same name is sometimes
	 * reused as the key inside that file, as with SAVE_RADIO_INTERVAL.
	 */
	private SharedPreferences preferences(String name) {
		return getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void showReminderDialog() {
		// Inflated without a parent because the dialog hosts it. The OK handler reads the time,
		// message and interval back from this view.
		final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_reminder, null);
		new AlertDialog.Builder(getActivity()).setView(view)
				.setPositiveButton(R.string.oker, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TimePicker time = (TimePicker) view.findViewById(R.id.reminder_time);
						String message = ((EditText) view.findViewById(R.id.reminder_msg)).getText().toString();
						boolean weekly = ((RadioGroup) view.findViewById(R.id.reminder_interval))
								.getCheckedRadioButtonId() == R.id.reminder_weekly;
						// Starts from now and replaces only the time of day, so the date stays
						// today even when that time has passed. For example, choosing 08:00 at
						// 09:30 gives a target 90 minutes in the past.
						Calendar target = Calendar.getInstance();
						target.set(Calendar.HOUR_OF_DAY, time.getCurrentHour());
						target.set(Calendar.MINUTE, time.getCurrentMinute());
						target.set(Calendar.SECOND, 0);
						target.set(Calendar.MILLISECOND, 0);
						// Message, interval flag (1 for weekly, 0 for daily) and both times are
						// committed synchronously, before the alarm is set.
						preferences(Constants.MESSAGE_DELIVERY).edit().putString(Constants.NOTIFY_MSG, message).commit();
						preferences(Constants.SAVE_RADIO_INTERVAL).edit().putInt(Constants.SAVE_RADIO_INTERVAL, weekly ? 1 : 0).commit();
						// The file name "YES" is a literal rather than a constant. It holds the
						// reminder's target time and the moment it was set.
						preferences("YES").edit().putLong(Constants.TARGET_DATA, target.getTimeInMillis())
								.putLong(Constants.SYSTEM_DATA, System.currentTimeMillis()).commit();

						Context context = getActivity();
						// The fixed request code 100 and FLAG_UPDATE_CURRENT yield the same
						// PendingIntent on every save. setRepeating therefore replaces the earlier
						// reminder instead of adding a second one.
						PendingIntent alarm = PendingIntent.getBroadcast(context, 100,
								new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
						((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(
								AlarmManager.RTC_WAKEUP, target.getTimeInMillis(),
								weekly ? AlarmManager.INTERVAL_DAY * 7 : AlarmManager.INTERVAL_DAY, alarm);
						Toast.makeText(context, R.string.reminderset, Toast.LENGTH_LONG).show();
					}
				}).setNegativeButton(R.string.cancelss, null).show();
	}
}
