/*
 * Turns a file Uri into its path directly. Any other Uri is resolved to the first row's MediaStore
 * DATA column, or to null when the query gives no cursor or no row.
 */
package com.welrizaUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file or media content Uri.
 */
public class Uri2path {
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
