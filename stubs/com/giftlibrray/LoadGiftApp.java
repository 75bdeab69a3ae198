package com.giftlibrray;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the maker's cross-promotion screen: it has nothing to show.
 */
public class LoadGiftApp extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Nothing to show here.");
		setContentView(text);
	}
}
