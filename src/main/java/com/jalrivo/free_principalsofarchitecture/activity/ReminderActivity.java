/*
 * Lists saved reminders from the alarm database and lets the user edit or remove each one.
 * onCreate reads all alarms once into reminderList and binds each map's "checkBox" and
 * "btalarm_time" values to a row layout through a SimpleAdapter. If nothing comes back, it shows
 * the empty-state text instead. Tapping a row opens a three-button dialog whose handlers look up
 * reminderList by the tapped position; this works because the adapter was built on that same list.
 * Remove hands the row's request code to EditNotification.cancelAlarm and then restarts this
 * activity, so the list is read from the database again.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

    public class ReminderActivity extends AppCompatActivity {

    /**
     * Created in onCreate with this activity as its context and used only there, to read the
     * alarms.
     */
    AlarmDatabase dataHelper;
    TextView emptyAlarmText;

    /**
     * Each map is one reminder row with the keys "checkBox" (the name, also sent as topic_name),
     * "btalarm_time", "topic_id" and "request_code". The last two go through Integer.parseInt, so
     * they must hold decimal integers.
     */
    private ArrayList<HashMap<String, String>> reminderList = null;
    private ListAdapter listAdapter = null;

    /**
     * Stays null when there are no alarms, because it is only looked up inside the try block.
     */
    ListView listView = null;
    /**
     * Analytics tracker taken from the application object; the screen view, each row tap and each
     * dialog button send a hit through it.
     */
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        // The action bar can be null when the theme provides none, so the title and up arrow are
        // set only when it exists.
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle("Set Reminder Topics");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The cast needs the running Application to be a MyApplication; any other class throws
        // ClassCastException here.
        tracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name)+ ": Reminder Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        dataHelper = new AlarmDatabase(ReminderActivity.this);
            reminderList = new ArrayList<HashMap<String, String>>();

        emptyAlarmText = (TextView) findViewById(R.id.empty_alarm_txt);

        // getAlarms returns an empty list when there are no alarms; it is raised as a
        // CursorIndexOutOfBoundsException, the empty case: only the empty-state text is shown.
        try {
                // get the reminder list from database
            reminderList = dataHelper.getAlarms(ReminderActivity.this);
            // Jumping to the catch skips the adapter and listener setup, so an empty database
            // leaves listView null and the list without an adapter.
            if (reminderList.isEmpty()) throw new CursorIndexOutOfBoundsException(0, 0);
            // Create ListView Adapter for reminder list
            listAdapter = new SimpleAdapter(this, reminderList,
                        R.layout.reminder_list_item, new String[] {
                        "checkBox", "btalarm_time" }, new int[] {
                        R.id.name, R.id.btalarm_time });

            // Register ListView control
            listView = (ListView) findViewById(R.id.reminder_list);

            // Apply adapter to ListView
            listView.setAdapter(listAdapter);
            // method call when some ListView item selected
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // position is final so the dialog handlers, which run later, can capture it.
                    // It is used directly as an index into reminderList, which lines up with the
                    // rows because the adapter wraps that same list.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("List Clicked (Reminder Activity)")
                                .build());
                        // Edit is the positive button, Remove the negative and Later the neutral;
                        // each handler sends its own analytics event first.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                ReminderActivity.this);
                        builder.setMessage("Do you want to edit or remove reminder");
                        builder.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction(" Edit Clicked (Reminder Activity)")
                                        .build());
                                Intent intent = new Intent(ReminderActivity.this,
                                        EditNotification.class);
                                // Example: a row with topic_id "7" and request_code "1003" sends
                                // the int extras 7 and 1003, plus its "checkBox" text as
                                // topic_name. A non-numeric value throws NumberFormatException
                                // here.
                                intent.putExtra("topic_id", Integer.parseInt(reminderList.get(position).get(
                                        "topic_id")));
                                intent.putExtra("topic_name", reminderList.get(position).get(
                                        "checkBox"));
                                intent.putExtra("request_code", Integer.parseInt(reminderList.get(position).get(
                                        "request_code")));
                                ReminderActivity.this.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction(" Remove Clicked (Reminder Activity)")
                                        .build());
                                // EditNotification is built with new rather than launched, so it
                                // serves only to supply cancelAlarm; this activity is passed in as
                                // the Context.
                                EditNotification EditActivity = new EditNotification();
                                EditActivity.cancelAlarm(ReminderActivity.this,
                                        Integer.parseInt(reminderList.get(position).get(
                                                "request_code")));
                                // Finishing and restarting with this activity's own launch intent
                                // runs onCreate again, which reads the alarms afresh so the
                                // removed row is gone.
                                Intent intent=getIntent();
                                finish();
                                startActivity(intent);
                            }
                        });
                        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction(" Later Clicked (Reminder Activity)")
                                        .build());
                                // Later only closes the dialog; the reminder is left as it was.
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
            });

        } catch (CursorIndexOutOfBoundsException e) {
            // Only the empty-state text changes; the list view keeps its layout state and has no
            // adapter.
            emptyAlarmText.setVisibility(View.VISIBLE);
        }
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow enabled in onCreate, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
