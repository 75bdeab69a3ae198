/*
 * Full-screen start screen with three buttons, each opening a different lock screen. init runs
 * after setContentView so its findViewById calls find the inflated buttons, and it opens the
 * preference files the click handlers read later.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import book.secret.R;

import com.selraRa.Custom_Dialog;
import com.welrizaModels.Constants;

public class SplashActivity extends Activity {

	private SharedPreferences preferences,save_preferences,custom_prefences;
	private Button PatternLock,NumberLock,custom_lock;
	private String getsavedvalue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		init();

		PatternLock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// If nothing is saved under Constants.KEY the literal string "null" is passed on,
				// not a null reference, so Lock_View always receives a non-null extra.
				getsavedvalue=save_preferences.getString(Constants.KEY, "null");

				Log.e("SAVED KEY==2", getsavedvalue);

				// CLEAR_TOP plus finish() take this screen off the back stack; the pin and custom
				// buttons leave it there, so Back from those screens returns here.
				Intent I=new Intent(SplashActivity.this,Lock_View.class);	
				I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				I.putExtra(Constants.GETDATA, getsavedvalue);
				startActivity(I);
				SplashActivity.this.finish();

			}
		});

		//Pin Lock Screen
		NumberLock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(SplashActivity.this, PinLockActivity_latest.class);
				i.putExtra("DATA", "GOING_FIRST");
				startActivity(i);

			}
		});

		//Custom Lock Screen
		custom_lock.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The default "1111" makes a missing value and a stored "1111" both open
				// Custom_Lock_Activity; any other stored string opens Custom_Dialog with the
				// GOING_FIRST marker.
				if (custom_prefences.getString(Constants.CUSTOM_KEY_STRING, "1111").equals("1111")) {

					startActivity(new Intent(SplashActivity.this, Custom_Lock_Activity.class));
				}else {

					Intent i = new Intent(SplashActivity.this, Custom_Dialog.class);
					i.putExtra("DATA", "GOING_FIRST");
					startActivity(i);
				}		
			}
		});
	}//onCreate 

	private void init() {

		preferences= this.getSharedPreferences(Constants.CHECKINGP_PREF, Context.MODE_PRIVATE);
		save_preferences=this.getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
		custom_prefences=this.getSharedPreferences(Constants.CUSTOM_KEY, Context.MODE_PRIVATE);

		custom_lock=(Button) findViewById(R.id.custom_lock);
		NumberLock=(Button)findViewById(R.id.NumberLock);
		PatternLock=(Button) findViewById(R.id.PatternLock);

	}
}
