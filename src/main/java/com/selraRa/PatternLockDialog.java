/*
 * Shows a full-screen dialog that sets or checks a pattern drawn on MaterialLockView. With no
 * pattern passed in, the first drawing is kept and the dialog asks for it again. A drawing equal
 * to the kept or passed pattern is saved under both KEY and password_text in the SAVED
 * preferences, and the dialog then closes. passValue 0 opens Lock_View, 2 opens it and shows a
 * change toast, and other values only close the dialog. A mismatch clears the drawing and waits
 * for another try.
 */
package com.selraRa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaUtils.MaterialLockView;
import com.welrizaUtils.Utilities;
import com.zalnerix.Lock_View;

import java.util.List;

public class PatternLockDialog extends Dialog {
	private MaterialLockView materialLockView;
	private TextView textView,forgetpassword;
	/**
	 * Null means no pattern has been drawn yet; the first drawing fills it.
	 */
	private String pattern_value = null;
	private SharedPreferences preferences;
	private int passvalue;

	public PatternLockDialog(final Context context, String password,final int passValue) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		pattern_value = password;
		preferences = context.getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
		setContentView(R.layout.layout_pattern_dialog);
		textView = (TextView) findViewById(R.id.text);
		forgetpassword=(TextView) findViewById(R.id.forgetpassword);
		// A touch outside the dialog does not close it.
		this.setCanceledOnTouchOutside(false);
		forgetpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SharedPreferences SetQuestionPreferneces=context.getSharedPreferences(Constants.SETQUESTION_PREF, Context.MODE_PRIVATE);
				if(SetQuestionPreferneces.getString(Constants.SETQUESTIONSTRING_ANSWER, "No").equalsIgnoreCase("No"))
				{
					Toast.makeText(context, R.string.securepasscode, Toast.LENGTH_SHORT).show();
				}
				else
				{
					boolean flag=Utilities.resetPatternBySecurityQuestion(context);
					Log.e("Return is==", ""+flag);
				}
				
			}
		});
		
		passvalue=passValue;
		materialLockView = (MaterialLockView) findViewById(R.id.pattern1);
		materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {

			@Override
			public void onPatternDetected(List<MaterialLockView.Cell> pattern,
					String value) {
				super.onPatternDetected(pattern, value);
				
				// Example with null passed in: the first drawing gives value A, which is kept and
				// the view cleared; a second drawing of A saves it, while B is cleared and A stays
				// as the target.
				if (pattern_value == null)
				{
					pattern_value = value;
					textView.setText(R.string.conformpatter);
					materialLockView.clearPattern();
				} else 
				{
					if (pattern_value.equals(value))
					{
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(Constants.KEY, value);
						editor.putString(Constants.password_text, value);
						// commit writes synchronously, so the pattern is stored before Lock_View
						// is started.
						editor.commit();
						if(passvalue==0)
						{
							Intent intent=new Intent(context,Lock_View.class);
							intent.putExtra("DATA", "GOING_THIRD");
							intent.putExtra(Constants.GETDATA, value);
							context.startActivity(intent);
						}
						if(passvalue==2)
						{
							Intent intent=new Intent(context,Lock_View.class);
							intent.putExtra("DATA", "GOING_THIRD");
							intent.putExtra(Constants.GETDATA, value);
							context.startActivity(intent);
							Toast.makeText(context, R.string.chnge,Toast.LENGTH_LONG).show();
						}
						// The dialog closes after every match, whatever passvalue is.
						PatternLockDialog.this.dismiss();
					} else 
					{
						Utilities.LogValues("PatternLockDialog_onCreate", "Pattern Note matched,Try again");
						// pattern_value is not reset here, so a mismatch during confirmation keeps
						// the first drawing as the target instead of restarting setup.
						materialLockView.clearPattern();
					}
				}
			}
		});
	}
}
