/*
 * Compares now with the "lastRun" time in the PrefsFile preferences and posts a reminder
 * notification if more than INTERVAL has passed. It then schedules itself again and stops.
 */
package com.jalrivo.free_principalsofarchitecture.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalrivo.free_principalsofarchitecture.activity.MainActivity;

/**
 * Reminds the user to come back when MainActivity's "lastRun" is older than the interval, and
 * runs itself again after the interval.
 */
public class CheckRecentRun extends Service {
    /**
     * Three days in milliseconds: 3 × 86,400,000 = 259,200,000.
     */
    public static final long INTERVAL = 3 * AlarmManager.INTERVAL_DAY;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing lastRun defaults to 0, so a fresh install always exceeds the interval and gets
        // the reminder.
        long lastRun = getSharedPreferences("PrefsFile", MODE_PRIVATE).getLong("lastRun", 0);
        if (System.currentTimeMillis() - lastRun > INTERVAL) {
            Receiver.postNotification(this, 0, "We miss you", "Come back and continue your study",
                    new Intent(this, MainActivity.class));
        }
        PendingIntent again = PendingIntent.getService(this, 0, new Intent(this, CheckRecentRun.class), 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL, again);
        stopSelf();
        return START_NOT_STICKY;
    }
}
