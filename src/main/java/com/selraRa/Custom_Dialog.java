/*
 * Shows a passcode screen: a typed code that matches the one saved in the CUSTOM_KEY preferences,
 * ignoring case, opens Calnd_Activity_latest. A wrong code clears the field, shows and shakes the
 * error text, and vibrates. A checkbox switches the field between masked and plain text. A
 * forgot-passcode link starts a security-question reset, but only when an answer has been saved.
 * All listeners are set up in onCreate and share the views and preferences held in the fields.
 */
package com.selraRa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaUtils.Utilities;
import com.zalnerix.Calnd_Activity_latest;

public class Custom_Dialog extends Activity {
	private Button done;
	private TextView wrongpastext, forgetpassword_custom;
	private EditText edt_password;
	private SharedPreferences custom_prefences;
	private CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom__dialog);
		// Only the preference store is kept; the saved code is read again at each Done tap, so the
		// newest saved value is the one compared.
		custom_prefences = getSharedPreferences(Constants.CUSTOM_KEY, Context.MODE_PRIVATE);
		done = (Button) findViewById(R.id.done);
		edt_password = (EditText) findViewById(R.id.password);
		wrongpastext = (TextView) findViewById(R.id.wrongpastext);
		forgetpassword_custom = (TextView) findViewById(R.id.forgetpassword_custom);
		checkBox = (CheckBox) findViewById(R.id.showpasswrd);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecked masks the characters; checked shows them as typed.
				if (!isChecked) {
					edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		// The error text stays hidden until the first wrong attempt.
		wrongpastext.setVisibility(View.GONE);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass = edt_password.getText().toString();
				// An empty entry only shows a prompt and never counts as a wrong attempt, so there
				// is no shake or vibration.
				if (pass.isEmpty()) {
					Toast.makeText(getApplicationContext(), R.string.enterpasscode, Toast.LENGTH_LONG).show();
				} else {
					// When nothing is saved under CUSTOM_KEY_STRING, "1111" is the code that gets
					// accepted.
					String Old_password = custom_prefences.getString(Constants.CUSTOM_KEY_STRING, "1111");
					// The comparison ignores case, so "abc" typed against a saved "ABC" is
					// accepted.
					if (pass.equalsIgnoreCase(Old_password)) {
						wrongpastext.setVisibility(View.GONE);
						Intent intent = new Intent(Custom_Dialog.this, Calnd_Activity_latest.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// NO_HISTORY keeps the opened activity out of the back stack once the user
						// leaves it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						// PatternLockDialog puts the same DATA/GOING_THIRD extra on the intent it
						// uses to start Lock_View.
						intent.putExtra("DATA", "GOING_THIRD");
						startActivity(intent);
					} else {
						wrongpastext.setVisibility(View.VISIBLE);
						// The field is emptied so the next attempt starts from a blank field.
						edt_password.setText("");
						Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
						wrongpastext.startAnimation(animMove);
						Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						// The vibration lasts 500 ms.
						v1.vibrate(500);
					}
				}
			}
		});
		forgetpassword_custom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences SetQuestionPreferneces = getSharedPreferences(Constants.SETQUESTION_PREF, MODE_PRIVATE);
				// An unset answer falls back to "No", so it is treated the same as a saved answer
				// of "No" in any case.
				if (SetQuestionPreferneces.getString(Constants.SETQUESTIONSTRING_ANSWER, "No").equalsIgnoreCase("No")) {
					Toast.makeText(getApplicationContext(), R.string.nobackup, Toast.LENGTH_SHORT).show();
				} else {
					// The result is only logged; this screen does nothing else with it.
					boolean flag = Utilities.resetPasscodeBySecurityQuestion(Custom_Dialog.this);
					Log.e("Return is==", "" + flag);
				}
			}
		});
	}
}
