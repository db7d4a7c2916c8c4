/*
 * Lets the user pick a new date and time for an existing topic alarm and reschedule it. The topic
 * id, topic name and request code come from intent extras. The date and time pickers write into
 * one shared Calendar and refresh their labels. Save stores the Calendar's time through
 * AlarmDatabase.updateAlarmTime and, if that succeeds, sets a wake-up broadcast to Receiver under
 * the same request code. cancelAlarm deletes the row for a request code and cancels the matching
 * broadcast.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.Receiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditNotification extends Activity {

    private Button saveButton;
    private Button cancelButton;
    private int topicId;

    private String topicName;
    private int requestCode;
    /**
     * Starts at the moment the activity opens; the pickers change only the date fields and the
     * hour and minute, so seconds and milliseconds keep their opening values.
     */
    private Calendar calendar;
    private PendingIntent pendingIntent = null;
    private AlarmDatabase alarmHelper = null;
    private AlarmManager alarmManager = null;
    private TextView dateText;
    private TextView timeText;

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private void updateDateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateText.setText(sdf.format(calendar.getTime()));
    }

    /**
     * 24-hour format: 9:05 pm shows as "21:05".
     */
    private void updateTimeLabel() {
        String myFormat = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        timeText.setText(sdf.format(calendar.getTime()));
    }

    /**
     * The intent here matches the one built on save in component and request code; extras are
     * ignored when PendingIntents are compared, so cancel removes the alarm that save scheduled
     * for this code.
     */
    public void cancelAlarm(Context context, int requestCode) {
        alarmHelper = new AlarmDatabase(context.getApplicationContext());
        alarmHelper.deleteAlarm(requestCode);

        Intent intent = new Intent(context, Receiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);          //Remove Title Bar

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notification);



        calendar = Calendar.getInstance();
        dateText = (TextView) findViewById(R.id.tveditdate);
        timeText = (TextView) findViewById(R.id.tvedittime);

        saveButton = (Button) findViewById(R.id.btneditsave);
        cancelButton = (Button) findViewById(R.id.btneditcancel);

        // A missing int extra reads as 0, so an intent without request_code schedules and cancels
        // under code 0.
        Bundle extras = getIntent().getExtras();
        topicId = extras.getInt("topic_id");
        topicName = extras.getString("topic_name");
        requestCode = extras.getInt("request_code");

         final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear is zero-based, like Calendar.MONTH, so it is stored
                // without adjustment.
                calendar.set(calendar.YEAR, year);
                calendar.set(calendar.MONTH, monthOfYear);
                calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateLabel();
            }

        };

         final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(calendar.MINUTE, minute);
                updateTimeLabel();
            }
        };

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the Calendar's current values, which are today's date until
                // the user picks another.
                new DatePickerDialog(EditNotification.this, dateListener, calendar
                        .get(calendar.YEAR), calendar.get(calendar.MONTH),
                        calendar.get(calendar.DAY_OF_MONTH)).show();
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final true selects the 24-hour view, matching the HH:mm label.
                new TimePickerDialog(EditNotification.this, timeListener, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // finish only asks for the activity to close; the rest of this handler still runs.
                finish();
                long selectedTime = calendar.getTimeInMillis();

                if (alarmHelper == null) {
                    alarmHelper = new AlarmDatabase(getApplicationContext());
                }
                long updatedRows = alarmHelper.updateAlarmTime(topicName, selectedTime,requestCode,topicId);
                // On a failed save nothing is scheduled and only the failure toast is shown.
                if (updatedRows == -1) {
                    //Could not save to DB
                    Toast.makeText(EditNotification.this, "Alarm not saved", Toast.LENGTH_LONG).show();
                    return;
                }

                // Saving and scheduling use the same request code, so an alarm changed here can
                // later be cancelled with cancelAlarm.
                alarmManager = (AlarmManager)getBaseContext().getSystemService(Context.ALARM_SERVICE);
                Toast.makeText(EditNotification.this, "Alarm set for " + calendar.getTime(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getBaseContext(), Receiver.class);
                intent.putExtra("topic_id",topicId);
                intent.putExtra("topic_name",topicName);
                intent.putExtra("request_code", requestCode);
                // FLAG_CANCEL_CURRENT drops any existing broadcast with this request code, so
                // Receiver gets the extras set here and not older ones.
                pendingIntent = PendingIntent.getBroadcast(getBaseContext(), requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                // set on an equal PendingIntent replaces the earlier alarm; a time already in the
                // past fires right away. From API 19 on set is inexact, so delivery can be
                // deferred.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                finish();
            }
        });
    }

}
