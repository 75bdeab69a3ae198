package com.welrizaUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import book.secret.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;
import com.google.gson.Gson;
import com.welriza.database.DbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Restores the diary from a backup zip kept on Google Drive.
 */
public class Driver_utils {
	/** Where the downloaded backup is kept. */
	public static File mfile;

	/**
	 * Copies the Drive file whose DriveId is saved as JSON under "drive_id" into the given file
	 * (into the cache folder when none is given) and unzips the diary database from it over the
	 * app's database.
	 */
	public static void restoreDriveBackup(Activity activity, GoogleApiClient client, String fileName,
			SharedPreferences preferences, File file) {
		mfile = file != null ? file : new File(activity.getCacheDir(), fileName + ".zip");
		boolean restored = false;
		try {
			DriveId driveId = new Gson().fromJson(preferences.getString("drive_id", null), DriveId.class);
			InputStream in = driveId.asDriveFile().open(client);
			copy(in, new FileOutputStream(mfile));
			in.close();
			ZipInputStream zip = new ZipInputStream(new FileInputStream(mfile));
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (new File(entry.getName()).getName().equals(DbHelper.DATABASE_NAME)) {
					File database = activity.getDatabasePath(DbHelper.DATABASE_NAME);
					database.getParentFile().mkdirs();
					copy(zip, new FileOutputStream(database));
					restored = true;
				}
			}
			zip.close();
		} catch (Exception e) {
			Utilities.LogValues("restoreDriveBackup", "" + e);
		}
		Toast.makeText(activity, restored ? R.string.restored : R.string.norestore, Toast.LENGTH_LONG).show();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int read = in.read(buffer); read != -1; read = in.read(buffer))
			out.write(buffer, 0, read);
		out.close();
	}
}
