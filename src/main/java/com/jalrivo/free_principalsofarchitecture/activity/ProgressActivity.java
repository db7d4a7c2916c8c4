/*
 * Lists the reader's history entries from the local database, opens a topic's detail screen when
 * online, and deletes all or selected entries. loadHistory wraps each history row (topic_id,
 * topic_name) in an unselected ToggleItem and gives the list to HistoryAdapter, so topicList,
 * historyRows and the ListView share the same positions. A long press flips the static selectMode
 * flag and redraws the rows. Both delete buttons change the database and then restart the activity
 * with its own intent, so the list is rebuilt from storage rather than edited in place. User
 * actions are reported as analytics events through the application's shared tracker.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.base.adapter.HistoryAdapter;
import app.alarmdb.AlarmDatabase;
import app.core.NetworkUtil;
import app.model.ToggleItem;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgressActivity extends AppCompatActivity {
    ListView historyList;
    Tracker tracker;
    View listDivider;
    TextView emptyText;
    LinearLayout topLayout;
    Button deleteAllButton, deleteSelectedButton;
    AlarmDatabase historyDb;
    ArrayList<ToggleItem> historyRows;
    /**
     * Static, so its value outlives the restart that follows a delete and is readable from any
     * class; only the long-press handler here changes it, and nothing here resets it.
     */
    public static boolean selectMode = false;
    /**
     * Raw history rows in display order; the click listener indexes it with the ListView position
     * to find the topic to open.
     */
    private ArrayList<HashMap<String, String>> topicList = null;
    /**
     * Stays null until loadHistory finds at least one row; the delete-selected handler reads its
     * items.
     */
    private HistoryAdapter historyAdapter = null;
    /**
     * A plain dialog with a single "ok" button that only dismisses it.
     */
    public  void showAlert(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    public void setItemClickListener(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // The event is sent before the connectivity check, so offline taps are counted
                // too.
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Topic List Clicked (Progress Activity)").build());
                if (NetworkUtil.isConnected(ProgressActivity.this)) { //Checks for Internet connectivity

                    Intent intent = new Intent(ProgressActivity.this, TopicDetail.class);
                    // The topic's id and name are passed under the keys "job_id" and "job_name",
                    // which is what TopicDetail receives.
                    intent.putExtra("job_id", topicList.get(position).get("topic_id"));
                    intent.putExtra("job_name", topicList.get(position).get("topic_name"));
                    startActivity(intent);
                } else {
                    showAlert(ProgressActivity.this, "You are offline", "It seems that you are offline");

                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        // The null check guards only these two calls; the calls below run on getSupportActionBar() unguarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(" Progress ");
            getSupportActionBar().setSubtitle("Here is your reading progress");
        }



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        tracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name) + ": Progress Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


         historyList = (ListView) findViewById(R.id.history_list);
        listDivider = findViewById(R.id.view2);
        emptyText = (TextView) findViewById(R.id.textView4);
        topLayout = (LinearLayout) findViewById(R.id.linTop);
        // Shown by default; loadHistory hides it again when there is no history.
        topLayout.setVisibility(View.VISIBLE);
        deleteAllButton = (Button) findViewById(R.id.deleteAll);
        deleteSelectedButton = (Button) findViewById(R.id.deleteSelected);
        historyDb = new AlarmDatabase(this);
        // Starts empty and loadHistory only appends to it, so it is filled once per activity
        // instance.
        historyRows = new ArrayList<ToggleItem>();

        loadHistory();

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Delete All topic(Progress Activity)").build());
                // After clearing, finishing and relaunching the same intent creates a fresh
                // instance whose loadHistory finds no rows and shows the empty layout.
                historyDb.clearHistory();
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        deleteSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Delete Selected topic(Progress Activity)").build());
                StringBuffer responseText = new StringBuffer();
                responseText.append("The following were Deleted...\n");

                // Delete the selected entries
                ArrayList<ToggleItem> rows = historyAdapter.items;
                for (int i = 0; i < rows.size(); i++) {
                    ToggleItem item = rows.get(i);
                    boolean btnState = item.isEnabled();
                    // A row counts as selected when its enabled flag is true; its name holds the
                    // topic_id, so "12" becomes deleteHistory(12), and a non-numeric id would make
                    // parseInt throw NumberFormatException.
                    if (btnState == true) {
                        responseText.append("\n" + item.getLabel());

                        int key = Integer.parseInt(item.getName());
                        historyDb.deleteHistory(key);
                    }
                }

                // This toast appears even when no row was selected.
                Toast.makeText(ProgressActivity.this,"Deleted successfully",Toast.LENGTH_LONG).show();

                // Restarting rebuilds the list from the database, so deleted rows disappear
                // without touching the adapter.
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, just closes this screen.
        this.finish();

        return super.onOptionsItemSelected(item);
    }

    public void loadHistory() {

        // getHistory returns an empty list for an empty history; it is raised as a
        // CursorIndexOutOfBoundsException, and the catch switches to the empty layout.
        try {
            topicList = historyDb.getHistory(this);
            if (topicList.isEmpty()) throw new CursorIndexOutOfBoundsException(0, 0);
            int len = topicList.size();

            for (int i = 0; i < len; i++) {
                // Every row starts unselected; the delete handler later reads getName() as the id
                // and getLabel() as the shown name.
                ToggleItem item = new ToggleItem(topicList.get(i).get("topic_id"), topicList.get(i).get("topic_name"), false);
                historyRows.add(item);
            }

            historyList = (ListView) findViewById(R.id.history_list);
            historyAdapter = new HistoryAdapter(this, R.layout.history_list_row_item, historyRows);

            historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


                //long click toggles the selection mode used for deleting entries
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // The mode flips on every long press (off to on to off), onResume is called
                    // directly, and notifyDataSetChanged redraws every row; returning true
                    // consumes the press so no click follows.
                    selectMode = !selectMode;
                    onResume();
                    historyAdapter.notifyDataSetChanged();
                    return true;
                }

            });
            //specify an adapter
            historyList.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();

            //Opens the topic detail when an item is clicked
            setItemClickListener(historyList);


        } catch (CursorIndexOutOfBoundsException ex) {

            // Empty state: the empty text is shown, the top layout holding the delete controls is
            // hidden, and the divider is removed from layout.
            Toast.makeText(this, "No History available", Toast.LENGTH_LONG).show();
            emptyText.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
            listDivider.setVisibility(View.GONE);

        }
    }

}
