/*
 * Foreground side of a reminder. Each start command posts one notification, with text read from
 * the MESSAGE_DELIVERY preferences, and starts music through the MusicControl singleton. The music
 * keeps playing until the service is destroyed, when onDestroy() stops it. Tapping the
 * notification opens AddNoteActivity.
 */
package com.telraTor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import book.secret.R;

import com.welrizaModels.Constants;
import com.welrizaModels.MusicControl;
import com.zalnerix.AddNoteActivity;

public class AlarmServices extends Service {
    private NotificationManager mNotificationManager;
    private SharedPreferences prefernce;
    /**
     * A fixed id means each start replaces the previous notification instead of adding another
     * one.
     */
    private int NOTIFICATION = 10001;
    private SharedPreferences prefernce_repeat;

    @Override
    public void onCreate() {
        // Preferences are opened here, before any onStartCommand() runs, so msg can always be
        // read.
        prefernce = getSharedPreferences(Constants.MESSAGE_DELIVERY, MODE_PRIVATE);
        prefernce_repeat = getSharedPreferences(Constants.SAVE_RADIO_INTERVAL, MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Notification Binder", "ye");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for every notification.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, AddNoteActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(getApplicationContext());

        builder.setSmallIcon(android.R.drawable.btn_star_big_on);
        // If no message was stored, the text is "No msg added".
        String msg = prefernce.getString(Constants.NOTIFY_MSG, "No msg added");
        Log.e("MSG", msg);
        builder.setContentTitle(getString(R.string.wakeup));
        builder.setContentText(msg);
        builder.setContentIntent(contentIntent);
        // Pattern in milliseconds: wait 0, vibrate 200, pause 100, vibrate 200.
        builder.setVibrate(new long[]{0, 200, 100, 200});

        MusicControl.getInstance(AlarmServices.this).playMusic();

        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFICATION, notification);
        // If the system kills the service, it restarts it, possibly with a null intent.
        return START_STICKY;
    }

    /**
     * Replaced with a fresh builder on every start command.
     */
    private NotificationCompat.Builder builder;

    @Override
    public void onDestroy() {
        MusicControl.getInstance(AlarmServices.this).stopMusic();
        super.onDestroy();
    }
}
