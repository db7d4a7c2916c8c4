/*
 * Turns a reminder broadcast into a notification titled "Time to read", with the topic name as its
 * text. Tapping it opens TopicDetail with the topic id and name under the job_id and job_name
 * extras. Inside postNotification, the broadcast's request_code becomes both the notification id
 * and the PendingIntent request code.
 */
package com.jalrivo.free_principalsofarchitecture.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

/**
 * Fires for a reminder that EditNotification set: posts a notification naming the topic, whose
 * tap opens the topic.
 */
public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String topicName = intent.getStringExtra("topic_name");
        Intent topic = new Intent(context, TopicDetail.class);
        // The id arrives as an int but TopicDetail receives it as a string; a missing extra yields
        // "0".
        topic.putExtra("job_id", String.valueOf(intent.getIntExtra("topic_id", 0)));
        topic.putExtra("job_name", topicName);
        // A missing request_code makes 0 both the notification id and the request code, so such
        // reminders replace one another.
        postNotification(context, intent.getIntExtra("request_code", 0), "Time to read", topicName, topic);
    }

    /**
     * Posts a notification under the given id whose tap starts the given activity intent.
     */
    static void postNotification(Context context, int id, String title, String text, Intent tap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one again with the same id does not add
        // a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A notification tap starts the activity outside any task of the caller, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reusing id as the request code keeps one PendingIntent per reminder, and
        // FLAG_UPDATE_CURRENT replaces its extras when the same id fires again.
        manager.notify(id, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
