/*
 * build() gives an IntentSender for the local OpenFileActivity over the external-storage Drive
 * folder, not for Drive's own picker.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Environment;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

/**
 * Stand-in for Google Drive: its files are those of the Drive folder on the device's external
 * storage, and its picker is OpenFileActivity.
 */
public class Drive {
	public static final Object API = "drive";
	public static final Object SCOPE_FILE = "drive.file";
	public static final FileApi DriveApi = new FileApi();

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Drive");
	}

	public static class FileApi {
		public OpenFileActivityBuilder newOpenFileActivityBuilder() {
			return new OpenFileActivityBuilder();
		}
	}

	public static class OpenFileActivityBuilder {
		private String[] mimeTypes = new String[0];

		public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
			this.mimeTypes = mimeTypes;
			return this;
		}

		public IntentSender build(GoogleApiClient client) {
			Context context = client.getContext();
			Intent picker = new Intent(context, OpenFileActivity.class).putExtra("mime_types", mimeTypes);
			return PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
		}
	}
}
