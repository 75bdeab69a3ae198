/*
 * Base activity that checks a set of permissions and, if any is missing, requests the whole set
 * under one request code. The callback is kept in a field until the answer arrives. When all
 * permissions are already held, it calls permissionGranted at once without asking.
 * onRequestPermissionsResult hands the answer to the stored callback once and clears it, and a
 * second request made before the first answer replaces the stored callback.
 */
package com.welrizaUtils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.welrizaModels.PermissionResult;

/**
 * Asks for runtime permissions and reports the answer to a PermissionResult.
 */
public class ActivityManagePermission extends AppCompatActivity {
	private static final int PERMISSION_REQUEST = 7;
	private PermissionResult permissionResult;

	public void askCompactPermission(String permission, PermissionResult result) {
		askCompactPermissions(new String[] { permission }, result);
	}

	public void askCompactPermissions(String[] permissions, PermissionResult result) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionResult = result;
				ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
				return;
			}
		}
		result.permissionGranted();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSION_REQUEST || permissionResult == null)
			return;
		PermissionResult result = permissionResult;
		permissionResult = null;
		for (int grant : grantResults) {
			if (grant != PackageManager.PERMISSION_GRANTED) {
				result.permissionDenied();
				return;
			}
		}
		// An empty result, as when the request is cancelled, counts as denied.
		if (grantResults.length > 0)
			result.permissionGranted();
		else
			result.permissionDenied();
	}
}
