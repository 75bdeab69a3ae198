package com.welrizaModels;

/**
 * The answer to ActivityManagePermission's permission requests.
 */
public interface PermissionResult {
	void permissionGranted();

	void permissionDenied();
}
