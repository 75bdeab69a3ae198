package com.google.android.gms.drive;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google Drive's file picker: lists the files of the stand-in's Drive folder of the
 * asked mime types; a tapped one is returned as "response_drive_id".
 */
public class OpenFileActivity extends ListActivity {
	private final List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> mimeTypes = Arrays.asList(getIntent().getStringArrayExtra("mime_types"));
		String[] files = Drive.folder().list();
		if (files != null) {
			Arrays.sort(files);
			for (String name : files)
				if (mimeTypes.isEmpty() || mimeTypes.contains(URLConnection.guessContentTypeFromName(name)))
					names.add(name);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("response_drive_id", new DriveId(names.get(position))));
		finish();
	}
}
