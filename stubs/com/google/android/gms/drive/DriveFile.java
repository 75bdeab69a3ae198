package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for a Google Drive file: reads the file of that name in the stand-in's Drive folder.
 */
public class DriveFile {
	private final String resourceId;

	DriveFile(String resourceId) {
		this.resourceId = resourceId;
	}

	public InputStream open(GoogleApiClient client) throws FileNotFoundException {
		return new FileInputStream(new File(Drive.folder(), resourceId));
	}
}
