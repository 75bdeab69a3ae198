/*
 * Routes each launch to an unlock screen based on the lock type string in CHECKINGP_PREF, which
 * defaults to "null". "NumberLock" opens PinLockActivity_latest, "PatternLock" opens Lock_View and
 * "CustomLock" opens Custom_Dialog; the last two also receive the saved SAVED/KEY value. Any other
 * value opens SplashActivity. Only the pattern and custom branches finish this activity.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import book.secret.R;

import com.selraRa.Custom_Dialog;
import com.welrizaModels.Constants;
import com.welrizaUtils.Utilities;

public class FirstActivity extends Activity {
	private String getsavedvalue,Lock_check;
	private SharedPreferences preferences_saved,checkpref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		preferences_saved=getSharedPreferences(Constants.SAVED, MODE_PRIVATE);
		checkpref=getSharedPreferences(Constants.CHECKINGP_PREF, MODE_PRIVATE);
		Lock_check=checkpref.getString(Constants.CHECKING, "null");
		// Loads the banner ad for this screen through the shared helper.
		Utilities.Addmob(this);
		
		Log.e("CHECK LOCK", ""+Lock_check);
		//NumberLock * PatternLock * CustomLock
		
		if(Lock_check.equals("NumberLock"))
		{
			Intent i=new Intent(this,PinLockActivity_latest.class);
			i.putExtra("DATA", "GOING_FIRST");
			startActivity(i);
		}
		else if(Lock_check.equals("PatternLock"))
		{
			// If no pattern is saved, the "null" default makes Lock_View switch to creating a new
			// pattern instead of checking one.
			getsavedvalue=preferences_saved.getString(Constants.KEY, "null");
			Intent I=new Intent(FirstActivity.this, Lock_View.class);
			I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			I.putExtra(Constants.GETDATA, getsavedvalue);
			startActivity(I);
			finish();
		}
		else if(Lock_check.equals("CustomLock"))
		{
			// Passes the same SAVED/KEY value, as GETDATA, that the pattern branch sends to
			// Lock_View.
			getsavedvalue=preferences_saved.getString(Constants.KEY, "null");
			Intent I=new Intent(FirstActivity.this, Custom_Dialog.class);
			I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			I.putExtra(Constants.GETDATA, getsavedvalue);
			startActivity(I);
			finish();
			
		}
		else
		{
			startActivity(new Intent(this,SplashActivity.class));
		}
	}
}
