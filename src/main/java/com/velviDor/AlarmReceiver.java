/*
 * Handles the alarm broadcast. It starts AlarmServices only when the stored target time is not
 * earlier than the stored system time; otherwise it shows "Invalid time".
 */
package com.velviDor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.telraTor.AlarmServices;
import com.welrizaModels.Constants;

public class AlarmReceiver extends BroadcastReceiver {
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values come from the "YES" preferences and default to 0. With neither key set, 0 >=
        // 0 passes and the service starts.
        preferences = context.getSharedPreferences("YES", Context.MODE_PRIVATE);
        long long_target = preferences.getLong(Constants.TARGET_DATA, 0);
        long long_system = preferences.getLong(Constants.SYSTEM_DATA, 0);
        Log.e("target---------", ""+long_target);
        Log.e("System----------", ""+long_system);
        // Equal times count as valid. With target 1000 and system 900 the service starts; with
        // target 900 and system 1000 it does not.
        if (long_target >= long_system) {
            Intent intent_service = new Intent(context, AlarmServices.class);
            context.startService(intent_service);
            Toast.makeText(context, "Reminder to start writing", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Invalid time", Toast.LENGTH_LONG).show();
        }
    }
}
