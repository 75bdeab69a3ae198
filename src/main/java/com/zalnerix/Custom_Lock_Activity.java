/*
 * Sets a custom text password. Both fields must be filled, must match, and may hold at most 20
 * characters. On success the password is saved under CUSTOM_KEY_STRING in the CUSTOM_KEY
 * preferences. The lock type in CHECKINGP_PREF becomes "CustomLock", which FirstActivity reads to
 * route the next launch. The calendar then opens and this screen finishes.
 */
package com.zalnerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaUtils.Utilities;

public class Custom_Lock_Activity extends Activity {
	
	private Button btn_submit_custom;
	private EditText custom_chose_pasword,confirm_custom_chose_pasword;
	private SharedPreferences.Editor editor,edit;
	private SharedPreferences prefences,check_preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom__lock_);
		custom_chose_pasword=(EditText)findViewById(R.id.custom_chose_pasword);
		confirm_custom_chose_pasword=(EditText)findViewById(R.id.confirm_custom_chose_pasword);
		btn_submit_custom=(Button)findViewById(R.id.btn_submit_custom);
		
		// Two separate preference files: one holds the password, the other holds the lock type
		// that is shared with the other lock screens.
		prefences=getSharedPreferences(Constants.CUSTOM_KEY, MODE_PRIVATE);
		check_preferences=getSharedPreferences(Constants.CHECKINGP_PREF, MODE_PRIVATE);
		
		
		
		//submit button listerner
		btn_submit_custom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isValid())
				{
					editor=prefences.edit();
					editor.putString(Constants.CUSTOM_KEY_STRING, custom_chose_pasword.getText().toString());
					editor.commit();
					
					edit=check_preferences.edit();
					// This value selects the Custom_Dialog branch in FirstActivity.
					edit.putString(Constants.CHECKING, "CustomLock").commit();
					Utilities.LogValues("CustomLock add)","CustomLock");
					
					
					
					Intent i=new Intent(Custom_Lock_Activity.this,Calnd_Activity_latest.class);
					i.putExtra("DATA", "GOING_FIFTH");
					startActivity(i);
					// Finishing means Back from the calendar does not return to this setup screen.
					finish();
				}
				
			}
		});
		
	}

	/**
	 * Checks run in order and only the first failure shows a toast. For example, "abc" against
	 * "abd" fails the match check, while a matching 21-character entry passes that check but fails
	 * the length check.
	 */
	protected boolean isValid() {
		boolean b=false;
		if(custom_chose_pasword.getText().toString().length()==0 ||confirm_custom_chose_pasword.getText().toString().length()==0)
		{
			Toast.makeText(this, R.string.fillall, Toast.LENGTH_LONG).show();
		}
		else if(!custom_chose_pasword.getText().toString().equals(confirm_custom_chose_pasword.getText().toString()))
		{
			// password do not match
			Toast.makeText(this, R.string.pswdnw, Toast.LENGTH_LONG).show();
		}
		else if(custom_chose_pasword.getText().toString().length()>20)
		{
			// password longer than twenty characters
			Toast.makeText(this, R.string.fourdigit, Toast.LENGTH_LONG).show();
		}
		else 
		{
			//successfully passed to right input.
			b=true;
		}
		
		return b;
	}

	

}
