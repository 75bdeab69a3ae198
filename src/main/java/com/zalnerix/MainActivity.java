/*
 * Sets a number PIN. Both fields must be filled, must match, and must be at least four characters
 * long. The PIN is stored under Constants.PASSWORD in the same CHECKINGP_PREF file that holds the
 * lock type, and CHECKING is set to "NumberLock". It then opens PinLockActivity_latest with the
 * same "GOING_FIRST" extra that FirstActivity sends, and finishes.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaUtils.Utilities;

public class MainActivity extends Activity {


	private Button btn_submit_mainactivity;
	private EditText choose_pasword_mainactivity,confirm_password_mainactivity;
	 SharedPreferences.Editor editor,edit;
	private SharedPreferences preferences;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_main);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setNavigationBarColor(Color.parseColor("#F50057"));

		}
		// Must run before the listener is attached, because it assigns btn_submit_mainactivity.
		init();
		
		preferences=getSharedPreferences(Constants.CHECKINGP_PREF, MODE_PRIVATE);
		btn_submit_mainactivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isValid())
				{
					
					// Two editors commit one after the other: the PIN first, then the lock type
					// that FirstActivity reads.
					editor=preferences.edit();
					editor.putString(Constants.PASSWORD, choose_pasword_mainactivity.getText().toString());
					editor.commit();
					
					edit=preferences.edit();
					edit.putString(Constants.CHECKING, "NumberLock").commit();
					Utilities.LogValues("CHECKING MainActivity","NumberLock");
					Intent i=new Intent(MainActivity.this,PinLockActivity_latest.class);

					i.putExtra("DATA", "GOING_FIRST");
					startActivity(i);
					
					finish();
				}
				
			}
		});
		
	}

	/**
	 * Checks run in order and only the first failure shows a toast. For example, "123" typed twice
	 * passes the empty and match checks but fails the four-character minimum, while "1234" passes.
	 * Nothing here checks that the entry is numeric.
	 */
	protected boolean isValid() {
		boolean b=false;
		if(choose_pasword_mainactivity.getText().toString().length()==0 || confirm_password_mainactivity.getText().toString().length()==0)
		{
			Toast.makeText(this, R.string.fillall, Toast.LENGTH_LONG).show();
		}
		else if(!choose_pasword_mainactivity.getText().toString().equals(confirm_password_mainactivity.getText().toString()))
		{
			// password do not match
			Toast.makeText(this, R.string.pswdnw, Toast.LENGTH_LONG).show();
		}
		else if(choose_pasword_mainactivity.getText().toString().length()<4)
		{
			// less than four password
			Toast.makeText(this, R.string.fourdigit, Toast.LENGTH_LONG).show();
		}
		else 
		{
			//successfully passed to right input.
			b=true;
		}
		
		
		
		return b;
	}

	/**
	 * Looks up both password fields and the submit button; onCreate relies on these being set
	 * before it adds the click listener.
	 */
	public void init()
	{
		choose_pasword_mainactivity=(EditText)findViewById(R.id.choose_pasword_mainactivity);
		confirm_password_mainactivity=(EditText)findViewById(R.id.confirm_password_mainactivity);
		btn_submit_mainactivity=(Button)findViewById(R.id.btn_submit_mainactivity);
	}

	
}
