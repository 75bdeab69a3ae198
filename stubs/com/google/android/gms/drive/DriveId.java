package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google Drive file's id: the name of a file in the stand-in's Drive folder.
 */
public class DriveId implements Parcelable {
	private final String resourceId;

	DriveId(String resourceId) {
		this.resourceId = resourceId;
	}

	public DriveFile asDriveFile() {
		return new DriveFile(resourceId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resourceId);
	}

	public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
		public DriveId createFromParcel(Parcel source) {
			return new DriveId(source.readString());
		}

		public DriveId[] newArray(int size) {
			return new DriveId[size];
		}
	};
}
