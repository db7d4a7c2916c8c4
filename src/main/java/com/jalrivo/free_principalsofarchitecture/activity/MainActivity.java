/*
 * Home screen of the study app: it shows a ten-entry grid menu, starts background services and
 * records launch data. onCreate works in a fixed order. It checks the local database for
 * downloaded content and starts a download service when none is found and the device is online. It
 * then starts a first-launch sync, stores the last-run time, opens a topic named in the launch
 * extras and starts a background check of the store's listed version. Grid taps are routed by
 * position; each sends an analytics event, and online-only screens check the network first.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;
import app.core.Constants;
import app.core.InterstitialLoader;
import app.core.NetworkUtil;
import app.core.PrefsHelper;
import app.library.common.ui.MenuAdapter;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.CheckRecentRun;
import com.jalrivo.free_principalsofarchitecture.services.DeferredSyncService;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.jalrivo.free_principalsofarchitecture.services.OfflineTopicService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
/**
 * Opened in onCreate; onStart and the first grid entry also read from it, so it must be set before
 * either of them runs.
 */
AlarmDatabase topicStore;
    /**
     * Holds the last count read from the database; onCreate, onStart and the first grid entry each
     * overwrite it before testing whether content has been downloaded yet.
     */
    int topicCount;
    /**
     * Stays 0 when countQuestions throws in onCreate; it is not read from the database again
     * later, so the Test entry always sees the value from creation time.
     */
    int quizCount  = 0;
private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Static, so every instance shares it and each onCreate replaces it; it holds the creation
     * time as text in the pattern set there.
     */
    public static String startTimestamp;
    GridView menuGrid;
    Tracker tracker;

    /**
     * Shows a dialog whose single "ok" button only dismisses it; the grid handler uses it for all
     * of its offline messages.
     */
    public void showAlertDialog(Context context, String title, String message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });


        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Shown by VersionCheckTask when the store lists a newer version; "Upgrade Now" opens this
     * app's store page through an ACTION_VIEW intent built from getPackageName(), and "Later" only
     * dismisses the dialog.
     */
    public void showUpgradeDialog(Context context, String title, String message) {
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setTitle(title );
        mBuilder.setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        mBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();

            }
        });
       androidx.appcompat.app.AlertDialog mDialog = mBuilder.create();
        mDialog.show();

    }

    @Override
    public void onBackPressed() {
        // finish() marks the activity as closing so the custom animations set next apply to its
        // exit; super.onBackPressed() then runs the default back handling.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        super.onBackPressed();
    }

    /**
     * Grid labels, paired by index with menuIcons and with the case numbers in the click handler;
     * reordering one of the three without the others makes a tile show one label and open a
     * different screen.
     */
    String[] menuTitles = {
            "Study Materials",
            "Most Searched topics",
            "Test",
            "Videos",
            "Study Abroad",
            "My Progress",
            "My Favourite",
            "More Books",
            "Pro Version",
            "Rate Us"
    };

    /**
     * Must keep the same length and order as menuTitles, since MenuAdapter receives both arrays
     * together and pairs them by position.
     */
    int[] menuIcons = {
            R.drawable.chapter,
            R.drawable.search,
            R.drawable.test,
            R.drawable.videos,
            R.drawable.study,
            R.drawable.progress,
            R.drawable.favorite,
            R.drawable.more_book,
            R.mipmap.ic_launcher,
            R.drawable.rating
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Resets the launcher icon badge count to 0 each time this screen is created.
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(getApplicationContext(), 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }


        // Starts crash reporting before the rest of the setup runs, so failures in the steps below
        // are captured.
        io.fabric.sdk.android.Fabric.with(this,new com.crashlytics.android.Crashlytics());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



// Database Helper

        topicStore = new AlarmDatabase(this);



        // A count of zero or less means no content has been downloaded yet; the download service
        // is then started from a separate thread when online, otherwise the user is asked to
        // connect.
        topicCount = topicStore.countOfflineChapters();

        if (topicCount <= 0) {
            if (NetworkUtil.isOnline(MainActivity.this)) {
                (new Thread() {
                    public void run() {
                        Intent mIntent = new Intent(MainActivity.this, OfflineTopicService.class);
                        MainActivity.this.startService(mIntent);
                    }
                }).start();
            } else {
                Toast.makeText(MainActivity.this, "Please connect internet to load chapters first time", Toast.LENGTH_SHORT).show();
            }

        }
        // If the question count fails, the exception message is shown as a toast and quizCount
        // keeps its initial 0, so the Test entry then depends on the network check.
        try {

            quizCount = topicStore.countQuestions();
        }
        catch (Exception ex){
            Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();

        }



        // On first launch the deferred sync service is started and the first-launch state is
        // cleared via setEntryStatus(false); later launches write back the stored entry status
        // unchanged.
        if (PrefsHelper.isFirstLaunch(this)) {
            Intent mIntent = new Intent(MainActivity.this, DeferredSyncService.class);
            this.startService(mIntent);

            PrefsHelper.setEntryStatus(this, false);
        }else{
            PrefsHelper.setEntryStatus(this,PrefsHelper.getEntryStatus(this));
        }

        // Loading ad
        new InterstitialLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").loadAd();


        // Initiating variables
        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // prefsEditor must exist before saveLastRunTime runs in the next step, since that method
        // writes through it; swapping the two would throw a NullPointerException.
        prefsEditor = prefs.edit();

        // Update last run's timestamp
        saveLastRunTime();

        Log.v("MainActivity", "Starting CheckRecentRun service...");
        // Started on every creation, after the last-run time has been written.
        Intent intent = new Intent(MainActivity.this, CheckRecentRun.class);
        startService(intent);

        // hh is the 12-hour hour field and the pattern has no AM/PM marker, so a time of 13:05:09
        // is written as 01:05:09; setLenient only affects parsing, and this format is only used to
        // format.
        DateFormat dfm= new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        dfm.setLenient(false);
        Date curDat = new Date();
        startTimestamp = dfm.format(curDat);

        // Open the topic passed in the launch extras
        if(getIntent().getExtras() != null) // Checking if there extras at all
            for (String key : getIntent().getExtras().keySet()) { // Get all keys
                // Bundle keys are unique, so at most one TopicDetail screen opens per launch;
                // getString yields null when the topic_id value is not a String.
                if(key.equals("topic_id")) {
                    Intent i = new Intent(MainActivity.this, TopicDetail.class);

                    // Pass the value on as job_id
                    i.putExtra("job_id", getIntent().getExtras().getString(key));
                    startActivity(i);
                }
            }


        // If the package lookup fails, versionName stays null and no version check is started.
        try {
            // versionName has to be set before VersionCheckTask runs, because onPostExecute compares
            // the store's version with it.
            versionName = this.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;

            new VersionCheckTask().execute();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Casts the Application object to MyApplication, so the app must be declared with that
        // class or this throws ClassCastException.
        tracker = ((MyApplication) this.getApplication())
                .getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name) + ": MainActivity ");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Declared final so the anonymous listener can read it; titles and icons go in as parallel
        // arrays.
        final MenuAdapter menu = new MenuAdapter(this,menuTitles, menuIcons);

        menuGrid = (GridView) findViewById(R.id.grid);
        menuGrid.setAdapter(menu);

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent;
                // Cases that open their screen themselves end with return; the rest assign intent
                // and break to the shared startActivity below, and default returns so that call
                // never sees an unassigned intent.
                switch (position) {
                    // Study Materials
                    case 0:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Subject Activity")
                                .build());
                        // Read again here instead of reusing the onCreate value, because the
                        // download service may have filled the database since the screen was
                        // created.
                        topicCount = topicStore.countOfflineChapters();


                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Subject Activity");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                        // With content present the chapters screen opens; with none but a
                        // connection a wait message shows, and offline a connect message shows,
                        // neither opening a screen.
                        if (topicCount > 0) {
                            intent = new Intent(MainActivity.this, SubjectActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (NetworkUtil.isOnline(MainActivity.this)) {

                            Toast.makeText(MainActivity.this.getApplicationContext(), "Please wait for a while ", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this.getApplicationContext(), "Please Connect to the Internet First", Toast.LENGTH_LONG).show();
                        }

                        return;

                    // Most Searched
                    case 1:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("QuesAns Activity(Main Activity)")
                                .build());
                        // Search needs the network; offline shows the dialog and returns before
                        // the shared start.
                        if (NetworkUtil.isOnline(MainActivity.this)) {
                            intent = new Intent(MainActivity.this, SearchActivity.class);
                        } else {
                            MainActivity.this.showAlertDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                            return;
                        }

                        break;

                    // Test
                    case 2:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Quiz Activity")
                                .build());
                        // Cached questions open the quiz directly; with none, the quiz still opens
                        // when online through the shared start at the end, and offline shows the
                        // dialog.
                        if (quizCount > 0) {

                            intent = new Intent(MainActivity.this, QuizActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            return;

                        } else if (NetworkUtil.isOnline(MainActivity.this)){

                            intent = new Intent(MainActivity.this, QuizActivity.class);

                        } else {
                            MainActivity.this.showAlertDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                            return;
                        }


                        break;

                    // Videos
                    case 3:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Youtube VideoActivity")
                                .build());
                        // Videos need a connection; offline returns after the dialog so the
                        // unassigned intent is never started.
                        if (NetworkUtil.isOnline(MainActivity.this))
                            intent = new Intent(MainActivity.this, YoutubeVideoListActivity.class);
                        else {
                            MainActivity.this.showAlertDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                            return;

                        }
                        break;

                    //study abroad

                    case 4:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Study Abroad")
                                .build());

                        // Same online check as the videos entry, ending at the shared start when
                        // connected.
                        if (NetworkUtil.isOnline(MainActivity.this))
                            intent = new Intent(MainActivity.this, StudyAbroad.class);
                        else {
                            MainActivity.this.showAlertDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                            return;
                        }

                        break;

                    // Progress
                    case 5:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Progress Activity")
                                .build());
                        // Progress and favourites open with no network check.
                        intent = new Intent(MainActivity.this, ProgressActivity.class);
                        break;

                    // Favourite
                    case 6:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Favourite Activity")
                                .build());
                        intent = new Intent(MainActivity.this, FavouriteActivity.class);
                        break;

                    // More Books
                    case 7:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("More Books Activity")
                                .build());
                        // Opens a store developer page through whatever app handles ACTION_VIEW
                        // for that URL, then returns without reaching the shared start.
                        Intent intent1=new Intent(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                        startActivity(intent1);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;

                    // Pro Version
                    case 8:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Ad Free (Main Activity)")
                                .build());
                        Intent intent3= new Intent(Intent.ACTION_VIEW);
                        // Opens the store page of a separate paid package, not of this one.
                        intent3.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.pro_principalsofarchitecture"));
                        startActivity(intent3);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;


                    // Rate Us
                    case 9:
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Rate us (Main Activity)")
                                .build());
                        // First step of a two-step rating prompt: "yes" opens this app's store
                        // page, while "No" opens a second dialog asking for feedback.
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder.setTitle("Are you happy with the application");
                        alertDialogBuilder.setMessage("Please Rate us, it will take less then a minute");
                        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("Yes (Rate us)")
                                        .build());
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            }
                        });

                        // to handle No event
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("No (Rate us)")
                                        .build());

                                // Built with create() and then configured through setButton, so
                                // its buttons are attached after creation, unlike the
                                // builder-based dialogs.
                                androidx.appcompat.app.AlertDialog mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                                        MainActivity.this).create();
                                // Dialog:Heading
                                mAlertDialog.setTitle("Please help us improve");
                                // Dialog:Subheading
                                mAlertDialog.setMessage("write to us...");

                                mAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Action")
                                                .setAction("OK (Rate us)")
                                                .build());
                                        // The feedback screen opens only when online; offline
                                        // shows the offline dialog instead.
                                        if (NetworkUtil.isOnline(MainActivity.this)) {
                                            Intent intent1 = new Intent(MainActivity.this, FeedbackActivity.class);
                                            startActivity(intent1);
                                        } else
                                            MainActivity.this.showAlertDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                                    }
                                });
                                // Each button of this dialog sends its own analytics event before
                                // acting.
                                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Action")
                                                .setAction("Later (Rate us)")
                                                .build());
                                        dialog.dismiss();
                                    }
                                });

                                // to display the Dialog
                                mAlertDialog.show();
                            }
                        });

                        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        // to display the Dialog
                        alertDialog.show();
                        // Returns after showing the dialog so the shared startActivity is skipped.
                        return;
                    default:
                        return;


                }
                // Reached only from cases that broke out with intent assigned: search, quiz with
                // no cached questions, videos, study abroad, progress and favourites.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

        // Assumes the inflated menu has at least one item; getItem(0) throws
        // IndexOutOfBoundsException otherwise.
        MenuItem item = menu.getItem(0);
        item.setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item opens the search screen
        startActivity(new Intent(MainActivity.this, SearchActivity.class));
        // Returning true marks every selection as handled, so the superclass is never consulted
        // for any item, including home/up.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreate and on each return to the foreground, so on first creation with
        // nothing stored both methods send a start request or show the toast; this check uses
        // countOfflineTopics while onCreate uses countOfflineChapters.
        topicCount = topicStore.countOfflineTopics();

        if (topicCount <= 0) {
            if (NetworkUtil.isOnline(MainActivity.this)) {

                // Started directly on the main thread here, whereas onCreate issues the same start
                // call from a new thread.
                Intent mIntent = new Intent(MainActivity.this, OfflineTopicService.class);
                MainActivity.this.startService(mIntent);
            } else {
                Toast.makeText(MainActivity.this, "Please connect internet to load chapters first time", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the current time in epoch milliseconds under "lastRun"; commit() writes
     * synchronously, and prefsEditor must already have been set in onCreate.
     */
    public void saveLastRunTime() {
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.commit();
    }
    /**
     * Read by onPostExecute; it stays null only when the package lookup in onCreate failed, and
     * the task is then never started.
     */
    String versionName;

    /**
     * True when latest is above installed, compared number by number ("1.0.1" is above "1.0");
     * false when either is not made of dot-separated numbers.
     */
    private static boolean isNewer(String installed, String latest) {
        // Rejects empty strings, letters and doubled dots, e.g. "1.0-beta" or "1..2", so only
        // plain numeric versions are compared.
        if (!installed.matches("\\d+(\\.\\d+)*") || !latest.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] have = installed.split("\\."), offered = latest.split("\\.");
        // Loops to the longer length, treating missing parts of the shorter version as "0", so
        // "1.0" against "1.0.0" compares equal and returns false.
        for (int i = 0; i < Math.max(have.length, offered.length); i++) {
            // BigInteger keeps long digit runs from overflowing; e.g. installed "1.2.9", latest
            // "1.2.10": parts 1 and 2 tie, then 9 against 10 gives order -1, so the result is
            // true.
            int order = new BigInteger(i < have.length ? have[i] : "0").compareTo(new BigInteger(i < offered.length ? offered[i] : "0"));
            if (order != 0) {
                return order < 0;
            }
        }
        // All parts equal, so the store version is not newer.
        return false;
    }
    /**
     * The background step returns the store's version text or null; onPostExecute then decides on
     * the upgrade dialog on the main thread.
     */
    private class VersionCheckTask extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            // Any failure returns null, which onPostExecute treats as no update; this covers a
            // network error, a timeout, or a selector that matches nothing, so first() yields null
            // and ownText() throws.
            try {
                // will store the latest version available in play store.
                String latestVersion = null;
                // get the play store page
                org.jsoup.Connection connection = org.jsoup.Jsoup.connect(Constants.storeUrl + getPackageName() + "&hl=it");
                // jsoup timeouts are in milliseconds, so the fetch waits up to 30 seconds for the
                // page.
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");

                // get the latest version by selecting from the jsoup element
                // div[itemprop=softwareVersion]
                latestVersion = connection.get().select("div[itemprop=softwareVersion]").first().ownText();
                return latestVersion;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String latestVersion) {
            super.onPostExecute(latestVersion);

            //if the store version is newer than the installed one then show upgrade dialog
            if (latestVersion != null && !latestVersion.isEmpty() && isNewer(versionName, latestVersion)) {
                showUpgradeDialog(MainActivity.this, "New Version Available", "Go for New Version to Access more Content and Features");
            }
            // Logged whatever the outcome, including a null store version.
            Log.d("update", "Current version " + versionName + "playstore version " + latestVersion);
        }


    }
}
