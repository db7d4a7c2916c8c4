/*
 * Robolectric tests of the reminder flow, all built on AlarmDatabase rows. ReminderActivity lists
 * the stored reminders, and tapping one opens an alert dialog: its positive button starts
 * EditNotification and its negative button removes the reminder. save() drives EditNotification's
 * date and time pickers and then its save button, which schedules an AlarmManager alarm. The tests
 * hand that alarm's intent to Receiver themselves and check the notification it posts. Rows are
 * stored before the activity is built, because the list is checked right after setup.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.activity.EditNotification;
import com.jalrivo.free_principalsofarchitecture.activity.ReminderActivity;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;
import com.jalrivo.free_principalsofarchitecture.services.Receiver;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ReminderTest extends AppTestCase {
    private static final String NAME = "Point, Line, Plane and Volume";

    /**
     * Runs the activity through create, start and resume, so the list it shows reflects the store
     * at the moment of the call.
     */
    private ReminderActivity reminders() {
        return Robolectric.buildActivity(ReminderActivity.class).setup().get();
    }

    private void choose(ReminderActivity reminders, int button) {
        ListView list = reminders.findViewById(R.id.reminder_list);
        // Clicks position 0, the first row, with no view; each test here stores a single reminder,
        // so that row is the one saved.
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so that work posted by the button click has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a reminder for topic 101 at the picked date and time, as TopicDetail and the user do. */
    private EditNotification save(AlarmDatabase store) {
        // Stores the row first, with time 0 and request code 1, as TopicDetail's remind action
        // does before it starts EditNotification; the intent below carries the same topic and
        // request code.
        store.insertAlarm(NAME, 0L, 1, 101);
        EditNotification edit = Robolectric.buildActivity(EditNotification.class, new Intent()
                .putExtra("topic_id", 101).putExtra("topic_name", NAME).putExtra("request_code", 1)).setup().get();
        edit.findViewById(R.id.tveditdate).performClick();
        // Calls the date listener directly with year 2030, month 0 and day 2; months count from 0,
        // so this is 2 January.
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback().onDateSet(null, 2030, 0, 2);
        edit.findViewById(R.id.tvedittime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        // The picked time only takes effect through the positive button's click, which fires the
        // time-set listener.
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date label is day-month-year, so month 0 shows as 01.
        assertEquals("02-01-2030", ((TextView) edit.findViewById(R.id.tveditdate)).getText().toString());
        assertEquals("09:30", ((TextView) edit.findViewById(R.id.tvedittime)).getText().toString());
        edit.findViewById(R.id.btneditsave).performClick();
        return edit;
    }

    @Test
    public void storedAlarmIsListedAndEditPassesItsTopic() {
        new AlarmDatabase(app).insertAlarm(NAME, 0L, 1, 101);
        ReminderActivity reminders = reminders();
        ListView list = reminders.findViewById(R.id.reminder_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, reminders.findViewById(R.id.empty_alarm_txt).getVisibility());

        choose(reminders, DialogInterface.BUTTON_POSITIVE);
        Intent edit = started(EditNotification.class);
        assertEquals(NAME, edit.getStringExtra("topic_name"));
        assertEquals(101, edit.getIntExtra("topic_id", 0));
        assertEquals(1, edit.getIntExtra("request_code", 0));
    }

    @Test
    public void saveSetsAnAlarmWhoseBroadcastNotifiesTheTopic() {
        AlarmDatabase store = new AlarmDatabase(app);
        EditNotification edit = save(store);
        assertTrue(edit.isFinishing());
        // Only the first 17 characters, "02 Jan 2030 09:30", are compared, so anything stored
        // after the minutes is ignored.
        assertEquals("02 Jan 2030 09:30", store.getAlarms(app).get(0).get("btalarm_time").substring(0, 17));

        // The shadow records alarms without firing them, so the next scheduled alarm is the one
        // the save set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(2030, time.get(Calendar.YEAR));
        // Hands the alarm's saved intent to a new Receiver, as the system would do when the alarm
        // goes off.
        new Receiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());

        // The notification is looked up under id 1, the same number as the reminder's request
        // code.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(NAME, shadowOf(notification).getContentText());
        Intent topic = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TopicDetail.class.getName(), topic.getComponent().getClassName());
        // The topic id goes into EditNotification as the int 101 and reaches TopicDetail as the
        // string "101" under job_id.
        assertEquals("101", topic.getStringExtra("job_id"));
        assertEquals(NAME, topic.getStringExtra("job_name"));
    }

    @Test
    public void removeCancelsTheAlarmAndTheEmptyListShowsItsText() {
        AlarmDatabase store = new AlarmDatabase(app);
        save(store);
        // The negative button deletes the reminder's row and cancels its scheduled alarm.
        choose(reminders(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(store.getAlarms(app).isEmpty());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // Removing starts ReminderActivity again; a new instance built from that intent shows the
        // now empty list.
        ReminderActivity reloaded = Robolectric.buildActivity(ReminderActivity.class, started(ReminderActivity.class)).setup().get();
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.empty_alarm_txt).getVisibility());
    }
}
