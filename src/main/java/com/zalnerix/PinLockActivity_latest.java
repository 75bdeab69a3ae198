/*
 * Gate activity that reads the PIN stored under PASSWORD in the CHECKINGP_PREF file. With no PIN
 * stored, it forwards to MainActivity and finishes before any layout is set. Otherwise the unlock
 * button compares the typed text with the stored PIN exactly. Empty input only shows a hint; a
 * match opens Calnd_Activity_latest and closes this screen; a miss clears the field and shakes it.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;

/**
 * The PIN lock: the saved PIN opens the calendar. With no PIN saved yet, MainActivity opens to
 * choose one.
 */
public class PinLockActivity_latest extends Activity {
	private EditText pin;
	private Button unlock;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences(Constants.CHECKINGP_PREF, MODE_PRIVATE);
		if (preferences.getString(Constants.PASSWORD, null) == null) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_pin_lock);
		pin = (EditText) findViewById(R.id.pin);
		unlock = (Button) findViewById(R.id.unlock);
		unlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String entered = pin.getText().toString();
				if (entered.length() == 0) {
					Toast.makeText(getApplicationContext(), R.string.enterpasscode, Toast.LENGTH_LONG).show();
				} else if (entered.equals(preferences.getString(Constants.PASSWORD, ""))) {
					Intent I = new Intent(PinLockActivity_latest.this, Calnd_Activity_latest.class);
					// Clears the activities above the calendar in the stack. NO_HISTORY keeps the
					// calendar out of the history stack once the user leaves it.
					I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					I.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					I.putExtra("DATA", "GOING_THIRD");
					startActivity(I);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), R.string.wrongpin, Toast.LENGTH_LONG).show();
					pin.setText("");
					pin.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
				}
			}
		});
	}
}
