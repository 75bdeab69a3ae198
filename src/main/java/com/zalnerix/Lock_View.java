/*
 * Pattern lock screen that both creates and checks a pattern. It works in create mode when the
 * GETDATA extra is null, "null" or empty. In that mode the first drawn pattern is held, and a
 * matching second draw saves it to SAVED/KEY, sets the lock type to "PatternLock" and opens the
 * calendar. Otherwise each drawn pattern is compared with the extra. A match opens the calendar; a
 * mismatch clears the grid, shakes the label and vibrates. The forgot-password link depends on the
 * security answer that the calendar's dialog stores.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaUtils.MaterialLockView;
import com.welrizaUtils.Utilities;

import java.util.List;

public class Lock_View extends Activity{
	private MaterialLockView materialLockView;
	/**
	 * Stays null until the first pattern is drawn in create mode, and then holds that pattern for
	 * the confirming draw.
	 */
	private String value=null;
	private TextView forgetpassword;
	private SharedPreferences preferences,preferences1,check_preference;
	private SharedPreferences.Editor editor,edit;
	public TextView text_slection;
	private String getvalue;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_layout);
		
		
		getvalue=getIntent().getStringExtra(Constants.GETDATA);
		text_slection=(TextView)findViewById(R.id.text_slection);
		forgetpassword=(TextView)findViewById(R.id.forgetpassword);
		
		// The same three-way test is repeated in the listener below to pick create or check mode.
		if(getvalue == null || getvalue.equals("null") || getvalue.equalsIgnoreCase(""))
		{
			text_slection.setText(R.string.createnewpattern);
		}
		else
		{
			text_slection.setText(R.string.conformpattern);
		}
		
		
		forgetpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences SetQuestionPreferneces=getSharedPreferences(Constants.SETQUESTION_PREF, MODE_PRIVATE);
				// "No" is the default meaning no answer was ever saved, so there is nothing to
				// reset with.
				String answer=SetQuestionPreferneces.getString(Constants.SETQUESTIONSTRING_ANSWER,"No");
				if(answer.equalsIgnoreCase("No"))
				{
					Toast.makeText(getApplicationContext(), R.string.nobackup, Toast.LENGTH_SHORT).show();

				}
				else
				{
					// The reset result is only logged here.
					boolean Return_Value=Utilities.resetPatternBySecurityQuestion(Lock_View.this);
					Log.e("Return is==","" +Return_Value);
				}
				
				
			}
		});
		
		preferences=getSharedPreferences(Constants.SAVED, MODE_PRIVATE);
		preferences1=getSharedPreferences(Constants.SAVED_RESET, MODE_PRIVATE);
		check_preference=getSharedPreferences(Constants.CHECKINGP_PREF, MODE_PRIVATE);
		// A single editor is made up front and used only when a new pattern is confirmed.
		editor=preferences.edit();
		materialLockView=(MaterialLockView)findViewById(R.id.pattern);
		 materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
		 	@Override
		 	public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
		 		super.onPatternDetected(pattern, SimplePattern);
		 		
		 		
		 		if(getvalue == null || getvalue.equals("null") || getvalue.equalsIgnoreCase(""))
				{
		 			// Example: drawing pattern A stores it and clears the grid. Drawing A again
		 			// saves it. Drawing B instead shows the wrong-pattern text but keeps A, so the
		 			// next draw is still compared with A.
		 			if (value == null) {
		 				value = SimplePattern;
		 				materialLockView.clearPattern();
		 				text_slection.setText(R.string.conformpattern);
		 			} else if (value.equals(SimplePattern)) {
		 				editor.putString(Constants.KEY, value);
		 				editor.commit();
		 				edit=check_preference.edit();
						edit.putString(Constants.CHECKING, "PatternLock").commit();
						
		 				Intent I=new Intent(Lock_View.this, Calnd_Activity_latest.class);
		 				// CLEAR_TOP with NEW_TASK starts the calendar fresh. NO_HISTORY keeps it
		 				// off the back stack once the user leaves it.
		 				I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		 				I.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		 				I.putExtra("DATA" , "GOING_THIRD");
		 				 //connecting to Diary Activity
		 				startActivity(I);
		 				finish();

		 			}else
		 			{
		 				Utilities.LogValues("Lock_View_oncreate()","Passwrd dsnt match");
		 				materialLockView.clearPattern();
		 				text_slection.setText(R.string.wrongpattern);
		 			}
		 			
				}
				else
				{
					//check password
					if( getvalue.equals(SimplePattern)) {

						text_slection.setText(R.string.conforemed);
						// connecting to Diary Activity


						Intent I=new Intent(Lock_View.this, Calnd_Activity_latest.class);
						I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								|Intent.FLAG_ACTIVITY_NEW_TASK);
						I.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						I.putExtra("DATA" , "GOING_THIRD");
						edit=check_preference.edit();

						// The lock type is rewritten to "PatternLock" on every successful unlock.
						edit.putString(Constants.CHECKING, "PatternLock").commit();
						startActivity(I);
						finish();

					}
					else
					{
						materialLockView.clearPattern();
						text_slection.setText(R.string.wrongpattern);
						Animation shake= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
						text_slection.startAnimation(shake);
						((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(500);
					}

				}

		 		
		 		
		 	}
		 });
		
	}
	
	@Override
	public void onBackPressed()
	{
		// Back ends the whole process instead of returning to an earlier screen.
		System.exit(0);
		finish();
		super.onBackPressed();
	}
	

}
