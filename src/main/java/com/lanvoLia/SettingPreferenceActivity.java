/*
 * Hosts the settings screen and runs a Google Drive restore. callToConnect() builds the shared
 * Drive client and starts connecting, and the result arrives in onConnected() or
 * onConnectionFailed(). A failure that can be resolved launches a resolution activity, and
 * onActivityResult() reconnects when it succeeds. onSelectSomething() opens the Drive picker on
 * the connected client. The chosen file's DriveId is saved as JSON in the "ID" preferences and
 * then passed, with the client, to Driver_utils.restoreDriveBackup. mResolvingError ties these
 * steps together by blocking new connect attempts while a resolution is showing.
 */
package com.lanvoLia;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.widget.Toast;

import book.secret.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveId;
import com.google.gson.Gson;
import com.welrizaModels.PermissionResult;
import com.welrizaUtils.ActivityManagePermission;
import com.welrizaUtils.Driver_utils;
import com.welrizaUtils.Utilities;

public class SettingPreferenceActivity extends ActivityManagePermission implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static so getGoogleApiClient() can hand it out. It stays null until callToConnect() has run,
     * and each call to callToConnect() disconnects and replaces it.
     */
    public static GoogleApiClient google_api_client;
    private ActionBar bar;

    /**
     * Name handed to Driver_utils.restoreDriveBackup with each restore.
     */
    private static final String GOOGLE_DRIVE_FILE_NAME = "DiaryDatabackup";
    /**
     * Preferences file "ID", which holds the picked file's DriveId as JSON under "drive_id" and is
     * also passed to the restore.
     */
    private SharedPreferences preferences_driverId;
    private SharedPreferences.Editor editor_drive;
    private static final int DIALOG_ERROR_CODE = 100;

    /**
     * True while a resolution activity is on screen. It stops callToConnect() from connecting and
     * stops a second resolution from starting. onActivityResult() clears it for DIALOG_ERROR_CODE,
     * and so does a failed launch.
     */
    private boolean mResolvingError = false;

    /**
     * Must differ from DIALOG_ERROR_CODE (100) so onActivityResult() can tell a picker result from
     * a resolution result.
     */
    private int REQ_CODE_OPEN = 1100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_pref);
        // Allows network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Window.setNavigationBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#303030"));
        }
        bar = getSupportActionBar();
        bar.setTitle(R.string.setting);


        preferences_driverId = this.getSharedPreferences("ID", MODE_PRIVATE);
        editor_drive = preferences_driverId.edit();
        bar = getSupportActionBar();
        // Gives the action bar the same dark colour as the navigation bar.
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#303030")));

        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        });
        // replace() rather than add(), so a recreated activity shows a single fragment in
        // content_frame.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new PreferenceFragment())
                .commit();
    }

    /**
     * The old client is disconnected before its reference is dropped, because the static field
     * keeps only the newest one. Connecting is asynchronous. If a resolution is showing, the new
     * client is built but not connected, and onActivityResult() connects it once the user resolves
     * the error.
     */
    public void callToConnect() {
        if (google_api_client != null)
            google_api_client.disconnect();
        google_api_client = new GoogleApiClient.Builder(this).addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .build();
        Log.e("set", "Connection Start");
        if (!mResolvingError)
            try {
                google_api_client.connect();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }

    public void onSelectSomething() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        });
        // The picker accepts only application/zip files. It is built from the static client, so
        // without a connection from callToConnect() there is nothing to pick from.
        if (google_api_client == null || !google_api_client.isConnected()) {
            Toast.makeText(getApplicationContext(), R.string.failecon, Toast.LENGTH_LONG).show();
            return;
        }
        // getGoogleApiClient() returns the same static field checked above, so the builder gets a
        // connected client.
        IntentSender intentSender = Drive.DriveApi
                .newOpenFileActivityBuilder()
                .setMimeType(new String[] { "application/zip" })
                .build(getGoogleApiClient());
        try {
            // The picked file comes back to onActivityResult() under REQ_CODE_OPEN.
            startIntentSenderForResult(
                    intentSender, REQ_CODE_OPEN, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.w("set", e.getMessage());
        }
    }


    @Override
    public void onStop() {
        Log.e("set", "Connection stop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client is static, so disconnecting here also affects any other user of
        // getGoogleApiClient().
        if (google_api_client != null)
            google_api_client.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e("set", "Connection failed");
        Toast.makeText(getApplicationContext(), R.string.failecon, Toast.LENGTH_LONG).show();
        // Only one resolution runs at a time. A result with no resolution only logs and shows the
        // toast.
        if (!mResolvingError) {
            if (result.hasResolution()) {
                mResolvingError = true;
                try {
                    result.startResolutionForResult(this, DIALOG_ERROR_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    mResolvingError = false;
                }
            }

        }
    }

    /**
     * The two request codes are checked independently; each result matches at most one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DIALOG_ERROR_CODE) {
            mResolvingError = false;
            if (resultCode == RESULT_OK) {
                // connect() is skipped if the client is already connecting or connected, so a
                // second attempt is never started.
                if (!google_api_client.isConnecting() && !google_api_client.isConnected()) {
                    google_api_client.connect();
                }
            }
        }
        if (requestCode == REQ_CODE_OPEN && resultCode == RESULT_OK) {
            // Reads the DriveId the picker put under "response_drive_id".
            DriveId mSelectedFileDriveId = data.getParcelableExtra("response_drive_id");

            Gson gson = new Gson();
            // Gson turns the DriveId into a JSON string so it fits in a String preference.
            // commit() writes it before the restore starts, so the id is kept even when the device
            // is offline.
            String json = gson.toJson(mSelectedFileDriveId);
            editor_drive = preferences_driverId.edit();
            editor_drive.putString("drive_id", json).commit();
            Log.e("DriveID ---", "" + mSelectedFileDriveId);
            // Without a working connection the id stays saved but nothing is restored.
            if (Utilities.isInternetWorking()) {
                Driver_utils.restoreDriveBackup(this, google_api_client, GOOGLE_DRIVE_FILE_NAME,
                        preferences_driverId, Driver_utils.mfile);
            } else {
                Toast.makeText(getApplicationContext(), R.string.nointernets, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        });
        super.onResume();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Toast.makeText(getApplicationContext(), R.string.scuess, Toast.LENGTH_LONG).show();
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        });
        Log.e("set", "Connected successfully");
    }

    /**
     * Returns null until callToConnect() has run in some instance.
     */
    public static GoogleApiClient getGoogleApiClient() {
        return google_api_client;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.v("set", "Connection suspended");
    }

}
