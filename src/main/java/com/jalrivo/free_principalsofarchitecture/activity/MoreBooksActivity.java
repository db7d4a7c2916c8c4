/*
 * Screen listing eight subject branches; each tap sends an analytics event naming the branch and
 * opens AppList with the branch label in the "branch_name" extra. A single Intent created in
 * onCreate is shared by all eight listeners, so each tap overwrites the same extra before starting
 * it. The action bar shows an up arrow, and any options item closes the screen.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreBooksActivity extends AppCompatActivity {
    /**
     * One Intent reused by every button; putExtra replaces the "branch_name" value on each tap, so
     * the started screen receives the label of the button just tapped.
     */
    Intent branchIntent;
    TextView computerButton;
    TextView mechanicalButton;
    TextView civilButton;
    TextView electronicsButton;
    TextView electricalButton;
    TextView telecomButton;
    TextView machineButton;
    TextView commonButton;
    /**
     * Set at the start of onCreate, before any listener can run, since every click sends an event
     * through it.
     */
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_books);

        // Casts the Application to MyApplication, so the app must be declared with that class or
        // this throws ClassCastException.
        tracker = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name)+": More Books Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            // Shows the up arrow; tapping it reaches onOptionsItemSelected, which closes the
            // screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Each lookup assumes activity_more_books contains the id; a missing one leaves null, and
        // the matching setOnClickListener call below throws NullPointerException.
        computerButton = (TextView) findViewById(R.id.computer);
        mechanicalButton = (TextView) findViewById(R.id.mechanical);
        civilButton = (TextView) findViewById(R.id.civil);
        electronicsButton = (TextView) findViewById(R.id.electronics);
        electricalButton = (TextView) findViewById(R.id.electrical);
        telecomButton = (TextView) findViewById(R.id.tele);
        machineButton = (TextView) findViewById(R.id.machine);
        commonButton=(TextView)findViewById(R.id.common);
        // Created once, after setContentView; the listeners below read this field rather than
        // building a new Intent per click.
        branchIntent = new Intent(this, AppList.class);


        computerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Computer Branch (More Books Activity)")
                        .build());
                // Labels are passed exactly as written, including the trailing spaces on some, so
                // AppList receives e.g. "COMMON SUBJECT " with the space.
                branchIntent.putExtra("branch_name", "BASIC COMPUTER SCIENCE ");
                startActivity(branchIntent);
            }
        });
        mechanicalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("MECHANICAL Branch (More Books Activity)")
                        .build());
                branchIntent.putExtra("branch_name", "TOTAL MECHANICAL ENGINEERING ");
                startActivity(branchIntent);
            }
        });

        civilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("CIVIL Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TOTAL CIVIL ENGINEERING");
                startActivity(branchIntent);
            }
        });

        electronicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ELECTRONIC Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TOTAL ELECTRONIC ENGINEERING");
                startActivity(branchIntent);
            }
        });

        electricalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ELECTRICAL Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TOTAL ELECTRICAL ENGINEERING");
                startActivity(branchIntent);
            }
        });

        telecomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("TELECOMMUNICATIONS Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TELECOMMUNICATIONS");
                startActivity(branchIntent);
            }
        });

        machineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("MACHINE Branch (More Books Activity)")
                        .build());
                // Same order as the other buttons: the event is sent first, then the shared intent
                // is given this label and started.
                branchIntent.putExtra("branch_name", "MACHINE LEARNING ");
                startActivity(branchIntent);
            }
        });

        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("COMMON Branch (More Books Activity)")
                        .build());
                branchIntent.putExtra("branch_name", "COMMON SUBJECT ");
                startActivity(branchIntent);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only up, finishes the activity; the superclass call then supplies
        // the return value.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
